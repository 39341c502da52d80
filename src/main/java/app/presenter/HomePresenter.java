/*
 * Binds a MarkerCallback view to a new ApiBase and adds no request methods of its own.
 */
package app.presenter;

import app.api.ApiBase;
import app.callback3.MarkerCallback;
import app.mvp.BasePresenter;
import app.mvp.PresenterLifecycle;

public class HomePresenter extends BasePresenter<PresenterLifecycle, MarkerCallback> {
    public HomePresenter(MarkerCallback markerView) {
        super(new ApiBase(), markerView);
    }
}
