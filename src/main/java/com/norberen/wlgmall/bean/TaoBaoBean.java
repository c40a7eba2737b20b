/*
 * One goods item from a Taobao item response, with field names in the response's snake_case form.
 * Prices are kept as strings, and the nested SmallImages wraps the small-image URLs in a string
 * array.
 */
package com.norberen.wlgmall.bean;

public class TaoBaoBean {


    public String item_url;//商品URL
    public String nick;//卖家昵称
    public long num_iid;//商品数字id
    public String pict_url;//商品主图
    public String provcity;//宝贝所在地
    public String reserve_price;//商品一口价格
    public long seller_id;//卖家id
    public SmallImages small_images;//商品小图列表
    public String title;//商品标题
    public long user_type;//卖家类型
    public long volume;//商品30天销量
    public String zk_final_price;//商品折扣价格

    public class SmallImages {
        public String[] string;
    }

    /**
     * small_images prints through the default Object.toString, so the output shows a class name
     * and hash code rather than the URLs.
     */
    @Override
    public String toString() {
        return "TaoBaoBean{" +
                "item_url='" + item_url + '\'' +
                ", nick='" + nick + '\'' +
                ", num_iid=" + num_iid +
                ", pict_url='" + pict_url + '\'' +
                ", provcity='" + provcity + '\'' +
                ", reserve_price='" + reserve_price + '\'' +
                ", seller_id=" + seller_id +
                ", small_images=" + small_images +
                ", title='" + title + '\'' +
                ", user_type=" + user_type +
                ", volume=" + volume +
                ", zk_final_price='" + zk_final_price + '\'' +
                '}';
    }
}
