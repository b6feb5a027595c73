// Stand-in for RongCloud IM kit's user view model (io.rong.imkit.userinfo.viewmodel.UserInfoViewModel), which is
// not served: the users of the in-memory user info cache.
package io.rong.imkit.userinfo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.db.model.User;
import io.rong.imlib.model.UserInfo;

public class UserInfoViewModel extends ViewModel {

    public LiveData<List<User>> getAllUsers() {
        List<User> users = new ArrayList<>();
        for (UserInfo info : RongUserInfoManager.getInstance().getAllUserInfo()) {
            users.add(new User(info.getUserId(), info.getName(),
                    info.getPortraitUri() == null ? "" : info.getPortraitUri().toString(), info.getExtra()));
        }
        return new MutableLiveData<>(users);
    }
}
