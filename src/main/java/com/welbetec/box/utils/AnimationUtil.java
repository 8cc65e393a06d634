/*
 * Builds ready-made view animations: a 300 ms slide between the view's own position and one full
 * height below it, and a one-second pulse-and-wobble. Each method returns an animation that the
 * caller must attach and start.
 */
package com.welbetec.box.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 常用动画
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /**
     * 从底部移到原位
     */
    public static Animation moveToViewLocation() {
        return move(1.0f, 0.0f);
    }

    /**
     * 从原位移到底部
     */
    public static Animation moveToViewBottom() {
        return move(0.0f, 1.0f);
    }

    private static Animation move(float fromY, float toY) {
        // Y offsets are fractions of the view's own height, so 1.0f is exactly its height below
        // the resting spot; X stays fixed.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(DURATION);
        return anim;
    }

    /**
     * 缩放加左右摇摆, 用于吸引注意
     */
    public static ObjectAnimator tada(View view) {
        // Eleven keyframes sit 100 ms apart over the 1000 ms run. The view shrinks to 0.9 for the
        // first 200 ms, then holds 1.1 from 300 ms to 900 ms while rotating between -3 and 3
        // degrees, and ends at scale 1 and 0 degrees.
        float[] times = {0f, .1f, .2f, .3f, .4f, .5f, .6f, .7f, .8f, .9f, 1f};
        float[] scales = {1f, .9f, .9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f};
        float[] angles = {0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 3f, 0f};
        Keyframe[] scale = new Keyframe[times.length];
        Keyframe[] rotate = new Keyframe[times.length];
        for (int i = 0; i < times.length; i++) {
            scale[i] = Keyframe.ofFloat(times[i], scales[i]);
            rotate[i] = Keyframe.ofFloat(times[i], angles[i]);
        }
        // Both axes share the same scale keyframes, so the scaling stays uniform.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, scale),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scale),
                PropertyValuesHolder.ofKeyframe(View.ROTATION, rotate)).setDuration(1000);
    }
}
