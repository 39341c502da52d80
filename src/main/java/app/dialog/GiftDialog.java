/*
 * Bottom-anchored gift-sending sheet that shows a gift grid, a balance line and a radio group of
 * quantities, and hands the chosen quantity and gift id to a send listener. The balance starts as
 * the text passed in, can be set with setBalance, and is refreshed from the wallet endpoint
 * through an Rx subscription. That subscription is held in one field, replaced on each load and
 * disposed on dismiss. show starts the refresh only from the second show onward, and a second
 * button opens the wallet screen.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalronor.fantas.mvp.bean.GiftListBean;
import com.zalronor.fantas.mvp.bean.MyWalletBean;
import com.zalronor.fantas.mvp.ui.activity.FanWalletActivity;
import com.zalronor.fantas.mvp.view.GiftView;
import com.zalronor.fantaslite.R;

import http.ApiClient;
import app.api2.ApiPaths;
import io.reactivex.disposables.Disposable;

import app.ui.BaseDialog;
import app.ui.RxSchedulers;
import app.utils.JsonHelper;

public class GiftDialog extends BaseDialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    public TextView balanceView;
    public RadioButton oneRadio;
    public RadioButton nineRadio;
    public RadioButton ninetyNineRadio;

    public GiftView giftView;

    public GiftListBean gift;

    public GiftListBean extraGift;

    public Disposable subscription;

    public String defaultText;

    /**
     * Passed to the gift view in initView; the four-argument constructor always leaves it true.
     */
    public boolean autoLoad=true;

    /**
     * False until the first show, then set to true there and never reset.
     */
    public boolean loaded=false;

    public GiftDialog(Context context, GiftListBean gift,GiftListBean extraGift,String defaultText) {
        super(context);
        this.autoLoad=true;
        this.gift = gift;
        this.extraGift = extraGift;
        this.defaultText=defaultText;
    }
    public GiftDialog(Context context,boolean autoLoad, GiftListBean gift,GiftListBean extraGift,String defaultText) {
        super(context);
        this.autoLoad=autoLoad;
        this.gift = gift;
        this.extraGift = extraGift;
        this.defaultText=defaultText;
    }

    @Override
    public void initData() {
        // Needs balanceView, which initView binds.
        balanceView.setText(defaultText);
    }

    @Override
    public void initView() {
        balanceView = findViewById(R.id.abv);
        oneRadio = findViewById(R.id.zk);
        nineRadio = findViewById(R.id.zl);
        ninetyNineRadio = findViewById(R.id.zm);
        giftView = findViewById(R.id.mx);
        // gift and its data must be non-null here, or this line throws; the second argument is
        // always false from this dialog.
        giftView.setGifts(autoLoad,false,gift.getData().getList());

        findViewById(R.id.eb).setOnClickListener(this);
        findViewById(R.id.tx).setOnClickListener(this);
        RadioGroup countGroup = findViewById(R.id.a0a);
        countGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dp;
    }

    /**
     * The field is cleared only when it held a live subscription; an already disposed one stays in
     * place until the next loadGifts replaces it.
     */
    public final void cancelSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Checked in the order 1, 9, 99. With nothing checked it returns -1, which the send button
     * passes on to the listener unchanged.
     */
    public final int getSelectedCount() {
        if (oneRadio.isChecked()) {
            return 1;
        }
        if (nineRadio.isChecked()) {
            return 9;
        }
        if (ninetyNineRadio.isChecked()) {
            return 99;
        }
        return -1;
    }

    public interface OnSendListener {

        void onSend(int count, int gift, int lovewall);
    }

    public OnSendListener sendListener;

    public void setSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    /**
     * Does nothing until initView has bound balanceView.
     */
    public void setBalance(int balance) {
        if (balanceView != null) {
            balanceView.setText(String.valueOf(balance));
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here stops a wallet response still in flight from writing into the dismissed
        // dialog.
        cancelSubscription();
    }

    public void loadGifts() {
        // Any earlier request is disposed first, so at most one wallet request is held at a time.
        cancelSubscription();
        subscription = ApiClient.getApi()
                .get(ApiPaths.walletPath, ApiClient.newParams())
                .compose(RxSchedulers.<String>ioToMain())
                .subscribe(s -> loadBalance(s));
    }

    private void loadBalance(String s) throws Exception {
        // The wallet response is read as a wallet bean; when it has no wallet data the balance
        // text stays unchanged.
        MyWalletBean myWalletBean = (MyWalletBean) JsonHelper.INSTANCE.fromJson(s, MyWalletBean.class);
        if (myWalletBean == null || myWalletBean.getData() == null ||
                myWalletBean.getData().getWallet() == null) {
            return;
        }

        // The wallet's gold value replaces whatever text was there, for example defaultText.
        balanceView.setText(String.valueOf(myWalletBean.getData().getWallet().getGold()));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tx:

                Intent intent = new Intent(getContext(), FanWalletActivity.class);
                getContext().startActivity(intent);

                break;
            case R.id.eb:
                if (sendListener != null) {
                    // The last argument is always 0 from this dialog.
                    sendListener.onSend(getSelectedCount(), giftView.getSelectGiftId(), 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet sits at the bottom, and dimAmount 0 leaves the screen behind it undimmed.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.fj);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0;
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        super.show();
        // refresh on every show after the first one
        if (loaded) {
            loadGifts();
        }
        loaded=true;
    }
}
