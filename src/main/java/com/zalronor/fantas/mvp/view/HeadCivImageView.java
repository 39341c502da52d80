/*
 * Loads avatar images into a circular view through Glide, cropped to a circle and decoded at a
 * fixed square size, with one drawable shown while loading and on error. loadUserAvatar first asks
 * the NIM user service's getUserInfo for the account. If nothing comes back, it shows the
 * placeholder, asks the service to fetch that user, and loads the returned avatar when the fetch
 * succeeds.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Px;

import com.base.common.base.BaseApplication;
import com.base.common.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.zalronor.fantaslite.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import app.util.DisplayUtils;

public class HeadCivImageView extends CircleImageView {

    /**
     * Size in pixels from a dimension resource, read through the application context when the view
     * is created.
     */
    public final int avatarSize = DisplayUtils.getDimensionValue(BaseApplication.getAppContext(), R.dimen.bk);

    public HeadCivImageView(Context context) {
        super(context);
    }

    public HeadCivImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadCivImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public final void loadUrlImage(String url, @DrawableRes int res, @Px int size) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(res)
                .error(res)
                .override(size, size);
        // Glide is bound to the application context, so the request is not tied to an activity or
        // fragment lifecycle.
        Glide.with(this.getContext().getApplicationContext()).asBitmap().load(url).apply(options).into(this);
    }

    public final void loadResourceImage(@DrawableRes int resId, @DrawableRes int res, @Px int size) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(res)
                .error(res)
                .override(size, size);
        Glide.with(this.getContext().getApplicationContext()).asBitmap().load(resId).apply(options).into(this);
    }


    public void loadUserAvatar(String account) {
        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null) {
            loadUrlImage(userInfo.getAvatar(), R.drawable.u0, avatarSize);
        } else {
            loadResourceImage(R.drawable.u0,R.drawable.u0, avatarSize);
            // Fetch failures and exceptions are ignored, and an empty result also leaves the
            // placeholder in place.
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account)).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (param.size() > 0) {
                        NimUserInfo userInfo = param.get(0);
                        loadUrlImage(userInfo.getAvatar(), R.drawable.u0, avatarSize);
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });

        }
    }
}
