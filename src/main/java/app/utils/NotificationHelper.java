/*
 * Turns an IM custom notification into a status-bar notification. The JSON content is parsed into
 * a SystemNoticeBean, and its type picks the activity to open, its extras and the title string. An
 * unread-update event is posted first. The intent is wrapped in a PendingIntent and posted under a
 * fixed id, so each new notice replaces the one shown before. cancelSystemNotice removes it by
 * that same id.
 */
package app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.event.Event;
import app.event.EventPoster;
import app.util.DisplayUtils;

import com.zalronor.fantas.im.custom.SystemNoticeBean;
import com.zalronor.fantas.mvp.ui.activity.FanCallPushActivity;
import com.zalronor.fantas.mvp.ui.activity.FanNoticeActivity;
import com.zalronor.fantas.mvp.ui.activity.FanPersonalInfoActivity;
import com.zalronor.fantas.mvp.ui.activity.FanWebActivity;
import com.zalronor.fantaslite.R;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class NotificationHelper {

    public static void showSystemNotice(Context context, CustomNotification notification){
        Intent intent = new Intent();
        SystemNoticeBean systemNoticeBean = JsonHelper.INSTANCE.fromJson(notification.getContent(), SystemNoticeBean.class);
        int titleRes;
        // Posted before anything else, with true unless the parsed type equals the one literal
        // tested here. A missing bean or type also gives true.
        EventPoster.post(new Event<>("update_system_unread", systemNoticeBean == null || systemNoticeBean.getType() == null || !systemNoticeBean.getType().equals("udesk")));
        if (systemNoticeBean != null && systemNoticeBean.getType() != null) {
            switch (systemNoticeBean.getType()) {
                // For a call, the raw JSON content and the notification time are passed on as
                // extras, not the parsed bean.
                case "call/dial":
                    intent.setClass(context, FanCallPushActivity.class);
                    intent.putExtra("callDialBeanTime", notification.getTime());
                    intent.putExtra("callDialBean", notification.getContent());
                    titleRes = R.string.fb;
                    break;
                case "web":
                    intent.setClass(context, FanWebActivity.class);
                    intent.putExtra("url", systemNoticeBean.getData().getUrl());
                    titleRes = R.string.fe;
                    break;
                case "user":
                    intent.setClass(context, FanPersonalInfoActivity.class);
                    intent.putExtra("userId", systemNoticeBean.getData().getId());
                    titleRes = R.string.fd;
                    break;
                case "system":
                    intent.setClass(context, FanNoticeActivity.class);
                    intent.putExtra("selectPage",1);
                    titleRes = R.string.fc;
                    break;
                // Unknown types keep an intent with no target class; only the package is set
                // below.
                default:
                    titleRes = R.string.fa;
                    break;
            }
        } else {
            titleRes = R.string.fa;
        }
        // Limits the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent;
        // From API 31, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added on
        // that branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the newest
            // notice's extras replace the previous ones.
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The sound is the raw resource addressed by package name and resource id.
        Uri callUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dec);
        AudioAttributes tmpAttr = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        Notification notification1; int notificationId = 12234;
        // Before API 26, the sound and its audio attributes are set on the notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification1 =
                    (new Notification.Builder(context)
                            .setAutoCancel(true)
                            .setContentTitle(DisplayUtils.getStringValue(context, titleRes))
                            .setContentText(notification.getApnsText())
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(R.mipmap.dd)
                            .setWhen(System.currentTimeMillis()).setSound(callUri, tmpAttr)
                            .build()
                    );
        } else {
            // From API 26, the notification goes to the "high_system" channel, which supplies its
            // sound and importance. The custom sound built above is not applied on this branch.
            notification1 = (new NotificationCompat.Builder(context, "high_system")).setAutoCancel(true).setSmallIcon(R.mipmap.dd).setContentTitle(DisplayUtils.getStringValue(context,
                    titleRes)).setContentIntent(pendingIntent).setContentText(notification.getApnsText()).build();
        }

        notificationManager.notify(notificationId, notification1);
    }

    public static void cancelSystemNotice(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must match the id that showSystemNotice posts under.
        notificationManager.cancel(12234);
    }
}
