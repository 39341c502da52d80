// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served): told the date
// that the user submits in a TimePickerView, with the view that was clicked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
