/*
 * Body of the item response: request id, total count and a TaoBaoBeanList whose n_tbk_item list
 * holds the TaoBaoBean items. toString shows results through the nested list's default
 * Object.toString, not the items.
 */
package com.norberen.wlgmall.bean;

import java.util.ArrayList;

public class TaoBaoBeanResult {
    public String request_id;
    public int total_results;
    public TaoBaoBeanList results;

    public class TaoBaoBeanList {
        public ArrayList<TaoBaoBean> n_tbk_item;
    }
    @Override
    public String toString() {
        return "TaoBaoBeanResult{" +
                "request_id='" + request_id + '\'' +
                ", results=" + results +
                ", total_results=" + total_results +
                '}';
    }
}
