/*
 * Sends the HTTP requests of another user's profile page and passes each raw reply or failure
 * straight to the FailureCallback. Requests about one user either put the id into the path through
 * StringUtils.format or send it as the userId parameter. The coupon query takes no id. The class
 * holds no state, so the calls may run in any order.
 */
package app.api;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback3.WalletPresenter;
import app.mvp.EmptyPresenterLifecycle;
import app.util.StringUtils;
import http.HttpRequest;

/**
 * Another user's profile page: the profile, their post images and received gifts, the viewer's
 * call coupons, and following or blocking the user.
 * Replies go to the callback unchanged.
 */
public class FollowApi extends EmptyPresenterLifecycle implements WalletPresenter {

    /** The viewer's free call coupons (CouponFreeBean). */
    @Override
    public void loadCallCoupons(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.callCouponPath).setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /** Blocks the user. */
    @Override
    public void blockUser(long userId, FailureCallback callback) {
        // The block request posts to the blacklist-status path with the user id in it and sends no
        // body fields.
        HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.changeBlacklistStatusPath, userId))
                .setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }

    /** The gifts the user has received (PersonalGiftBean). */
    @Override
    public void loadReceivedGifts(long userId, FailureCallback callback) {
        // Here the id goes as a query parameter to a fixed path rather than into the path itself.
        HttpRequest.builder().setUrl(ApiPaths.giftReceiveStatsPath).addParam("userId", userId)
                .setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /** The user's profile as seen from their page (OtherUserBean). */
    @Override
    public void loadUserProfile(long userId, FailureCallback callback) {
        HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.userPath, userId))
                .setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /** The images of the user's posts (AlbumBean). */
    @Override
    public void loadPostImages(long userId, FailureCallback callback) {
        HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.userPostImagesPath, userId))
                .setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /** Follows the user (POST) or unfollows (DELETE). */
    @Override
    public void setFollowed(long userId, boolean follow, FailureCallback callback) {
        // One request serves both directions: the path and callbacks are built once, and only the
        // HTTP method differs. For user 42, follow=true posts to that path and follow=false
        // deletes at the same path.
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.followUserPath, userId))
                .setCallback(callback::onSuccess).setListener(callback::onError).build();
        if (follow) {
            request.post();
        } else {
            request.delete();
        }
    }
}
