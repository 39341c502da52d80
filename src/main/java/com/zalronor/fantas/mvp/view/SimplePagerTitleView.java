/*
 * Shows one tab title of a pager indicator as a centered, single-line text view. Its color, weight
 * and size change only when the navigator calls onSelected or onDeselected. Colors, sizes and the
 * bold flag sit in fields that must be set before the first selection event. setTextSize also
 * records a base size, which either state falls back to when its own size is still 0.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title for a CommonNavigator. The selected title uses selectedColor and selectedSize (bold
 * unless setBoldText(false)); the others use normalColor and normalSize. A size left at 0 keeps
 * the size given to setTextSize.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    private int normalColor;
    /**
     * A color never set stays 0, which setTextColor treats as fully transparent.
     */
    private int selectedColor;
    private float normalSize;
    private float selectedSize;
    /**
     * Last value given to setTextSize(float). It stays 0 until that call, and then a state with no
     * size of its own leaves the current text size as it is.
     */
    private float baseSize;
    private boolean boldText = true;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // 10 dp of horizontal padding in pixels for this screen's density, e.g. 20 px at density
        // 2.0. Vertical padding stays 0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // Stored after super so the one-argument call keeps its sp unit and is also remembered as
        // the fallback for both states.
        baseSize = size;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(null, boldText ? Typeface.BOLD : Typeface.NORMAL);
        float size = selectedSize > 0 ? selectedSize : baseSize;
        if (size > 0) {
            // Goes to super's two-argument overload so baseSize is not overwritten. E.g. baseSize
            // 14 and selectedSize 16 give 16 sp when selected, and 14 sp when deselected while
            // normalSize is 0.
            super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        // Deselection always drops back to normal weight, whatever boldText holds.
        setTypeface(null, Typeface.NORMAL);
        float size = normalSize > 0 ? normalSize : baseSize;
        if (size > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Swipe progress is ignored: the look changes only on the selection events above.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public float getNormalSize() {
        return normalSize;
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public float getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setBoldText(boolean boldText) {
        this.boldText = boldText;
    }
}
