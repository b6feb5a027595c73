/*
 * Has no fields or methods; only its type carries meaning.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class NotePushSuccessEventBus implements Serializable {
}
