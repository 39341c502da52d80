/*
 * Sends the random-match requests of the waiting screen and passes each raw reply or failure to
 * the FailureCallback. startMatch and stopMatch are separate body-less POSTs, and nothing here
 * tracks whether a match is running. The screen therefore has to call stopMatch itself when it
 * leaves the queue. The coupon query is the same GET that FollowApi sends.
 */
package app.api;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback3.ProfilePresenter;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;

/**
 * Random-match waiting screen: the free call coupons, and starting and stopping the match.
 * Replies go to the callback unchanged.
 */
public class UserApi extends EmptyPresenterLifecycle implements ProfilePresenter {

    /** The user's free call coupons (CouponFreeBean). */
    @Override
    public void loadCallCoupons(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.callCouponPath).setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /** Leaves the match queue. */
    @Override
    public void stopMatch(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.matchStopPath).setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }

    /** Joins the match queue; the reply (MatchWaitBean) says how long to wait. */
    @Override
    public void startMatch(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.matchStartPath).setCallback(callback::onSuccess).setListener(callback::onError).build().post();
    }
}
