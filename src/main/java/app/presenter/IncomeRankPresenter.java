/*
 * Loads one income ranking for a ToggleCallback. It shows a loading indicator first; then, on
 * either outcome, it hides the indicator and calls onToggled with a success flag and either the
 * reply or the error message.
 */
package app.presenter;

import com.zalronor.fantaslite.R;

import app.api.TypedRequestApi;
import app.callback.FailureCallback;
import app.callback3.CountCallback;
import app.callback3.ToggleCallback;
import app.mvp.BasePresenter;

public class IncomeRankPresenter extends BasePresenter<CountCallback, ToggleCallback> {
    public IncomeRankPresenter(ToggleCallback toggleCallback) {
        super(new TypedRequestApi(), toggleCallback);
    }

    public void loadIncomeRank(int type, int id) {
        // Runs before the request is sent, so view must be non-null here. The callbacks check view
        // again because the reply can arrive later.
        view.showLoading(R.string.qu);
        // A type of 0 picks the gold ranking path, and any other value picks the diamond path, so
        // type 1 requests user/incomeGold/diamondRank. id is passed through unchanged.
        presenter.onCount(type == 0 ? "user/incomeGold/rank" : "user/incomeGold/diamondRank", id, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null) {
                    view.onToggled(false, msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null) {
                    view.onToggled(true, data);
                }
            }
        });
    }
}
