/*
 * A dialog themed with R.style.theme_customer_progress_dialog that shows R.layout.loading_dialog
 * filling its window, with setMessage writing to the tipTextView text view. The view is built in
 * the constructor, so messageView is set as soon as the dialog exists.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import com.zalronor.fantaslite.R;

public class LoadingDialog extends Dialog {

    public TextView messageView;
    public Context context;
    /**
     * When true, initView clears FLAG_DIM_BEHIND so the content behind the dialog is not dimmed; a
     * null value fails when unboxed.
     */
    public Boolean dimBackground;

    public LoadingDialog(Context context, Boolean dimBackground) {
        super(context, R.style.theme_customer_progress_dialog);
        this.context = context;
        this.dimBackground = dimBackground;
        // Runs after both fields are assigned because initView reads context and dimBackground.
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        messageView = v.findViewById(R.id.tipTextView);
        if (dimBackground) {
            Objects.requireNonNull(getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The back key dismisses the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setMessage(String message) {
        // messageView stays null if the inflated layout has no tipTextView, and then the message
        // is dropped.
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
    }


}
