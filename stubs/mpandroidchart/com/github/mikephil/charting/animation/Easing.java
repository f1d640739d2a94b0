// Stand-in for the MPAndroidChart charting library (not served by any registry): easing curves
// for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {

    private Easing() {
    }

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 2f * t * t : 1f - (2f - 2f * t) * (2f - 2f * t) / 2f;
            }
        }
    }
}
