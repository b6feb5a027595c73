package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/knowledge/list. No caller reads a field of it yet.
 */
public class KnowledgeListBean implements Serializable {
}
