/*
 * Builds vertical slide animations measured in the view's own height: -1 is one height above its
 * place, 1 is one height below, and 0 is its place. The in variants move a view from off the edge
 * into place; the out variants do the reverse.
 */
package com.android.tiku.architect.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slide animations for bars entering and leaving at the top or bottom edge. */
public class AnimationUtils {

    private static TranslateAnimation slide(float fromY, float toY, long duration) {
        // X stays at 0 at both ends, so the motion is vertical only. For example,
        // getTopInAnimation(300) moves the view from -1 to 0 over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    public static TranslateAnimation getTopInAnimation(long duration) {
        return slide(-1, 0, duration);
    }

    public static TranslateAnimation getTopOutAnimation(long duration) {
        return slide(0, -1, duration);
    }

    public static TranslateAnimation getBottomInAnimation(long duration) {
        return slide(1, 0, duration);
    }

    public static TranslateAnimation getBottomOutAnimation(long duration) {
        return slide(0, 1, duration);
    }
}
