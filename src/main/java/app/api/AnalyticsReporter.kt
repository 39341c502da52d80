/*
 * Registers the device with the server and reports in-app events. activateDevice collects device
 * identifiers, the wlan0 hardware address and the stored install referrer, then posts them. A
 * successful post sets a preference flag, and later calls without upload return a fixed OK
 * response instead of posting again. reportEvent turns an int type into an event name and posts it
 * only when a token exists and the config given to setUserConfig turns that event on. While no
 * config is set, no event is sent.
 */
package app.api

import android.os.Build
import android.webkit.WebView
import app.callback.FailureCallback
import app.api2.ApiPaths
import app.auth.TokenStore
import app.util.PreferenceUtils
import app.util.StringUtils
import app.utils.DeviceUtils
import com.base.common.base.BaseApplication
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.UserConfigBean
import http.HttpRequest
import java.net.NetworkInterface
import java.util.Collections
import java.util.WeakHashMap

object AnalyticsReporter {

    /**
     * Set only through setUserConfig; while it is null, reportEvent returns before building any
     * request.
     */
    private var userConfig: UserConfigBean? = null

    fun activateDevice(
        upload: Boolean,
        callback: FailureCallback?
    ) {
        // upload forces a new post even after activation; otherwise the flag written on a
        // successful post skips the request.
        if (upload || !PreferenceUtils.getBoolean("device_activated", false)) {
            var mac: String? = null
            try {
                val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                for (item in Collections.list(networkInterfaces)) {
                    if ("wlan0".equals(item.name, ignoreCase = true)) {
                        // A wlan0 entry with no hardware address ends the whole loop, leaving mac
                        // null.
                        val bytes =
                            item.hardwareAddress ?: break
                        val macSb = StringBuilder()
                        bytes.forEach {
                            // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes
                            // 0x0A, 0xFF give "0A:FF:", and the trailing colon is then dropped to
                            // leave "0A:FF".
                            macSb.append(String.format("%02X:", it))
                        }
                        if (macSb.isNotEmpty()) {
                            macSb.deleteCharAt(macSb.length - 1)
                        }
                        mac = macSb.toString()
                    }
                }
            } catch (e: Exception) {
                // A failure while listing interfaces is only logged; the activation request still
                // goes out with mac unset.
                e.printStackTrace()
            }

            HttpRequest.builder()
                .setUrl(ApiPaths.deviceActivatePath)
                .addParam("brand", Build.BRAND)
                .addParam("model", Build.MODEL)
                .addParam(
                    "userAgent",
                    WebView(BaseApplication.getAppContext()).settings.userAgentString
                )
                .addParam("oaid", PreferenceUtils.getString("oaid"))
                .addParam("imei", DeviceUtils.getImei())
                .addParam("androidId", MyApplication.getAndroidId())
                .addParam("adChannel", PreferenceUtils.getString("ad_channel"))
                .addParam("mac", mac).apply {
                    // referrer is added only when a stored value exists, and a stored empty value
                    // is sent as the fixed marker text instead.
                    PreferenceUtils.getString("install_referrer")?.let {
                        addParam("referrer", if (it.isEmpty()) "hasReferrer=false" else it)
                    }
                }.setCallback {
                    // The flag is set only in the success callback, so a failed post leaves the
                    // device unactivated and the next call tries again.
                    PreferenceUtils.putBoolean2("device_activated", true)
                    callback?.onSuccess(it)
                }.setListener { code, msg ->
                    callback?.onError(code, msg)
                }.build().post()
        } else {
            // Already activated and no upload asked for: the callback gets a fixed success JSON
            // without any network call.
            callback?.onSuccess("{\"code\":200,\"msg\":\"OK\",\"data\":{}}")
        }

    }

    fun reportEvent(type: Int, message: WeakHashMap<String, Any>?) {
        // No token means no event is reported.
        if (StringUtils.isEmpty(TokenStore.token)) return
        val eventName = getEventName(type)
        if (StringUtils.isEmpty(eventName)) return
        eventName?.let { evt ->
            userConfig?.data?.eventReport?.apply {
                // Each event is sent only when the config's flag of the same name is on.
                when (evt) {
                    "viewUserPage" -> {
                        if (viewUserPage.not()) return
                    }
                    "viewPostImage" -> {
                        if (viewPostImage.not()) return
                    }
                    "requestTsList" -> {
                        if (requestTsList.not()) return
                    }
                    "viewImList" -> {
                        if (viewImList.not()) return
                    }
                    "activeInApp" -> {
                        if (activeInApp.not()) return
                    }
                    else -> return
                }
            } ?: return

            // Reached only when the event's flag is on; the message entries go out as extra params
            // next to eventName, with no loading indicator.
            HttpRequest.builder()
                .setUrl(ApiPaths.eventReportPath)
                .addParam("eventName", evt)
                .addParams(message)
                .setShowLoading(false)
                .build().post()
        }
    }

    fun setUserConfig(info: UserConfigBean?) {
        userConfig = info
    }

    /**
     * Codes 0 to 4 map to event names; 2 is viewImList and 4 is requestTsList. Any other type
     * gives null, which reportEvent treats as nothing to send.
     */
    fun getEventName(type: Int): String? {
        return when (type) {
            0 -> {
                "viewUserPage"
            }
            1 -> {
                "viewPostImage"
            }
            2 -> {
                "viewImList"
            }
            3 -> {
                "activeInApp"
            }
            4 -> {
                "requestTsList"
            }
            else -> {
                null
            }
        }
    }

}
