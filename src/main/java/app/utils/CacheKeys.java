/*
 * Supplies storage key names, some fixed and some tied to the signed-in user, through one lazily
 * created shared instance.
 */
package app.utils;

import com.zalronor.fantas.mvp.application.MyApplication;

import app.util.StringUtils;

public class CacheKeys {

    // 用户协议是否已经阅读点击
    public  final String agreementKey = "is_agree_agreement";

    public CacheKeys() {
    }

    public static CacheKeys instance;

    public static CacheKeys getInstance() {
        if (instance == null) {
            instance = new CacheKeys();
        }
        return instance;
    }

    /**
     * The key combines a fixed prefix with the current user's id, so each user gets separate
     * entries; a current user must be set.
     */
    public String systemMessageKey() {
        return StringUtils.format("message_system_info%s", MyApplication.getCurrentUser().getId());
    }

    public String imMessageKey() {
        return StringUtils.format("notification_im_message%s", MyApplication.getCurrentUser().getId());
    }
}
