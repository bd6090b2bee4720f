// Stand-in for RongCloud's IMKit (io.rong.imkit.userinfo.RongUserInfoManager): written from the app's callers.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The kit's cache of user names and avatars, by user id. */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info != null && info.getUserId() != null) cache.put(info.getUserId(), info);
    }

    public UserInfo getUserInfo(String userId) {
        return userId == null ? null : cache.get(userId);
    }
}
