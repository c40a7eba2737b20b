/*
 * Carries one packet task between Android components by implementing Parcelable: writeToParcel
 * flattens the nine fields, and CREATOR rebuilds an instance through the private constructor,
 * which reads them back.
 */
package com.norberen.wlgmall.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PacketInfo implements Parcelable {
    public String title;
    public long deadline;
    public int reward;
    public int taskType;
    public long addTime;
    public int targetValue;
    public int id;
    public int state;
    public int userId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(deadline);
        dest.writeInt(reward);
        dest.writeInt(taskType);
        dest.writeLong(addTime);
        dest.writeInt(targetValue);
        dest.writeInt(id);
        dest.writeInt(state);
        dest.writeInt(userId);
    }

    public static final Parcelable.Creator<PacketInfo> CREATOR = new Parcelable.Creator<PacketInfo>() {
        @Override
        public PacketInfo createFromParcel(Parcel source) {
            return new PacketInfo(source);
        }

        @Override
        public PacketInfo[] newArray(int size) {
            return new PacketInfo[size];
        }
    };

    public PacketInfo() {}

    private PacketInfo(Parcel in) {
        title = in.readString();
        deadline = in.readLong();
        reward = in.readInt();
        taskType = in.readInt();
        addTime = in.readLong();
        targetValue = in.readInt();
        id = in.readInt();
        state = in.readInt();
        userId = in.readInt();
    }
}
