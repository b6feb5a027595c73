package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when the last clock-in of a type was deleted, so the mine page reloads its clock-in
 * types; it carries nothing.
 */
public class DelPunshClockBean implements Serializable {
}
