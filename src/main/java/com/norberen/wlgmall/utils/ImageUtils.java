/*
 * Shrinks an image file by a power-of-two sample size and writes it as a JPEG at quality 80.
 */
package com.norberen.wlgmall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageUtils {

    /**
     * 按宽高缩小后以JPEG保存到destPath，成功时为真
     */
    public static boolean compress(String srcPath, String destPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubling continues while halving again still meets both targets. Example: 4000x3000
        // toward 1000x750 tries 2 (2000x1500 fits) and 4 (1000x750 fits), then stops at 8 because
        // 500 < 1000, so the sample is 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            // False when the source cannot be decoded.
            return false;
        }
        FileUtils.checkAndCreateDirs(destPath);
        try {
            FileOutputStream out = new FileOutputStream(destPath);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
                // The stream is closed and the bitmap freed whether or not compress succeeded.
                bitmap.recycle();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
