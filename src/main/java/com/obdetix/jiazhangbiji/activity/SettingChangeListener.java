/*
 * Reacts to a SettingActivity dialog. Confirm reads the saved token and asks the activity's
 * presenter to refresh it, skipping the call when the presenter is null or the token is blank.
 * Cancel does nothing.
 */
package com.obdetix.jiazhangbiji.activity;

import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;

class SettingChangeListener implements DialogListener {
    final SettingActivity activity;

    SettingChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        String token = PreferenceHelper.getToken();
        if (activity.presenter != null && !ParagraphTextUtils.isBlank(token))
            activity.presenter.refreshToken(token);
    }

    @Override
    public void onNegative() {

    }
}
