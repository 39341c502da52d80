/*
 * Circular image view that shows a NIM user's avatar through Glide. loadUserAvatar first checks
 * the locally cached user info and, when present, loads its avatar URL. Otherwise it shows the
 * default drawable at once and asks the server for the info, loading the returned avatar if the
 * request succeeds. Both loading paths build the same request options: centre crop, the default
 * drawable as placeholder and error image, and a square target of avatarSize pixels.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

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

import app.util.DisplayUtils;

import com.bumptech.glide.request.RequestOptions;

public class HeadRadiuImageView extends CircleImageView {

    /**
     * Square target size for every load this view starts, read from a dimension resource through
     * the application-wide context rather than the view's own context.
     */
    public final int avatarSize = DisplayUtils.getDimensionValue(BaseApplication.getAppContext(), R.dimen.bk);

    public HeadRadiuImageView(Context context) {
        super(context);
    }

    public HeadRadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadRadiuImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void loadUserAvatar(String account) {
        UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);

        if (userInfo != null) {

            // The default drawable stays visible while the URL loads and replaces the image if
            // loading fails.
            loadUrl(userInfo.getAvatar(), R.drawable.u0, avatarSize);
        } else {

             // Loading the default through Glide keeps it on the same target, so the later loadUrl
             // from the callback replaces this request on the view.
             loadResource( R.drawable.u0, R.drawable.u0, avatarSize);

            // Not cached locally: show the default avatar, then fetch the user info from the server
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> param) {
                            // Only the first entry is used because a single account was requested;
                            // an empty list leaves the default avatar shown.
                            if (param.size() > 0)
                            loadUrl(param.get(0).getAvatar(), R.drawable.u0, avatarSize);
                        }

                        // A failure or exception leaves the default avatar in place.
                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        }

    }

    /**
     * Loads a drawable resource as a bitmap, centre-cropped and resized to size × size, with
     * defaultRes shown while loading and on error. The request is bound to the application
     * context, so it follows the application lifecycle rather than an activity's.
     */
    public final void loadResource( int res, int defaultRes, int size) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultRes)
                .error(defaultRes)
                .override(size, size);
        Glide.with(getContext().getApplicationContext()).asBitmap().load(res).apply(options).into(this);
    }

    /**
     * Same options as loadResource, but the model is a URL string.
     */
    public final void loadUrl( String url, int defaultRes, int size) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultRes)
                .error(defaultRes)
                .override(size, size);
        Glide.with(getContext().getApplicationContext()).asBitmap().load(url).apply(options).into(this);
    }
}
