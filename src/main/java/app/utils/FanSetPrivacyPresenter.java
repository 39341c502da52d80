/*
 * Listens on the default EventBus for server push events and acts on two of them. A payment
 * success event is parsed and reported as a purchase to Branch, Facebook and Firebase. A session
 * delete event removes the matching one-to-one chat locally and remotely through NIM. Calling init
 * once creates the single instance, and its constructor registers it for events.
 */
package app.utils;

import android.os.Bundle;

import com.base.common.base.BaseApplication;
import com.zalronor.fantas.mvp.application.MyApplication;
import com.zalronor.fantas.mvp.bean.WsPaymentSuccessBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import app.event.Event;

import com.facebook.appevents.AppEventsLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FanSetPrivacyPresenter  {

    public static FanSetPrivacyPresenter instance;

    /**
     * Registration happens here, so every constructed object receives events; init keeps it to
     * one.
     */
    public FanSetPrivacyPresenter() {
        EventBus.getDefault().register(this);
    }

    public static void init() {
        if (instance == null) {
            instance = new FanSetPrivacyPresenter();
        }
    }


    /**
     * Delivered on the main thread; events with any other name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComingEvent(Event event) {
        try {
            if ("ws/payment/success".equals(event.getName())) {
                WsPaymentSuccessBean paymentSuccessBean = JsonHelper.INSTANCE.fromJson((String) event.getData(), WsPaymentSuccessBean.class);
                AnalyticsReporter.trackPurchase(paymentSuccessBean.getData().getId(), paymentSuccessBean.getData().getAmount());
                // Facebook gets the amount rounded to two decimals with a period separator, so
                // 9.999 becomes 10.00, while Firebase below gets the raw double as a string.
                AppEventsLogger.newLogger(BaseApplication.getAppContext()).logPurchase(new BigDecimal(String.format(Locale.CHINA, "%.2f",paymentSuccessBean.getData().getAmount())), Currency.getInstance("USD"));
                AppEventsLogger.newLogger(BaseApplication.getAppContext()).logEvent("custom_pay", paymentSuccessBean.getData().getAmount());
                Bundle bundle = new Bundle();
                bundle.putLong("userId", MyApplication.getCurrentUser().getId());
                bundle.putString("money", String.valueOf(paymentSuccessBean.getData().getAmount()));
                FirebaseTracker.getInstance().logEventWithBundle("custom_pay", bundle);
            } else if("ws/im/session/delete".equals(event.getName()))
            {
                // The payload is JSON text whose data object holds toUserId; a zero or negative id
                // does nothing.
                JSONObject json = new JSONObject((String)event.getData());
                long toUserId = json.getJSONObject("data").getLong("toUserId");
                if(toUserId > 0)
                {
                    // The NIM session id is the user id with a fixed prefix, so 42 gives amor42.
                    String sessionId = "amor"+toUserId;
                    MsgService msgService = NIMClient.getService(MsgService.class);
                    msgService.deleteRecentContact(sessionId,SessionTypeEnum.P2P, DeleteTypeEnum.LOCAL_AND_REMOTE,true);
                    msgService.clearChattingHistory(sessionId, SessionTypeEnum.P2P);
                    // Pinning is removed only when the session is currently pinned.
                    if(msgService.isStickTopSession(sessionId,SessionTypeEnum.P2P)) {
                        msgService.removeStickTopSession(sessionId,SessionTypeEnum.P2P, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON or a missing field, is printed and the event
            // is dropped.
            e.printStackTrace();
        }
    }
}
