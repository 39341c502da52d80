/*
 * Plays a named SVGA animation in an inflated layout while the view is attached to a window.
 * Attaching builds a SvgaQueuePlayer over svgaView and queues the asset. Detaching stops playback
 * and cancels animator if one has been set.
 */
package com.zalronor.fantas.mvp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalronor.fantaslite.R;
import com.opensource.svgaplayer.SVGAImageView;

import app.utils.SvgaQueuePlayer;

/**
 * 循环播放svga动画的自定义视图
 *
 */
public class FateListAnimCallView extends FrameLayout {

    public SVGAImageView svgaView;
    public FrameLayout container;
    public SvgaQueuePlayer svgaAnimHelper;
    public ObjectAnimator animator;

    public FateListAnimCallView(@NonNull Context context) {
        this(context, null);
    }

    public FateListAnimCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FateListAnimCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.b4, this);
        container = findViewById(R.id.lv);
        svgaView = findViewById(R.id.a59);
    }

    public final void startSvga() {
        // A new player is created on each attach, so re-attaching queues the asset again on a
        // fresh player bound to the same svgaView.
        svgaAnimHelper = new SvgaQueuePlayer(getContext(), svgaView);
        svgaAnimHelper.init(true);
        svgaAnimHelper.add("svga_fate_call");
    }

    public final void stopSvga() {
        // Stops only when a player has been created and the view is still playing, so a detach
        // before any start does nothing.
        if (svgaAnimHelper != null && svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }

    public final void stopAnimator() {
        // Cancels only when an animator has been assigned and is still running.
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSvga();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSvga();
        stopAnimator();
    }
}
