package com.obdetix.jiazhangbiji.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Only itemType is in the constructor, so equals, hashCode, toString and copy use it alone: beans
 * with the same itemType compare equal, and copy() resets every body property to its default.
 */
data class AchievementInfoBean(
        override val itemType: Int
) : Serializable, MultiItemEntity {

    val achievementDescription: String = ""// 成就描述

    val achievementIcon: String = ""// 成就图标

    val achievementIconGrey: String = ""// 成就图标(未完成成就)

    val achievementId: String = ""// 成就id

    val achievementName: String = ""// 成就名称

    val achievementSubName: String = ""// 成就额外名称

    val achievementFinishedNum: Int = 0// 完成达标个数

    var achievementFinishRateTxt: String = ""// 成就达标率

    val achievementRateTxt: String = ""// 完成百分比

    val txt: String = ""// 成就项侧边描述

    val finishAge: String = ""// 完成年龄

    val circleId: String = ""// 圈Id

    val circleName: String = ""// 圈名称

    val achievementFinishTime: String = ""// 成就完成时间

    val childHeadImg: String = ""

    val signName: String = ""

    val signNum: String = ""

    val signImgUrl: String = ""

    val rcmDesc: String = "" // 推荐描述

    val shortDesc: String = "" // 副标题描述

    val typeName: String = ""

    val extAwardDesc: String = ""// 额外获赠速记

    val parentName: String = ""

    val packageName: String = ""

    val hasPackage: Int = 0 // 是否有礼物包

    val showChildren: Int = 0 // 是否展示队员

    val createTime: Int = 0

    val achievementType: Int = 0 // 成就类型

    val finishTotal: Int = 0 // 完成总数量

    val achievementAwardNum: Int = 0 // 成就达标礼物数量

    val montRate: Float = 0f // 完成百分比

    val useTime: Int = 0 // 使用时间

    val completeItemNum: Int = 0

    val extAwardNum: Int = 0 // 获赠速记

    val status: Int = 0 // 状态

    val typeId: Int = 0

    val getNum: Int = 0

    /**
     * Serializable like the bean, so the bean can be written with it filled in.
     */
    val firstItem: AchievementItemInfo? = null // 队员首项成就

    /**
     * Holds the same type, so serializing follows each nested recommend in turn.
     */
    var recommend: AchievementInfoBean? = null // 推荐成就

    val otherChild: List<OtherChildBean>? = null

    var categoryName: String = ""

    val source: Int = 0

    var childId: String = "0"

    var childNick: String = ""

    val isNew: Int = 0

    // 签到类型
    val signInfo: ClockInTypeBean? = null

    val signType: Int = 0

    val achievementCategory: Int = 0

    val achievementItemType: Int = 0

    val achievementItemNum: Int = 0

    val achievementFid: Int = 0

    val achievementFinishRate: Float = 0f

    /**
     * A child of another user who also finished this achievement; only the head image is shown.
     */
    class OtherChildBean : Serializable {
        val childHeadImg: String = ""
    }

}
