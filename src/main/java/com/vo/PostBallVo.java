/*
 * Carries six drwtNo integers and a long timestamp, and implements Parcelable so instances can
 * travel in an Intent or a Bundle. writeToParcel writes the six ints and then the long. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two methods
 * must always change together.
 */
package com.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PostBallVo implements Parcelable {
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    private int drwtNo6;
    private long timestamp;

    public void setDrwtNo1(int drwtNo1) {
        this.drwtNo1 = drwtNo1;
    }

    public void setDrwtNo2(int drwtNo2) {
        this.drwtNo2 = drwtNo2;
    }

    public void setDrwtNo3(int drwtNo3) {
        this.drwtNo3 = drwtNo3;
    }

    public void setDrwtNo4(int drwtNo4) {
        this.drwtNo4 = drwtNo4;
    }

    public void setDrwtNo5(int drwtNo5) {
        this.drwtNo5 = drwtNo5;
    }

    public void setDrwtNo6(int drwtNo6) {
        this.drwtNo6 = drwtNo6;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PostBallVo(int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, int drwtNo6, long timestamp) {
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.drwtNo6 = drwtNo6;
        this.timestamp = timestamp;
    }

    /**
     * The no-argument form leaves every number and the timestamp at 0 until the setters fill them.
     */
    public PostBallVo() {
    }

    public int getDrwtNo1() {
        return drwtNo1;
    }

    public int getDrwtNo2() {
        return drwtNo2;
    }

    public int getDrwtNo3() {
        return drwtNo3;
    }

    public int getDrwtNo4() {
        return drwtNo4;
    }

    public int getDrwtNo5() {
        return drwtNo5;
    }

    public int getDrwtNo6() {
        return drwtNo6;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // Read order must match writeToParcel
    protected PostBallVo(Parcel in) {
        drwtNo1 = in.readInt();
        drwtNo2 = in.readInt();
        drwtNo3 = in.readInt();
        drwtNo4 = in.readInt();
        drwtNo5 = in.readInt();
        drwtNo6 = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * Writes six 4-byte ints and then one 8-byte long. A new field needs its write here and its
     * read at the matching position in the Parcel constructor; otherwise every later value is read
     * from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drwtNo1);
        dest.writeInt(drwtNo2);
        dest.writeInt(drwtNo3);
        dest.writeInt(drwtNo4);
        dest.writeInt(drwtNo5);
        dest.writeInt(drwtNo6);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors, only
        // primitives.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<PostBallVo> CREATOR = new Creator<PostBallVo>() {
        @Override
        public PostBallVo createFromParcel(Parcel in) {
            return new PostBallVo(in);
        }

        @Override
        public PostBallVo[] newArray(int size) {
            return new PostBallVo[size];
        }
    };
}
