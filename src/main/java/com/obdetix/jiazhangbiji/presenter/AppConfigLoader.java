/*
 * Fetches the server's switch list and stores its share and sign-guide switches in preferences
 * through PreferenceHelper. There is no view, and the request is not bound to any lifecycle, so
 * the values are written whenever the reply arrives.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

public class AppConfigLoader {

	private Context context;

	public AppConfigLoader(Context context){
		this.context = context;
	}

	public void loadSwitches(){
		ApiClient.getService().getSwitchList().compose(RxSchedulers.applyBaseResultTransformer()).subscribe(new ContextSubscriber<CommonParameterBean>(context) {

			@Override
			public void onResult(CommonParameterBean commonParameterBean) {
				// A null result leaves both stored switches unchanged.
				if (commonParameterBean == null) {
					return;
				}
				PreferenceHelper.putValue("share_switch", commonParameterBean.getShareSwitch());
				PreferenceHelper.putValue("signGuideSwitch", commonParameterBean.getSignGuideSwitch());;
			}

		});
	}

}
