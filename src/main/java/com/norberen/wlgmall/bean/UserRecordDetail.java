/*
 * Holds one record's order info and its list of detail groups, each group pairing a createSTime
 * with its OrderDetailListBean rows.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

/**
 * 用户夺宝详情
 */

public class UserRecordDetail {

	public OrderInfoBean orderInfo;
	public List<OrdersDetailsBean> ordersDetails;

	public static class OrderInfoBean {
		public int id;
		public int proId;
		public int prId;
		public String title;
		public double price;
		public int state;
		public long createTime;
		public int deadline;
		public int proRecordId;
		public String isDel;
		public ProRecordBean proRecord;
		public String createSTime;
		public int buyTimes;
		public String area;

		/**
		 * This is a different class from UserRecordBean's ProRecordBean of the same name, and it
		 * carries only imgPath and state.
		 */
		public static class ProRecordBean {
			public String imgPath;
			public int state;
		}
	}

	public static class OrdersDetailsBean {
		public String createSTime;
		public List<OrderDetailListBean> orderDetailList;

		public static class OrderDetailListBean {

			public int id;
			public String createTime;
			public String orderId;
			public String proRecordId;
			public String userId;
			/**
			 * luckyNo is an int, while the id-like fields beside it are Strings.
			 */
			public int luckyNo;
		}
	}
}
