/*
 * Decides per functionId whether a home-screen configuration item is shown, keeping its state in
 * PreferenceHelper under keys that end with functionId. It also reads the stored home_config JSON
 * with Gson to return float icon or popup window lists. A configTimes different from the stored
 * one resets that state, so each new configuration is shown again. The list getters return null
 * when the stored JSON is blank.
 */
package com.obdetix.jiazhangbiji.utils

import com.google.gson.Gson
import com.obdetix.jiazhangbiji.bean.HomeConfigBean
import com.obdetix.jiazhangbiji.bean.PopupWindowConfigBean

class HomeConfigUtils {
    companion object{
        /**
         * 判断是否显示首页运营配置信息
         * @param configTimes 不同的标识时间
         * @param popupWindowType 1->一直展示，2->只展示第一次，3->每天展示一次
         * @param functionId 功能标识
         * @return 是否展示对应的配置信息
         */

        fun shouldShowHomeConfig(configTimes:Long,popupWindowType:Int,functionId : Int):Boolean{
            val timestampSpKey = "home_config_type_version"+functionId
            val promptTimestampValue = PreferenceHelper.getValue(timestampSpKey, -1L)
            // For example, with 100 stored and a configTimes of 200, the once-only flag goes back
            // to true and the daily date is cleared.
            if (promptTimestampValue !is Long || configTimes != promptTimestampValue) {
                PreferenceHelper.putValue(timestampSpKey, configTimes)
                PreferenceHelper.putValue("home_config_type_only"+functionId, true)
                PreferenceHelper.putValue("home_config_type_everyday"+functionId, "")
            }
            if(popupWindowType ==1){
                return true
            }
            // The first call stores false and returns true; later calls fall through to false
            // until configTimes changes.
            if (popupWindowType == 2) {
                val onlyShowKey = "home_config_type_only"+functionId

                //键值对是否一直显示
                    val showChoice = PreferenceHelper.getValue(onlyShowKey, true) as Boolean
                    if (showChoice) {
                        PreferenceHelper.putValue(onlyShowKey, false)
                        return true
                    }
            }
            if(popupWindowType ==3){
                val everydayKey = "home_config_type_everyday"+functionId
                val promptDate = PreferenceHelper.getValue(everydayKey, "")
                // A stored date other than today's shows the item and stores today's date, so a
                // second call on the same day returns false.
                if (promptDate != DateUtils.formatSlashDate(DateUtils.currentTimeMillis())) {
                    val currentDate = DateUtils.formatSlashDate(DateUtils.currentTimeMillis())
                    // 更新提示日期为当前日期并显示弹窗
                    PreferenceHelper.putValue(everydayKey, currentDate)
                    return true
                }
            }
            return false
        }
        /**
         * 获取浮标配置
         */
        fun getFloatIconPopups():ArrayList<PopupWindowConfigBean>?{
            // Each call parses the whole stored config again.
            val homeConfigs = PreferenceHelper.getValue("home_config", "") as String
            if(!ParagraphTextUtils.isBlank(homeConfigs)){
                val homeConfigBean = Gson().fromJson(homeConfigs, HomeConfigBean::class.java)
                return homeConfigBean.floatIcon
            }
            return null
        }
        /**
         * 获取弹窗配置
         */
        fun getPropPopups():ArrayList<PopupWindowConfigBean>?{
            val homeConfigs = PreferenceHelper.getValue("home_config", "") as String
            if(!ParagraphTextUtils.isBlank(homeConfigs)){
                val homeConfigBean = Gson().fromJson(homeConfigs, HomeConfigBean::class.java)
                return homeConfigBean.propWin
            }
            return null
        }
    }

}
