/*
 * Requests one item by its integer id and reports the outcome to a FlagCallback view as a flag
 * plus the reply text, or the error text on failure.
 */
package app.presenter;

import app.api.PagedListApiImpl;
import app.callback.FailureCallback;
import app.callback3.FlagCallback;
import app.callback3.NumberCallback;
import app.mvp.BasePresenter;

public class DetailPresenter extends BasePresenter<NumberCallback, FlagCallback> {
    public DetailPresenter(FlagCallback flagView) {
        super(new PagedListApiImpl(), flagView);
    }

    /**
     * The id i is sent as given; success and failure both reach onFlag, the flag telling
     * which one str is.
     */
    public void loadItem(int i) {
        presenter.onNumber(i, new FailureCallback() {
            @Override
            public void onSuccess(String str) {
                if (DetailPresenter.this.view != null) {
                    ((FlagCallback) DetailPresenter.this.view).onFlag(true, str);
                }
            }

            // This i is the error code, which shadows the item id and is dropped; only str reaches
            // the view.
            @Override
            public void onError(int i, String str) {
                if (DetailPresenter.this.view != null) {
                    ((FlagCallback) DetailPresenter.this.view).onFlag(false, str);
                }
            }
        });
    }
}
