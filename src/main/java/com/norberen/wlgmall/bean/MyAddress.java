/*
 * Wraps an address-list reply: a status code and message next to a list of addresses, each
 * carrying its own broken-down update time.
 */
package com.norberen.wlgmall.bean;

import java.io.Serializable;
import java.util.List;

public class MyAddress {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * Serializable, along with its nested time type, so an address can travel whole through Java
     * serialization; adding a field of a non-serializable type would make that fail at runtime.
     */
    public static class DataBean implements Serializable {

        public String address;
        public String area;
        public String city;
        public int id;
        public int isDefault;
        public int isDel;
        public String name;
        public String phone;
        public String postcode;
        public String province;
        public String tel;
        public UpdateTimeBean updateTime;
        public int userId;

        public boolean isSelected;

        public static class UpdateTimeBean implements Serializable {

            public int date;
            public int day;
            public int hours;
            public int minutes;
            public int month;
            public int seconds;
            public long time;
            public int timezoneOffset;
            public int year;
        }
    }
}
