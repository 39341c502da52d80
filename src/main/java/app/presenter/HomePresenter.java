package app.presenter;

import app.api.ApiBase;
import app.callback3.MarkerCallback;
import app.mvp.BasePresenter;

/**
 * Declares no requests of its own and only pairs an ApiBase with the view.
 */
public class HomePresenter extends BasePresenter<Object, MarkerCallback> {
    public HomePresenter(MarkerCallback markerView) {
        super(new ApiBase(), markerView);
    }
}
