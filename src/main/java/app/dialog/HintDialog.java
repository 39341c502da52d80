/*
 * Confirm and cancel hint dialog whose title, hint text and button labels are chosen by an integer
 * type. The same type also decides whether the back key, outside taps and button taps close it.
 * initView fills the views from string resources for types 1, 3, 4, 6, 7, 8 and 9; any other type
 * shows the content string as the title. Button taps go to an optional confirm or cancel listener,
 * and the dialog dismisses itself afterwards only when type is -1 or more.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalronor.fantaslite.R;

import app.util.DisplayUtils;
import app.util.SpanBuilder;

import app.ui.BaseDialog;

public class HintDialog extends BaseDialog implements View.OnClickListener {

    public TextView titleView;
    public TextView hintView;

    public String content;
    public int type;

    /**
     * content stays null here, so a type that falls to the default case shows an empty title.
     */
    public HintDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public HintDialog(Context context, int type, String content) {
        super(context);
        this.type = type;
        this.content = content;

    }

    /**
     * Both are optional. cancelListener has no setter and is assigned through the public field.
     */
    public OnConfirmListener confirmListener;
    public OnCancelListener cancelListener;

    @Override
    public void initView() {
        // a type below -1 makes the dialog non-cancelable
        setCanceledOnTouchOutside(type >= -1);

        titleView = findViewById(R.id.a8_);

        Button mCancel = findViewById(R.id.du);
        Button mConfirm = findViewById(R.id.dv);
        hintView = findViewById(R.id.ab5);

        // default is listed first, but the numbered cases still match first; types 0, 2, 5, any
        // above 9 and all negatives fall to it.
        switch (type) {
            default:
                titleView.setText(content);
                break;
            // Type 8 hides the hint view. Type 1 sets the same title but keeps the hint.
            case 8:
                hintView.setVisibility(View.GONE);
                titleView.setText(R.string.kb);
                break;
            case 9:
                Context context = getContext();
                SpanBuilder builder=new SpanBuilder();
                // Type 9 builds the hint from an 18dp square image, three tab characters and a
                // string resource, then applies the span to the hint view.
                builder.appendBitmap(context, R.mipmap.co,DisplayUtils.dp2px(context, 18), DisplayUtils.dp2px(context, 18));
                builder.append("\t\t\t");
                builder.append(DisplayUtils.getStringValue(context,R.string.h3));
                builder.applyTo(hintView);
                titleView.setText(R.string.wo);
                mCancel.setText(R.string.l5);
                mConfirm.setText(R.string.ma);
                break;
            // Types 7, 6, 4 and 3 share the hint text and cancel label and differ only in title; 7
            // and 6 share one confirm label, 4 and 3 another.
            case 7:
                hintView.setText(R.string.qi);
                titleView.setText(R.string.xw);
                mCancel.setText(R.string.l5);
                mConfirm.setText(R.string.xv);
                break;
            case 6:
                hintView.setText(R.string.qi);
                titleView.setText(R.string.xu);
                mCancel.setText(R.string.l5);
                mConfirm.setText(R.string.xv);
                break;
            case 4:
                hintView.setText(R.string.qi);
                titleView.setText(R.string.xt);
                mCancel.setText(R.string.l5);
                mConfirm.setText(R.string.y9);
                break;            case 3:
                hintView.setText(R.string.qi);
                titleView.setText(R.string.xs);
                mCancel.setText(R.string.l5);
                mConfirm.setText(R.string.y9);
                break;
            case 1:
                titleView.setText(R.string.kb);
                break;
        }

        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c4;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }


    @Override
    public void onBackPressed() {
        // For a type below -1 the back key is ignored, and onClick also skips dismiss, so closing
        // such a dialog is up to the caller.
        if (type >= -1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dv:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.du:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }

                break;

            default:
                break;
        }

        // Runs after the listener, so a listener sees the dialog still showing.
        if (type >= -1) {
            dismiss();
        }

    }

    public interface OnConfirmListener {

        void onConfirm();
    }

    public interface OnCancelListener {

        void onCancel();
    }

}
