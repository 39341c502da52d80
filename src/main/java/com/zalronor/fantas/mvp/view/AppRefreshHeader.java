/*
 * Pull-to-refresh header for a SmartRefreshLayout. It shows a looping frame animation while
 * refreshing and a stepped series of still images while being dragged. initView, run from the
 * constructor, sets headerHeight to 80 dp, cuts it into 13 steps, inflates the layout and takes
 * the animation drawable from animationView's background. onMoving switches to pullImage and picks
 * a frame from the step the drag offset falls in. onStateChanged switches back to the animation
 * for the release and refreshing states, and onFinish stops the animation and hides both views.
 * Every callback relies on the views and drawable set by initView.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalronor.fantaslite.R;

import app.util.DisplayUtils;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class AppRefreshHeader extends LinearLayout implements RefreshHeader {

    public Context context;
    public int headerHeight = 0;
    public float stepHeight = 0;//每步的高度
    public ImageView animationView;
    public ImageView pullImage;
    public AnimationDrawable animationDrawable;

    public AppRefreshHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // setOneShot(false) makes the frames loop until onFinish stops them; onStateChanged starts
        // the same loop.
        animationDrawable.setOneShot(false);
        animationDrawable.start(); //开始动画
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        animationDrawable.stop(); //停止动画
        animationView.setVisibility(View.GONE);
        pullImage.setVisibility(View.GONE);
        // Per the RefreshHeader contract, the returned value is the delay in milliseconds before
        // the layout closes the header.
        return 50;
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

    public final void initView() {

        headerHeight = DisplayUtils.dp2px(context, 80.0F);
         // headerHeight / 13 is integer division, so the remainder is dropped. At 240 px,
         // stepHeight is 18 and the 13 steps cover 234 px.
         stepHeight = headerHeight / 13;
         View view = View.inflate(getContext(), R.layout.fs, this);
        animationView = view.findViewById(R.id.rj);
        pullImage = view.findViewById(R.id.q9);
        // pullImage starts hidden; onMoving shows it only while the user drags.
        pullImage.setVisibility(View.GONE);
        animationView.setBackgroundResource(R.drawable.w2); //设置帧动画
        // The cast holds only if drawable w2 is an animation-list; any other drawable type throws
        // ClassCastException here.
        animationDrawable = (AnimationDrawable) animationView.getBackground();

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Both listed states show the looping animation. Any other state leaves the views as they
        // are, so the last drag frame stays until a later state change or onFinish.
        switch(newState){

            case ReleaseToRefresh:

                animationView.setVisibility(View.VISIBLE); //播放控件
                pullImage.setVisibility(View.GONE);
                animationDrawable.start(); //开始动画
                animationDrawable.setOneShot(false);
                break;
            case Refreshing:
                animationView.setVisibility(View.VISIBLE); //播放控件
                pullImage.setVisibility(View.GONE);
                animationDrawable.start(); //开始动画
                animationDrawable.setOneShot(false);
                break;


                default:break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Offsets reported while the header animates without a finger are ignored. This keeps a
        // static frame from replacing the playing animation.
        if (!isDragging) {
            return;
        }


        animationView.setVisibility(View.GONE); //播放控件
        pullImage.setVisibility(View.VISIBLE);

        // Bounds overlap at each step edge and the first matching branch wins, so an offset
        // exactly on a boundary takes the lower step's frame. With stepHeight 18: 0–18 gives fp,
        // 19–36 gives fq, and so on. Anything above 234 or any negative offset falls to the final
        // else.
        if (offset >= 0 * stepHeight && offset <= 1 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fp));
        } else if (offset >= 1 * stepHeight && offset <= 2 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fq));
        } else if (offset >= 2 * stepHeight && offset <= 3 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fr));
        } else if (offset >= 3 * stepHeight && offset <= 4 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fs));
        } else if (offset >= 4 * stepHeight && offset <= 5 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.ft));
        } else if (offset >= 5 * stepHeight && offset <= 6 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fu));
        } else if (offset >= 6 * stepHeight && offset <= 7 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fv));
        } else if (offset >= 7 * stepHeight && offset <= 8 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fw));
        } else if (offset >= 8 * stepHeight && offset <= 9 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fx));
        } else if (offset >= 9 * stepHeight && offset <= 10 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fy));
        } else if (offset >= 10 * stepHeight && offset <= 11 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.fz));
        } else if (offset >= 11 * stepHeight && offset <= 12 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.g0));
        } else if (offset >= 12 * stepHeight && offset <= 13 * stepHeight) {
            pullImage.setBackground(getResources().getDrawable(R.mipmap.g1));
        } else {
            // Pulling past all 13 steps keeps showing the last frame, g1.
            pullImage.setBackground(getResources().getDrawable(R.mipmap.g1));
        }



    }
}
