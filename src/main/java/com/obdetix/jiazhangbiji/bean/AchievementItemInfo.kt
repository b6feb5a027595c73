/*
 * Holds one achievement entry as an immutable value whose String and Int fields let Java
 * serialization write it whole.
 */
package com.obdetix.jiazhangbiji.bean

import java.io.Serializable

data class AchievementItemInfo(val cover:String,val dynasty:String,
        val author:String,
        val finishTime:Int,
        val id:Int,
        val isSign:Int,
        val name:String,
        val tags:String
) : Serializable
