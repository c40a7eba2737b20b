/*
 * Builds one CharSequence from segments that each have their own text colour. append calls chain,
 * and build returns the underlying builder itself.
 */
package com.norberen.wlgmall.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接不同颜色的文字
 */
public class SpanTextBuilder {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SpanTextBuilder append(String text, String color) {
        int start = mBuilder.length();
        mBuilder.append(text);
        // The span covers only the text just appended. Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse.
        mBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, mBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        // The live builder is returned, so later appends also change what an earlier build
        // returned.
        return mBuilder;
    }
}
