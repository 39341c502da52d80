/*
 * Runs two API calls on a GiftApiImpl and reports their results to the map view. pay forwards its
 * five arguments unchanged to onActivityResult, and only a successful reply reaches the view, as
 * plain text. loadPayInfo registers the handle returned by createHandler with addDisposable and
 * reports a flag with a string map.
 */
package app.presenter;

import android.app.Activity;

import java.util.Map;

import app.api.GiftApiImpl;
import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.callback3.ActivityCallback;
import app.callback3.MapCallback;
import app.mvp.BasePresenter;

public class PayPresenter extends BasePresenter<ActivityCallback, MapCallback> {

    public void pay(Activity activity, int container, int bundle, long tradeNoCode, int area) {
        presenter.onActivityResult(activity, container, bundle, tradeNoCode, area, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onMessage(result);
                }
            }
        });
    }

    /**
     * The result callback is built first and handed to createHandler, and the handle that call
     * returns is what addDisposable receives.
     */
    public void loadPayInfo() {
        addDisposable(presenter.createHandler(new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // The map is null on failure, so the view must check the flag before reading
                    // entries.
                    view.onMapResult(false, null);
                }
            }

            @Override
            public void onSuccess(Map<String, String> result) {
                if (view != null) {
                    view.onMapResult(true, result);
                }
            }
        }));
    }


    public PayPresenter(MapCallback view) {
        super(new GiftApiImpl(), view);
    }
}
