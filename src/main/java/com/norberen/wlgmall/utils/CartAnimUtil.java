/*
 * Plays an add-to-cart effect. A copy of the product image is placed in the window's decor view at
 * the image's window position, then shrinks and moves toward the bottom of the screen over 600 ms,
 * and is hidden and removed when the animation ends. startAnimation forwards to playFlyAnim.
 */
package com.norberen.wlgmall.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车动画：商品图从原位置飞向底部购物车标签
 */
public class CartAnimUtil {

    public static void playFlyAnim(ImageView source, Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] start = new int[2];
        source.getLocationInWindow(start);
        final ImageView fly = new ImageView(activity);
        fly.setImageDrawable(source.getDrawable());
        // Margins set from the source's window coordinates place the copy exactly over the source.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(source.getWidth(), source.getHeight());
        params.leftMargin = start[0];
        params.topMargin = start[1];
        decor.addView(fly, params);
        // 购物车是底部五个标签中的第四个
        float endX = decor.getWidth() * 7 / 10f - start[0] - source.getWidth() / 2f;
        float endY = decor.getHeight() - start[1] - source.getHeight() / 2f;
        AnimationSet set = new AnimationSet(true);
        // Without a pivot, the scale shrinks toward the top-left corner of the copy.
        set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f));
        set.addAnimation(new TranslateAnimation(0, endX, 0, endY));
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The copy is hidden at once. Its removal is posted so the parent is not changed
                // from inside an animation callback that runs while the parent is drawing.
                fly.setVisibility(View.GONE);
                decor.post(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(fly);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fly.startAnimation(set);
    }

    public static void startAnimation(ImageView source, Activity activity) {
        playFlyAnim(source, activity);
    }
}
