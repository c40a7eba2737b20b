/*
 * Holds one page of user records as plain public fields with no logic: paging settings and
 * counters, a ParamsBean with userId and state, and a list of ResultBean entries. Each ResultBean
 * can nest a ProRecordBean, so a reader walks from the page to a result entry to its product
 * record. Nothing here keeps the counters consistent with the list, so totalPages, nextPage and
 * result are each set independently by whatever fills the object.
 */
package com.norberen.wlgmall.bean;

import java.util.List;

public class UserRecordBean {

	public int pageNo;
	public int pageSize;
	public String orderBy;
	public String order;
	public boolean autoCount;
	public boolean orderBySetted;
	public ParamsBean params;
	public int first;
	/**
	 * isHasPre and isHasNext are boolean fields, not methods, so they are read directly without a
	 * call.
	 */
	public boolean isHasPre;
	public boolean isHasNext;
	public int prePage;
	public int nextPage;
	public int totalCount;
	public int totalPages;
	public List<ResultBean> result;

	public static class ParamsBean {

		public int userId;
		public int state;
	}

	public static class ResultBean {

		public int id;
		public int proId;
		public String title;
		public String subTitle;
		public double price;
		public int state;
		public long openTime;
		public String strOpenTime;
		public ProRecordBean proRecord;
		public int proRecordId;
		/**
		 * The element type is a wildcard, so each item reads as Object and needs a cast before
		 * use.
		 */
		public List<?> orderDetailList;
		public String strOrderDetailList;
		public String dateNumber;
		public String inviteCode;
		public String avatar;
		public String nickName;
		public int buyTimes;
		public String isWin;
		public String phone;
		public int userId;
		public String userName;
		/**
		 * getNickName and getPhone are String fields separate from nickName and phone, and reading
		 * one never consults the other.
		 */
		public String getNickName;
		public String getPhone;
		public int prId;
		public String vip;
		public String trade_id;
		public long orderNo;
		public String loginIP;
		public int isDel;
		public long createTime;
		public double amount;
		public String loginAddress;
		public String createSTime;
		public String minImgPath;
		public String area;
		public int deadline;
		public String winLuckyNo;

		public static class ProRecordBean {

			public int id;
			public int proId;
			public String title;
			public String subtitle;
			public String area;
			public String type;
			public double price;
			public String oldPrice;
			public long openTime;
			public String strOpenTime;
			public int state;
			public String proAttrs;
			public String total;
			public String isVirtual;
			public int deadline;
			public String isRecommend;
			public String isSeckill;
			public String describes;
			public String maxImgPath;
			public String minImgPath;
			public String num;
			public String startTime;
			public String endTime;
			public String lotteryTime;
			public String countdownTime;
			public String countdown;
			public String user;
			public String product;
			public String hasJoin;
			public String imgPath;
			public String luckyNo;
			public String number;
		}
	}
}
