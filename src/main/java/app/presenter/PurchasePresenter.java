/*
 * Drives a purchase flow: each public method hands its arguments to the API object held by the
 * base class. It then turns the outcome into one view call with a true/false flag plus the
 * returned string or the error text. The API calls do not always match the method names:
 * refreshOrder calls queryProducts and restorePurchases calls loadGoldPriceList. Only refreshOrder
 * also shows a dialog for server errors, and only createOrder shows a loading indicator first.
 */
package app.presenter;

import app.api.PurchaseApi;
import app.callback.FailureCallback;
import app.callback3.BillingView;
import app.mvp.BasePresenter;
import app.utils.JsonHelper;
import com.android.billingclient.api.Purchase;
import com.zalronor.fantas.mvp.bean.BaseBean;
import com.zalronor.fantaslite.R;
import app.dialog.PromptDialog;

/**
 * The first type argument is written fully qualified because its simple name is the same as this
 * class's name.
 */
public class PurchasePresenter extends BasePresenter<app.callback3.PurchasePresenter, BillingView> {

    public PurchasePresenter(BillingView view) {
        super(new PurchaseApi(), view);
    }

    public void refreshOrder(long orderId) {
        presenter.queryProducts(orderId, new FailureCallback() {
            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.setPurchaseSuccess(true, s);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.setPurchaseSuccess(false, error);
                }
                // For any code other than -1, the error string is parsed as JSON into a BaseBean
                // and its message is shown in a PromptDialog built with the view's context. With
                // -1, only setPurchaseSuccess(false, error) runs.
                if (code != -1) {
                    if (view != null) {
                        // bean.getMsg() is called directly, so on this path error must parse to a
                        // non-null BaseBean.
                        BaseBean bean = JsonHelper.INSTANCE.fromJson(error, BaseBean.class);
                        PromptDialog dialog = new PromptDialog(view.getContext(), -1, bean.getMsg());
                        dialog.show();
                    }
                }
            }
        });
    }

    public void consumePurchase(Purchase purchase) {
        presenter.consumePurchase(purchase, new FailureCallback() {
            @Override
            public void onSuccess(String callMethod) {
                if (view != null) {
                    // The same Purchase object is passed back with either outcome, so the view can
                    // tell which purchase the result belongs to.
                    view.verifyPurchase(purchase, true, callMethod);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.verifyPurchase(purchase, false, error);
                }
            }
        });
    }

    public void restorePurchases() {
        presenter.loadGoldPriceList(new FailureCallback() {
            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.setConsumeSuccess(true, s);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.setConsumeSuccess(false, error);
                }
            }
        });
    }

    /**
     * idlRef, uniqueId and pin go to createOrder unchanged; pin is a boxed Long and is passed on
     * as is, including null.
     */
    public void createOrder(long idlRef, String uniqueId, Long pin) {
        if (view != null) {
            // The loading indicator is shown before the request starts, and neither callback in
            // this method hides it.
            view.showLoading(R.string.qu);
        }
        presenter.createOrder(idlRef, uniqueId, pin, new FailureCallback() {
            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.setStatus(true, s);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.setStatus(false, error);
                }
            }
        });
    }
}
