// Stand-in for the Banner library (not served by any registry): page-change animations.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class Transformer {

    /** Pages turn like the outer faces of a cube. */
    public static final ViewPager.PageTransformer CubeOut = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0f ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(90f * position);
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        }
    };

    private Transformer() {
    }
}
