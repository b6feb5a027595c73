// Stand-in for RongCloud IM's user info cache (io.rong.imkit.userinfo), which is not served: keeps the users in memory.
package io.rong.imkit.userinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
    }

    public UserInfo getUserInfo(String userId) {
        return cache.get(userId);
    }

    public List<UserInfo> getAllUserInfo() {
        return new ArrayList<>(cache.values());
    }
}
