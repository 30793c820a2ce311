/*
 * Carries the details of one draw: round, date, six numbers, bonus number, and for each of five
 * ranks a total amount, a per-winner amount and a winner count. Android can pass it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two must stay in
 * step field for field.
 */
package com.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class LottoDetailInfoVo implements Parcelable {

    /**
     * The round is a String here, while LottoInfoVo keeps it as an int.
     */
    private String drwNo;           // 로또 회차
    private String date;            // 날짜
    /**
     * The six numbers and the bonus number are ints and stay 0 when the empty constructor is used
     * and no setter is called.
     */
    private int drwtNo1;            // 번호 1
    private int drwtNo2;            // 번호 2
    private int drwtNo3;            // 번호 3
    private int drwtNo4;            // 번호 4
    private int drwtNo5;            // 번호 5
    private int drwtNo6;            // 번호 6
    private int bnusNo;             // 보너스 번호

    /**
     * All rank figures, including the winner counts, are Strings; nothing in this class parses or
     * checks them, so whatever format the producer uses passes through unchanged.
     */
    private String firstTotalAmount;       // 1등 전체 금액
    private String firstOneAmount;         // 1등 1명 금액
    private String firstCountStr;          // 1등 당첨수

    private String secondTotalAmount;       // 2등 전체 금액
    private String secondOneAmount;         // 2등 1명 금액
    private String secondCountStr;          // 2등 당첨수

    private String thirdTotalAmount;       // 3등 전체 금액
    private String thirdOneAmount;         // 3등 1명 금액
    private String thirdCountStr;          // 3등 당첨수

    private String fourthTotalAmount;       // 4등 전체 금액
    private String fourthOneAmount;         // 4등 1명 금액
    private String fourthCountStr;          // 4등 당첨수

    private String fifthTotalAmount;       // 5등 전체 금액
    private String fifthOneAmount;         // 5등 1명 금액
    private String fifthCountStr;          // 5등 당첨수


    /**
     * Setters let an instance made with the empty constructor be filled field by field; none of
     * them checks its argument.
     */
    public void setBnusNo(int bnusNo) {
        this.bnusNo = bnusNo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDrwNo(String drwNo) {
        this.drwNo = drwNo;
    }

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

    public void setFifthCountStr(String fifthCountStr) {
        this.fifthCountStr = fifthCountStr;
    }

    public void setFifthOneAmount(String fifthOneAmount) {
        this.fifthOneAmount = fifthOneAmount;
    }

    public void setFifthTotalAmount(String fifthTotalAmount) {
        this.fifthTotalAmount = fifthTotalAmount;
    }

    public void setFirstCountStr(String firstCountStr) {
        this.firstCountStr = firstCountStr;
    }

    public void setFirstOneAmount(String firstOneAmount) {
        this.firstOneAmount = firstOneAmount;
    }

    public void setFirstTotalAmount(String firstTotalAmount) {
        this.firstTotalAmount = firstTotalAmount;
    }

    public void setFourthCountStr(String fourthCountStr) {
        this.fourthCountStr = fourthCountStr;
    }

    public void setFourthOneAmount(String fourthOneAmount) {
        this.fourthOneAmount = fourthOneAmount;
    }

    public void setFourthTotalAmount(String fourthTotalAmount) {
        this.fourthTotalAmount = fourthTotalAmount;
    }

    public void setSecondCountStr(String secondCountStr) {
        this.secondCountStr = secondCountStr;
    }

    public void setSecondOneAmount(String secondOneAmount) {
        this.secondOneAmount = secondOneAmount;
    }

    public void setSecondTotalAmount(String secondTotalAmount) {
        this.secondTotalAmount = secondTotalAmount;
    }

    public void setThirdCountStr(String thirdCountStr) {
        this.thirdCountStr = thirdCountStr;
    }

    public void setThirdOneAmount(String thirdOneAmount) {
        this.thirdOneAmount = thirdOneAmount;
    }

    public void setThirdTotalAmount(String thirdTotalAmount) {
        this.thirdTotalAmount = thirdTotalAmount;
    }

    /**
     * Takes all 24 values in field declaration order, which is also the order writeToParcel uses;
     * the Parcel constructor reads from the stream directly and does not call this one.
     */
    public LottoDetailInfoVo(String drwNo, String date, int drwtNo1, int drwtNo2, int drwtNo3, int drwtNo4, int drwtNo5, int drwtNo6, int bnusNo, String firstTotalAmount, String firstOneAmount, String firstCountStr, String secondTotalAmount, String secondOneAmount, String secondCountStr, String thirdTotalAmount, String thirdOneAmount, String thirdCountStr, String fourthTotalAmount, String fourthOneAmount, String fourthCountStr, String fifthTotalAmount, String fifthOneAmount, String fifthCountStr) {
        this.drwNo = drwNo;
        this.date = date;
        this.drwtNo1 = drwtNo1;
        this.drwtNo2 = drwtNo2;
        this.drwtNo3 = drwtNo3;
        this.drwtNo4 = drwtNo4;
        this.drwtNo5 = drwtNo5;
        this.drwtNo6 = drwtNo6;
        this.bnusNo = bnusNo;
        this.firstTotalAmount = firstTotalAmount;
        this.firstOneAmount = firstOneAmount;
        this.firstCountStr = firstCountStr;
        this.secondTotalAmount = secondTotalAmount;
        this.secondOneAmount = secondOneAmount;
        this.secondCountStr = secondCountStr;
        this.thirdTotalAmount = thirdTotalAmount;
        this.thirdOneAmount = thirdOneAmount;
        this.thirdCountStr = thirdCountStr;
        this.fourthTotalAmount = fourthTotalAmount;
        this.fourthOneAmount = fourthOneAmount;
        this.fourthCountStr = fourthCountStr;
        this.fifthTotalAmount = fifthTotalAmount;
        this.fifthOneAmount = fifthOneAmount;
        this.fifthCountStr = fifthCountStr;
    }

    // 기본 생성자(빈 생성자)
    public LottoDetailInfoVo() {
    }

    /**
     * Getters return the stored values directly; a String getter returns null when its field was
     * never set or was parcelled as null.
     */
    public String getDrwNo() {
        return drwNo;
    }

    public String getDate() {
        return date;
    }

    public int getBnusNo() {
        return bnusNo;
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

    public String getFirstTotalAmount() {
        return firstTotalAmount;
    }

    public String getFirstOneAmount() {
        return firstOneAmount;
    }

    public String getFirstCountStr() {
        return firstCountStr;
    }

    public String getSecondTotalAmount() {
        return secondTotalAmount;
    }

    public String getSecondOneAmount() {
        return secondOneAmount;
    }

    public String getSecondCountStr() {
        return secondCountStr;
    }

    public String getThirdTotalAmount() {
        return thirdTotalAmount;
    }

    public String getThirdOneAmount() {
        return thirdOneAmount;
    }

    public String getThirdCountStr() {
        return thirdCountStr;
    }

    public String getFourthTotalAmount() {
        return fourthTotalAmount;
    }

    public String getFourthOneAmount() {
        return fourthOneAmount;
    }

    public String getFourthCountStr() {
        return fourthCountStr;
    }

    public String getFifthTotalAmount() {
        return fifthTotalAmount;
    }

    public String getFifthOneAmount() {
        return fifthOneAmount;
    }

    public String getFifthCountStr() {
        return fifthCountStr;
    }

    /**
     * Android rebuilds instances from a Parcel through this field, which must stay public, static,
     * final and named CREATOR for the framework to find it.
     */
    public static final Creator<LottoDetailInfoVo> CREATOR = new Creator<LottoDetailInfoVo>() {
        @Override
        public LottoDetailInfoVo createFromParcel(Parcel in) {
            return new LottoDetailInfoVo(in);
        }

        @Override
        public LottoDetailInfoVo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill when it reads an array of these objects.
            return new LottoDetailInfoVo[size];
        }
    };

    /**
     * Reads 2 Strings, then 7 ints, then 15 Strings, the exact sequence writeToParcel emits.
     * Adding, removing or reordering a read here without the same change there would put every
     * later value into the wrong field.
     */
    protected LottoDetailInfoVo(Parcel in) {
        drwNo = in.readString();
        date = in.readString();
        drwtNo1 = in.readInt();
        drwtNo2 = in.readInt();
        drwtNo3 = in.readInt();
        drwtNo4 = in.readInt();
        drwtNo5 = in.readInt();
        drwtNo6 = in.readInt();
        bnusNo = in.readInt();
        firstTotalAmount = in.readString();
        firstOneAmount = in.readString();
        firstCountStr = in.readString();
        secondTotalAmount = in.readString();
        secondOneAmount = in.readString();
        secondCountStr = in.readString();
        thirdTotalAmount = in.readString();
        thirdOneAmount = in.readString();
        thirdCountStr = in.readString();
        fourthTotalAmount = in.readString();
        fourthOneAmount = in.readString();
        fourthCountStr = in.readString();
        fifthTotalAmount = in.readString();
        fifthOneAmount = in.readString();
        fifthCountStr = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content flag Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Example: a draw with drwNo "1000" and bnusNo 7 writes "1000" as the first value and 7 as
        // the ninth. The Parcel constructor reads those same positions back into drwNo and bnusNo.
        parcel.writeString(drwNo);
        parcel.writeString(date);
        parcel.writeInt(drwtNo1);
        parcel.writeInt(drwtNo2);
        parcel.writeInt(drwtNo3);
        parcel.writeInt(drwtNo4);
        parcel.writeInt(drwtNo5);
        parcel.writeInt(drwtNo6);
        parcel.writeInt(bnusNo);
        parcel.writeString(firstTotalAmount);
        parcel.writeString(firstOneAmount);
        parcel.writeString(firstCountStr);
        parcel.writeString(secondTotalAmount);
        parcel.writeString(secondOneAmount);
        parcel.writeString(secondCountStr);
        parcel.writeString(thirdTotalAmount);
        parcel.writeString(thirdOneAmount);
        parcel.writeString(thirdCountStr);
        parcel.writeString(fourthTotalAmount);
        parcel.writeString(fourthOneAmount);
        parcel.writeString(fourthCountStr);
        parcel.writeString(fifthTotalAmount);
        parcel.writeString(fifthOneAmount);
        parcel.writeString(fifthCountStr);
    }
}
