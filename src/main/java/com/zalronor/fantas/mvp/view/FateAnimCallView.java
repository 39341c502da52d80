/*
 * Shows an inflated image that rocks from 30 to -30 degrees and back, repeating without end, for
 * as long as the view is attached to a window. Attaching starts the swing on imageView and
 * detaching cancels it.
 */
package com.zalronor.fantas.mvp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalronor.fantaslite.R;

/**
 * 循环左右摆动图片的自定义视图
 *
 */
public class FateAnimCallView extends FrameLayout {

    public ImageView imageView;
    public ObjectAnimator rotateAnimator;

    public FateAnimCallView(@NonNull Context context) {
        this(context, null);
    }

    public FateAnimCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FateAnimCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.b3, this);
        imageView = findViewById(R.id.q7);
    }

    public final void startRotation(View avatarView, Long duration) {
        // Each call builds a new animator and stores it in rotateAnimator, which stopRotation
        // cancels. With the 500 ms passed on attach, a full 30 to -30 to 30 swing takes half a
        // second.
        rotateAnimator = ObjectAnimator.ofFloat(avatarView, "rotation", 30, -30, 30);
        rotateAnimator.setDuration(duration);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    public final void stopRotation() {
        // Does nothing if no rotation was started or the animator is no longer running.
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRotation(imageView, 500L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }
}
