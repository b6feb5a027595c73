/*
 * Serializable wrapper around a single list of BeanTopicInfo, held in result and returned without
 * copying.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanSearchTopicList implements Serializable {


    private List<BeanTopicInfo> result;

    public List<BeanTopicInfo> getResult() {
        return result;
    }

    public void setResult(List<BeanTopicInfo> result) {
        this.result = result;
    }
}
