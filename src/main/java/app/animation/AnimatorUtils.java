/*
 * Null-tolerant state checks for animators, and helpers that start, stop or check a group of
 * spinner sprites together.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class AnimatorUtils {
    public static boolean isRunning(ValueAnimator valueAnimator) {
        return valueAnimator != null && valueAnimator.isRunning();
    }

    /**
     * Returns at the first running sprite; an empty argument list gives false. Elements must be
     * non-null.
     */
    public static boolean isAnyRunning(Sprite... objectAnimatorArr) {
        for (Sprite objectAnimator : objectAnimatorArr) {
            if (objectAnimator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStarted(ValueAnimator valueAnimator) {
        return valueAnimator != null && valueAnimator.isStarted();
    }

    public static void start(Animator animator) {
        // Skipping animators that are already started keeps a running one from restarting.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Calls stop on every sprite with no null check, so each element must be non-null.
     */
    public static void stopAll(Sprite... objectAnimatorArr) {
        for (Sprite objectAnimator : objectAnimatorArr) {
            objectAnimator.stop();
        }
    }

    public static void startAll(Sprite... objectAnimatorArr) {
        for (Sprite objectAnimator : objectAnimatorArr) {
            objectAnimator.start();
        }
    }
}
