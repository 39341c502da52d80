/*
 * Two-button confirmation dialog whose texts and button styling are picked by a style number given
 * at construction, and which reports the tapped button through one listener. initView reads the
 * style to fill the views and registers the dialog as click handler on both buttons; onClick maps
 * the confirm button to true and the cancel button to false, then dismisses. Any style other than
 * 1, 2 or 3 leaves the texts and looks that the layout itself defines.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalronor.fantaslite.R;

import app.ui.BaseDialog;
import app.util.DisplayUtils;

public class ChoiceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read only in initView, so a new value takes effect only if initView runs again.
     */
    public int style;

    public ChoiceDialog(Context context, int style) {
        super(context);
        this.style = style;
    }

    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;

    @Override
    public void initView() {

        titleView = findViewById(R.id.ab7);
        messageView = findViewById(R.id.ab6);
        cancelButton = findViewById(R.id.ef);
        confirmButton = findViewById(R.id.eg);

        // Style 2 hides the title but still sets its text. Style 3 swaps rm and rn between the
        // buttons compared with style 2 (cancel shows rn, confirm shows rm) and also recolors both
        // buttons.
        if (style == 1) {
            titleView.setText(R.string.ma);
            messageView.setText(R.string.mc);
            cancelButton.setText(R.string.l5);
            confirmButton.setText(R.string.rn);
        } else if (style == 2) {
            titleView.setVisibility(View.GONE);
            titleView.setText(R.string.ma);
            messageView.setText(R.string.md);
            cancelButton.setText(R.string.rm);
            confirmButton.setText(R.string.rn);
            cancelButton.setBackgroundResource(R.drawable.ho);
            confirmButton.setBackgroundResource(R.drawable.hp);
        } else if (style == 3) {
            titleView.setText(R.string.l9);
            messageView.setText(R.string.mb);
            cancelButton.setText(R.string.rn);
            cancelButton.setTextColor(DisplayUtils.getColorValue(getContext(), R.color.mm));
            cancelButton.setBackgroundResource(R.drawable.h9);
            confirmButton.setText(R.string.rm);
            confirmButton.setTextColor(DisplayUtils.getColorValue(getContext(), R.color.be));
            confirmButton.setBackgroundResource(R.drawable.j6);
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cf;
    }

    public void setChoiceListener(OnChoiceListener listener) {
        choiceListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The click is resolved by view id: eg, the confirm button bound in initView, reports true
        // and ef, the cancel button, reports false.
        switch (v.getId()) {
            case R.id.eg:
                if (choiceListener != null) {
                    choiceListener.onChoice(true);
                }
                break;
            case R.id.ef:
                if (choiceListener != null) {
                    choiceListener.onChoice(false);
                }
                break;

            default:
                break;
        }
        // Dismissal follows every tap, with or without a listener, so the listener runs while the
        // dialog is still showing.
        dismiss();
    }

    public interface OnChoiceListener {

        void onChoice(boolean confirm);
    }

    /**
     * Null means a button tap only dismisses the dialog.
     */
    public OnChoiceListener choiceListener;

}
