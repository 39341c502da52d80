/*
 * Single-action prompt with a confirm button, an optional close button and a tappable background,
 * whose texts depend on a type number and a content string. For any type other than 4 only the
 * content text is set; type 4 uses fixed resource texts and shows the close button. Confirm and
 * close each call their optional listener and then dismiss. Background taps dismiss only for a
 * type of 0 or more. onStart copies dimAmount into the window, so the value must be set before the
 * dialog starts.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.BaseDialog;

import com.zalronor.fantaslite.R;

public class PromptDialog extends BaseDialog implements View.OnClickListener {

    public ImageButton closeView;
    /**
     * 0.5 darkens the content behind halfway; 0 leaves it undimmed.
     */
    public float dimAmount = 0.5f;


    public String content;
    public int type;

    public PromptDialog(Context context, int type, String content) {
        super(context);
        this.type = type;
        this.content = content;
    }

    public OnSureListener listener;

    @Override
    public void initView() {
        TextView titleView = findViewById(R.id.a7i);
        TextView contentView = findViewById(R.id.a89);
        Button sureView = findViewById(R.id.ds);
        ConstraintLayout bglayout = findViewById(R.id.a0r);
        closeView = findViewById(R.id.n8);

        closeView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // The background gets the same handler, so onClick tells the three views apart by id.
        bglayout.setOnClickListener(this);
        if (type != 4) {
            contentView.setText(content);
        } else {
            // type 4 shows the close button and fixed texts
            closeView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.su);
            contentView.setText(R.string.sw);
            sureView.setText(R.string.sv);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.c1;
    }


    public void setSureListener(OnSureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ds) {
            if (listener != null) {
                listener.onSure();
            }
            // Dismissal follows even with no listener set.
            dismiss();
        } else if (viewId == R.id.n8) {
            if (closeListener != null) {
                closeListener.onClose();
            }
            dismiss();
        } else if (viewId == R.id.a0r) {
            // a negative type keeps the dialog open on background taps
            if (type >= 0) {
                dismiss();
            }
        }
    }

    public interface OnSureListener {

        void onSure();
    }

    public interface OnCloseListener {

        void onClose();
    }

    /**
     * Assigned through this public field; without it a close tap only dismisses.
     */
    public OnCloseListener closeListener;

    @Override
    public void onStart() {
        super.onStart();

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Read on each start, so a change shows the next time the dialog starts.
        attributes.dimAmount = dimAmount;
        window.setAttributes(attributes);
    }

}
