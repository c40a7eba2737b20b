/*
 * An immutable set of image-loading parameters: the image url, the target ImageView and a
 * placeholder resource id. They are assembled through a Builder whose setters return the builder
 * for chaining. Several setters are aliases: setUrl for url; into, setImageView and target for
 * imageView; and placeHolder and setPlaceholder for placeholder. build copies the current values,
 * so later builder changes do not affect options already built.
 */
package com.norberen.wlgmall.utils;

import android.widget.ImageView;

/**
 * ImageLoader.getInstance()加载图片的参数：地址、目标控件、占位图
 */
public class ImageOptions {

    public final String url;
    public final ImageView imageView;
    /**
     * 0 when no placeholder was set on the builder.
     */
    public final int placeholder;

    private ImageOptions(Builder builder) {
        url = builder.url;
        imageView = builder.imageView;
        placeholder = builder.placeholder;
    }

    public static class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder into(ImageView imageView) {
            return imageView(imageView);
        }

        public Builder setImageView(ImageView imageView) {
            return imageView(imageView);
        }

        public Builder target(ImageView imageView) {
            return imageView(imageView);
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder placeHolder(int placeholder) {
            return placeholder(placeholder);
        }

        public Builder setPlaceholder(int placeholder) {
            return placeholder(placeholder);
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
