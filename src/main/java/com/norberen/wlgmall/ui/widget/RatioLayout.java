/*
 * Makes a FrameLayout whose height follows its width through a ratio. The ratio is read from the
 * RatioLayout styleable (index 0, default 0) or set with setPicRatio, and onMeasure ignores the
 * incoming height spec.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norberen.wlgmall.R;

public class RatioLayout extends FrameLayout {
    /**
     * 图片宽高比例,图片高度 = 图片宽度 / 图片宽高比例
     */
    private float picRatio;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        picRatio = a.getFloat(0, 0);
        a.recycle();
    }

    public void setPicRatio(float picRatio) {
        this.picRatio = picRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度按设置的大小测量
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 高度 = 宽度 / 宽高比例,四舍五入
        int height = (int) (width / picRatio + 0.5f);

        // Example: width 300, ratio 1.5 and padding 10 on each side give a height of 200 (200.5
        // truncated). Children are then measured exactly at 280 by 180, while the layout itself
        // reports 300 by 200. setMeasuredDimension recomputes from the spec because width and
        // height now exclude padding.
        width = width - getPaddingLeft() - getPaddingRight();
        height = height - getPaddingTop() - getPaddingBottom();
        //按去掉内边距后的宽和高测量子View
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        //将测量的高度和宽度设置为,父布局的宽和高
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (MeasureSpec.getSize(widthMeasureSpec) / picRatio + 0.5f));
    }
}
