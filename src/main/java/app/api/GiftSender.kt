/*
 * Loads gift and wallet data and sends gifts. requestGiftMap starts the gift-list and wallet
 * requests together and hands both raw responses to the caller in one map keyed by their paths. It
 * returns the Disposable so the caller can cancel it. sendGift posts a form body and passes the
 * result on. On failure it either opens the recharge dialog for a payment-required code or shows
 * the error message as a toast.
 */
package app.api

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.callback.FailureCallback
import app.callback.ResultCallback
import app.api2.ApiPaths
import app.dialog.RechargeDialog
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.SchedulerTransformer
import com.zalronor.fantas.mvp.bean.BaseBean
import http.ApiClient
import http.HttpRequest
import java.util.HashMap
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

object GiftSender {

    fun requestGiftMap(callback: ResultCallback): Disposable {
        val api = ApiClient.getApi()
        val params = ApiClient.newParams()
        // Clearing leaves both GET requests without any entries that newParams may have put in the
        // map.
        params.clear()
        // zip emits only after both calls have answered; if either fails, the caller gets code -1
        // with the throwable's message.
        return Observable.zip(
            api.get(ApiPaths.giftListPath, params),
            api.get(ApiPaths.walletPath, params)
        ) { gift, user ->
            val giftMap = HashMap<String, String>()
            // Keys are the request paths, so the caller reads each response back with the same
            // ApiPaths constant.
            giftMap[ApiPaths.giftListPath] = gift
            giftMap[ApiPaths.walletPath] = user
            return@zip giftMap
        }.compose(SchedulerTransformer.schedulers())
            .subscribe({
                callback.onSuccess(it)
            }, {
                callback.onError(-1, it.message)
            })
    }

    fun sendGift(activity: Activity, body: String, callback: FailureCallback) {
        val httpRequest = HttpRequest.builder()
            .setUrl(ApiPaths.giftSendPath)
            .setFormBody(body)
            .setShowLoading(false)
            .setCallback {
                // Success forwards the raw response unchanged.
                callback.onSuccess(it)
            }
            .setListener { code, msg ->
                callback.onError(code, msg)
                // A payment-required code opens the recharge dialog tagged with the sending screen
                // and the original body; the activity must be a FragmentActivity or the cast
                // throws.
                if (BaseBean.isPaymentRequired(code)) {
                    UserRepository.getRechargeDialog().showWithSource(
                        (activity as FragmentActivity).supportFragmentManager,
                        RechargeDialog::class.java.simpleName,
                        String.format(
                            "from=sendGift&position=%s&%s",
                            activity.javaClass.simpleName,
                            body
                        ),
                        -1
                    )
                } else if (StringUtils.isNotEmpty(msg)) {
                    // Other errors show a toast only when the message is non-empty; onError has
                    // already been called in every case.
                    ToastUtils.showToast(activity, msg)
                }
            }
            .build()
        httpRequest.post()
    }

}
