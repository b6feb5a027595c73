package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The reply of getChildAchievement (the achievement poster). It is handed on to
 * AchievementShowView as it is; no caller reads a field of it.
 */
public class AchievementShowBean implements Serializable {
}
