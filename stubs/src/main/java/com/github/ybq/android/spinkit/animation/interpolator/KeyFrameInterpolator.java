// Stand-in for SpinKit's KeyFrameInterpolator (com.github.ybq:Android-SpinKit, not served by Maven
// Central): easeInOut(fractions) eases in and out within each span between two neighbouring keyframe
// fractions (ascending, 0 to 1), so the animation comes to rest at every keyframe; outside the
// fractions it eases over the whole run.
package com.github.ybq.android.spinkit.animation.interpolator;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class KeyFrameInterpolator implements Interpolator {

    private final Interpolator ease;
    private final float[] fractions;

    public KeyFrameInterpolator(Interpolator ease, float... fractions) {
        this.ease = ease;
        this.fractions = fractions;
    }

    public static KeyFrameInterpolator easeInOut(float... fractions) {
        return new KeyFrameInterpolator(new AccelerateDecelerateInterpolator(), fractions);
    }

    @Override
    public float getInterpolation(float input) {
        for (int i = 0; i + 1 < fractions.length; i++) {
            float start = fractions[i];
            float end = fractions[i + 1];
            if (input >= start && input <= end && end > start) {
                return start + ease.getInterpolation((input - start) / (end - start)) * (end - start);
            }
        }
        return ease.getInterpolation(input);
    }
}
