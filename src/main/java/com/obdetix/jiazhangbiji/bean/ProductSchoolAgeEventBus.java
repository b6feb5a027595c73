package com.obdetix.jiazhangbiji.bean;

//年级切换事件
public class ProductSchoolAgeEventBus {
}
