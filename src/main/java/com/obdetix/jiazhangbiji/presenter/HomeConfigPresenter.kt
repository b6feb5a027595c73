/*
 * Loads the home configuration, shows it, and keeps a JSON copy in preferences so that a later
 * failed load can still show the last config. onResult and onFailure share the "home_config"
 * preference key: onResult writes it with Gson and onFailure reads it back. Both sides must
 * therefore keep the same key and the same HomeConfigBean shape.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.google.gson.Gson
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.HomeConfigBean
import com.obdetix.jiazhangbiji.contract.HomeConfigView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper

class HomeConfigPresenter(context: Context): BasePresenter<HomeConfigView>(context) {

    fun loadHomeConfig() {
        ApiClient.server().homeConfig
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<HomeConfigBean>(contextRef.get()){

                override fun onResult(mBean: HomeConfigBean) {
                    view?.let {
                        it.showHomeConfig(mBean)
                        // Caching happens after showing, and only while a view is attached. A
                        // result that arrives with no view updates neither the screen nor the
                        // cache.
                        PreferenceHelper.putValue("home_config", Gson().toJson(mBean))
                        PreferenceHelper.putValue("open_screen_eject", mBean.openScreenSwitch)
                    }
                }

                override fun onFailure(e: NetException?, bean: HomeConfigBean?) {
                    view?.let { it ->
                        // fall back to the last cached config
                        val content = PreferenceHelper.getValue("home_config", "") as String
                        // A blank or missing cache, read with the default "", ends here with no
                        // view call, for example when no earlier onResult has stored a config.
                        if (!ParagraphTextUtils.isBlank(content)) {
                            val mBean: HomeConfigBean =
                                Gson().fromJson(content, HomeConfigBean::class.java)
                            it.showHomeConfigUpdate(mBean)
                        }
                    }
                }

            })
    }

}
