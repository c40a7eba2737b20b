/*
 * Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener of ConvenientBanner 2.0.x,
 * which Maven doesn't serve.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position is the index of the tapped page in the list given to setPages. */
    void onItemClick(int position);
}
