/*
 * Outer wrapper of the Taobao item response; its only field holds the TaoBaoBeanResult body.
 */
package com.norberen.wlgmall.bean;

public class TaoBaoBeanHttpResult {
     public TaoBaoBeanResult tbk_item_get_response;

    @Override
    public String toString() {
        return "TaoBaoBeanHttpResult{" +
                "tbk_item_get_response=" + tbk_item_get_response +
                '}';
    }
}
