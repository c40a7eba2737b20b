package com.norberen.wlgmall.utils;

import android.support.v4.content.FileProvider;

//bugly
public class BuglyFileProvider extends FileProvider {

}
