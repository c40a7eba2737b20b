/*
 * Stand-in for com.bigkoo.convenientbanner.holder.Holder of ConvenientBanner 2.0.x, which Maven
 * doesn't serve: builds one banner page's view and fills it with that page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
