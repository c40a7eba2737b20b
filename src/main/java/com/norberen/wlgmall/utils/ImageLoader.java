package com.norberen.wlgmall.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

/**
 * Options set by the chained setters take effect only when into() runs, and are reset afterwards.
 */
public class ImageLoader {

    /**
     * Static, so it is shared by every ImageLoader; the latest with() wins, and any into() nulls
     * it for all.
     */
    private static Context mContext;
    private String mPicPath;
    private int mLodingImage;///占位图
    private int mErrorImageView;///加载错误显示图
    private int mWidth, mHeight;////图片宽高
    private boolean mIsSkipMC;//true就是不缓存到内存了
    private Priority mPriority;//优先级
    private DiskCacheStrategy mDiskCacheStrategy;

    private ViewPropertyAnimation.Animator mAnimate;//动画
    private float mValue;//缩略图比例
    private boolean mIsCenterCrop;// 要不要把图片固定死
    private boolean mIsFitCenter;// 要不要履行默认之
    private RequestListener<String, GlideDrawable> mRequstlistener;//处理错误|成功
    private boolean mIsGifDynam;//要不要动态的加载gif
    private boolean mIsGifStatic;

    public static ImageLoader with(Context context) {
        mContext = context;
        return new ImageLoader();
    }

    public ImageLoader load(String path) {
        mPicPath = path;
        return this;
    }

    /**
     * Does nothing when the context, path or view is missing, and then the options other than the
     * context are not reset.
     */
    public void into(ImageView imageView) {
        Context context = mContext;
        mContext = null;
        if (context != null) {
            if (!TextUtils.isEmpty(mPicPath)) {
                if (imageView != null) {
                    DrawableTypeRequest<String> drawableRequest = Glide.with(context).load(mPicPath);
                    // asGif() and asBitmap() make a new request that keeps only the path and the
                    // disk cache settings, so the choice comes first and the options go on it.
                    //要不要动态的加载gif
                    //加载Bitmap 静态Gif
                    GenericRequestBuilder<String, ?, ?, ?> request = mIsGifDynam ? drawableRequest.asGif()
                            : mIsGifStatic ? drawableRequest.asBitmap() : drawableRequest;
                    //判断宽高
                    if (mWidth > 0 && mHeight > 0) {
                        request.override(mWidth, mHeight);
                    }
                    //加载图
                    if (mLodingImage > 0) {
                        request.placeholder(mLodingImage);
                    }
                    //错误图
                    if (mErrorImageView > 0) {
                        request.error(mErrorImageView);
                    }
                    //优先级
                    if (mPriority != null) {
                        request.priority(mPriority);
                    }
                    //内存缓存
                    if (mIsSkipMC) {
                        request.skipMemoryCache(mIsSkipMC);
                    }
                    //磁盘缓存
                    if (mDiskCacheStrategy != null) {
                        request.diskCacheStrategy(mDiskCacheStrategy);
                    }
                    //动画
                    if (mAnimate != null) {
                        request.animate(mAnimate);
                    }
                    //缩略图比例
                    if (mValue > 0) {
                        request.thumbnail(mValue);
                    }
                    // Crop, fit and the GlideDrawable listener belong to the drawable request only.
                    //要不要把图片固定死
                    if (mIsCenterCrop) {
                        drawableRequest.centerCrop();
                    }
                    //要不要履行默认之
                    if (mIsFitCenter) {
                        drawableRequest.fitCenter();
                    }
                    //处理错误|成功
                    if (mRequstlistener != null) {
                        drawableRequest.listener(mRequstlistener);
                    }
                    // The request starts before the reset, so clearing fields cannot change a load
                    // already handed to Glide.
                    request.into(imageView);
                    // After this the instance has no context; a new with() is needed before
                    // loading again.
                    clearFiled();
                }
            }
        }
    }

    /**
     * 设置宽高
     *
     * @param width
     * @param height
     * @return
     */
    public ImageLoader override(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * 设置占位图片
     *
     * @param lodingImage
     * @return
     */
    public ImageLoader placeholder(int lodingImage) {
        mLodingImage = lodingImage;
        return this;
    }

    /**
     * 错误图片显示
     *
     * @param errorImageView
     * @return
     */
    public ImageLoader error(int errorImageView) {
        mErrorImageView = errorImageView;
        return this;
    }

    /**
     * 本身质量优先级
     *
     * @param priority
     * @return
     */
    public ImageLoader priority(Priority priority) {
        mPriority = priority;
        return this;
    }

    /**
     * 是不是不缓存到内存
     *
     * @param isSkipMC
     * @return
     */
    public ImageLoader skipMemoryCache(boolean isSkipMC) {
        mIsSkipMC = isSkipMC;
        return this;
    }

    /**
     * 磁盘缓存策略
     *
     * @param diskCacheStrategy
     * @return
     */
    public ImageLoader diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        mDiskCacheStrategy = diskCacheStrategy;
        return this;
    }

    /**
     * 动画执行
     *
     * @param animate
     * @return
     */
    public ImageLoader animate(ViewPropertyAnimation.Animator animate) {
        mAnimate = animate;
        return this;
    }

    /**
     * 缩略图比例
     *
     * @param value
     * @return
     */
    public ImageLoader thumbnail(float value) {
        mValue = value;
        return this;
    }

    /**
     * 是不是centerCrop
     *
     * @param isCenterCrop
     * @return
     */
    public ImageLoader isCenterCrop(boolean isCenterCrop) {
        mIsCenterCrop = isCenterCrop;
        return this;
    }

    /**
     * 是不是fitCenter
     *
     * @param isFitCenter
     * @return
     */
    public ImageLoader isFitCenter(boolean isFitCenter) {
        mIsFitCenter = isFitCenter;
        return this;
    }

    /**
     * 加载成功后做什么事件操作
     *
     * @param listener
     * @return
     */
    public ImageLoader listener(RequestListener<String, GlideDrawable> listener) {
        mRequstlistener = listener;
        return this;
    }

    /**
     * 是不是动态得加载Gif
     *
     * @param isGifDynam
     * @return
     */
    public ImageLoader icGifDynam(boolean isGifDynam) {
        mIsGifDynam = isGifDynam;
        return this;
    }

    /**
     * 是不是静态得加载Gif
     *
     * @param isGifStatic
     * @return
     */
    public ImageLoader isGifStatic(boolean isGifStatic) {
        mIsGifStatic = isGifStatic;
        return this;
    }

    /**
     * 清理磁盘缓存
     *
     * @param mContext
     */
    public static void GuideClearDiskCache(Context mContext) {
        Glide.get(mContext).clearDiskCache();
    }

    /**
     * 清理内存缓存可以在UI主线程中进行
     *
     * @param mContext
     */
    public static void GuideClearMemory(Context mContext) {
        Glide.get(mContext).clearMemory();
    }


    /**
     * 清理属性
     */
    private void clearFiled() {
        // Path becomes "" rather than null; into() treats both as empty.
        mContext = null;
        mPicPath = "";
        mWidth = 0;
        mHeight = 0;
        mLodingImage = 0;
        mErrorImageView = 0;
        mIsSkipMC = false;
        mPriority = null;
        mDiskCacheStrategy = null;
        mAnimate = null;
        mValue = 0;
        mIsCenterCrop = false;
        mIsFitCenter = false;
        mRequstlistener = null;
        mIsGifDynam = false;
        mIsGifStatic = false;
    }

    private static ImageLoader sInstance;

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /**
     * 按ImageOptions加载：地址为空时只显示占位图
     */
    public void display(Context context, ImageOptions options) {
        if (TextUtils.isEmpty(options.url) && options.placeholder != 0 && options.imageView != null) {
            options.imageView.setImageResource(options.placeholder);
            return;
        }
        with(context).load(options.url).placeholder(options.placeholder).into(options.imageView);
    }

    public void load(Context context, ImageOptions options) {
        display(context, options);
    }

    public void loadImage(Context context, ImageOptions options) {
        display(context, options);
    }

    public void loadAvatar(Context context, ImageOptions options) {
        display(context, options);
    }
}
