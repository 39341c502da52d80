package app.utils

import io.branch.referral.Branch
import app.auth.TokenStore
import app.util.PreferenceUtils
import app.websocket.WebSocketManager
import com.base.common.base.BaseApplication
import com.luck.picture.lib.manager.PictureCacheManager
import com.zalronor.fantas.mvp.application.MyApplication
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService

class LogoutHelper {

    /**
     * Clears the current user, socket, stored token and user data, chat session, tracking and picture
     * cache, then the service session.
     */
    fun logout2() {
        MyApplication.getInstance().setCurrentUser(null)
        WebSocketManager.instance.disconnect()
        PreferenceUtils.remove2("login_user_token")
        PreferenceUtils.remove2("user_info")
        // Blank rather than null, so readers of the token get an empty string.
        TokenStore.token = ""
        NIMClient.getService(AuthService::class.java).logout()
        PreferenceUtils.remove2("visible_status")
        FirebaseTracker.clearInstance()
        PictureCacheManager.deleteAllCacheDirFile(BaseApplication.getAppContext())
        Branch.getInstance().logout()
    }
}
