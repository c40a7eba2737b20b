/*
 * Groups the file paths kept for one image upload, with no behavior.
 */
package com.norberen.wlgmall.bean;

public class UploadImage {

    public String smallPath; // 压缩图文件路径
    public String uploadPath; // 原图文件路径
    public String uploadSrcPath;
}
