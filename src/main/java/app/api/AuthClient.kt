/*
 * Wraps the user-account HTTP calls: blocking a user, fetching the signed-in user, loading the
 * wallet and posting profile changes. Each method builds a request through the HttpRequest builder
 * and passes success data, or the error code and message, to a FailureCallback. getCurrentUser
 * does more on success. It caches the raw response in preferences and pushes selected user fields
 * as JSON into the NIM user info extension. It then replaces the application's current user, which
 * blockUser reads.
 */
package app.api

import app.callback.FailureCallback
import app.api2.ApiPaths
import app.ui.ActivityStack
import app.util.Logger
import app.util.PreferenceUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.MyUserBean
import com.zalronor.fantas.mvp.bean.NimUserInfoExtend
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import http.HttpRequest
import http.HttpRequestBuilder
import java.util.Collections

object AuthClient {
    fun blockUser(userId: Long, onNetRequestListener: FailureCallback) {
        // Blocking one's own id is rejected with a toast, and the callback is never invoked in
        // that case.
        if (userId == MyApplication.getCurrentUser().id) {
            ToastUtils.showToast(ActivityStack.currentActivity(), R.string.k7)
            return
        }
        // The path is a format template filled with the target user id, and the change is sent as
        // a POST.
        val url: String = StringUtils.format(ApiPaths.changeBlacklistStatusPath, userId)
        HttpRequest.builder().setUrl(url).setCallback { data ->
            onNetRequestListener.onSuccess(data)
        }.setListener { code, msg ->
            onNetRequestListener.onError(code, msg)
        }.build().post()
    }

    /**
     * The listener is nullable so the fetch can refresh cached state with no caller waiting, and
     * it receives the raw data before anything is cached or parsed.
     */
    fun getCurrentUser(listener: FailureCallback?) {
        val url: String = ApiPaths.mePath
        HttpRequest.builder().setUrl(url).setCallback { data ->
            listener?.onSuccess(data)
            PreferenceUtils.putString2("user_info", data)
            val bean = JsonHelper.fromJson(data, MyUserBean::class.java)
            val userExtendBean = NimUserInfoExtend()
            // Bean, data and user must all be non-null here, otherwise the callback throws after
            // the listener has already been told of success.
            val user = bean!!.data!!.user!!
            userExtendBean.cuteId = user.id
            userExtendBean.region = user.region
            userExtendBean.vipLevel = user.vipLevel
            userExtendBean.realPersonVerified = user.authStatus
            userExtendBean.realNameVerified = user.vipLevel
            // Only the EXTEND field of the NIM profile is updated, so the other NIM user fields
            // stay as they were.
            NIMClient.getService(UserService::class.java)
                .updateUserInfo(
                    Collections.singletonMap(
                        UserInfoFieldEnum.EXTEND,
                        JsonHelper.toJson(userExtendBean)
                    )
                )
            Logger.logError("getUser", JsonHelper.toJson(userExtendBean))

            // This becomes the app-wide current user that blockUser compares ids against.
            MyApplication.getInstance()
                .setCurrentUser(bean.data!!.user)
        }.setListener { errorCode, errorMsg ->
            listener?.onError(errorCode, errorMsg)
        }.build().get()
    }

    fun loadWallet(onNetRequestListener: FailureCallback) {
        val url: String = ApiPaths.walletPath
        HttpRequest.builder().setUrl(url).setCallback { data ->
            onNetRequestListener.onSuccess(data)
        }.setListener { errorCode, errorMsg ->
            onNetRequestListener.onError(errorCode, errorMsg)
        }.build().get()
    }

    /**
     * The caller passes a builder already holding the profile parameters, and this method only
     * sets the URL and callbacks. It uses the same path as getCurrentUser but sends a POST instead
     * of a GET.
     */
    fun updateProfile(builder: HttpRequestBuilder, onNetRequestListener: FailureCallback) {
        val url: String = ApiPaths.mePath
        builder.setUrl(url).setCallback { data ->
            onNetRequestListener.onSuccess(data)
        }.setListener { errorCode, errorMsg ->
            onNetRequestListener.onError(errorCode, errorMsg)
        }.build().post()
    }
}
