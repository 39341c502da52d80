// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): a date/time
// picker with one platform NumberPicker wheel for each field that the builder's type turns on (year,
// month, day, hours, minutes, seconds), kept inside the builder's range, under a bar with cancel,
// title and submit. Submit hands the picked date to the listener. Not in dialog mode it is laid over
// the bottom of the Activity's content with a dimmed backdrop (a touch on it cancels) and getDialog()
// is null; in dialog mode, or without an Activity, it shows in a Dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final LinearLayout container;
    private final FrameLayout root;
    private final ViewGroup host;
    private final Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        start = calendarOf(options.startDate, 1900, 0, 1, 0, 0, 0);
        end = calendarOf(options.endDate, 2100, 11, 31, 23, 59, 59);
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, options.cancelText, options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(context, options.titleText, options.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, options.submitText, options.submitColor);
        submit.setOnClickListener(v -> {
            // This stub dismisses before the listener hears of the date. The library's picker
            // calls the listener first and dismisses afterwards.
            dismiss();
            if (options.listener != null) {
                options.listener.onTimeSelect(selected.getTime(), v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setFormatter(value -> (index == 1 ? value + 1 : value) + options.labels[index]);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> select(index, newValue));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(row);
        refresh();

        root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        Activity activity = activityOf(context);
        if (options.dialog || activity == null) {
            host = null;
            dialog = new Dialog(context);
            dialog.setContentView(root);
        } else {
            // The overlay goes into the Activity's content view. The library's picker, unless
            // given another parent, attaches to the window's decor view.
            host = activity.findViewById(android.R.id.content);
            dialog = null;
            root.setBackgroundColor(0x60000000);
            root.setOnClickListener(v -> dismiss());
        }
    }

    /** The Dialog it shows in; null when it is laid over the Activity instead. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel holding the bar and the wheels. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        if (dialog != null) {
            // The picker appears at once here. The library's picker slides in from the bottom with
            // an animation and slides out again on dismiss.
            dialog.show();
        } else if (root.getParent() == null) {
            host.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            host.removeView(root);
        }
    }

    private void select(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keeps the day inside the new month (31 March -> 30 April).
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clamp();
        refresh();
    }

    private void clamp() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets each wheel's range (narrowed at the range's ends) and value from the selected date. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                wheel.setMinValue(min);
                wheel.setMaxValue(Math.max(min, max));
                wheel.setValue(selected.get(field));
                wheel.setWrapSelectorWheel(options.cyclic);
            }
            atStart &= selected.get(field) == start.get(field);
            atEnd &= selected.get(field) == end.get(field);
        }
    }

    private static Calendar calendarOf(Calendar given, int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        if (given != null) {
            calendar.setTimeInMillis(given.getTimeInMillis());
        } else {
            calendar.set(year, month, day, hour, minute, second);
        }
        return calendar;
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        return view;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
