/*
 * Soft-keyboard helpers. They offer a hit test that decides whether a touch lies outside an
 * EditText, an input filter that drops newline insertions, and InputMethodManager calls that show
 * or hide the keyboard.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 判断某个view是否位于指定坐标点
     */
    public static boolean isTouchOutside(View m_editText, MotionEvent event) {

        // Any view that is not an EditText returns false, meaning the touch is not treated as
        // outside.
        if (m_editText instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置 m_editText 输入框
            m_editText.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + m_editText.getHeight();
            int right = left + m_editText.getWidth();

            // Compares the event coordinates with the view's window rectangle using strict bounds,
            // so a touch exactly on an edge counts as outside. For example, with left 100 and
            // width 200, x 150 is inside and x 300 is outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
// 如果焦点不是EditText则忽略
        return false;
    }

    public static void disableNewlineInput(EditText editText) {
        // Replaces any filters already set on the field with this single filter.
        editText.setFilters(new InputFilter[]{ new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // Only an insertion consisting of exactly one newline is blocked; longer text that
                // contains a newline passes, because returning null keeps the source unchanged.
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        } });
    }

    public static void showKeyboard(Activity activity,EditText editText) {
        // Focus is requested before the input method is asked to show the keyboard for this view.
        editText.requestFocus();
        editText.setFocusable(true);
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);// 强制显示键盘
    }


    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView gives null when the window has no decor yet, and then nothing is hidden.
        View v = activity.getWindow().peekDecorView();
        if (v != null) {
            inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
