package dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.LayoutRes;

import com.zalronor.fantaslite.R;

/**
 * A dialog in the app's dialog style that shows the given layout. Its views exist as soon as it is
 * constructed, so callers find and wire them before show().
 */
public class GiftDialog extends Dialog {
    public GiftDialog(Context context, @LayoutRes int layoutId) {
        super(context, R.style.MyDialog);
        // The layout is set here rather than in onCreate, which is what lets callers find its
        // views before show().
        setContentView(layoutId);
    }
}
