package app.callback3;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Amounts are passed as long values; their unit is not stated here.
 */
public interface WalletPresenter extends PresenterLifecycle {
    void queryWallet(FailureCallback failureCallback);
    void withdrawBalance(long amount, FailureCallback failureCallback);
    void rechargeBalance(long amount, FailureCallback failureCallback);
    void queryTransactions(long transactionId, FailureCallback failureCallback);
    void queryBillDetail(long byId, FailureCallback failureCallback);
    /**
     * The parameter named interval is a boolean.
     */
    void setAutoRecharge(long amount, boolean interval, FailureCallback failureCallback);
}
