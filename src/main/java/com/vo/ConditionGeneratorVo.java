/*
 * Holds the settings of one row in a condition-based number generator list: fixed numbers, ranges
 * for several filters, a generation count, two text options, two flags and the view type that
 * selects the row layout. It only stores values. The constructor sets all fifteen fields and each
 * setter replaces one, with no range or null checks. Arrays are kept by reference, so edits by
 * whoever passed them in show up here.
 */
package com.vo;

public class ConditionGeneratorVo {

    private int[] drwtNo;
    private int continueRange;
    /**
     * Range fields are plain int arrays; their length and what each slot means are set by the code
     * that fills them, not checked here.
     */
    private int[] sumRange;
    private int[] endSumRange;
    private int[] acRange;
    private int generateCount;
    /**
     * Kept as an unparsed String, as is lowCountStrs.
     */
    private String oddCountStrs;
    private int[] gungSuArr;
    private String lowCountStrs;
    private boolean isPrevException;
    private boolean isIncludeForeigner;
    private int[] neighborRange;
    /**
     * A single int, unlike the array-valued neighborRange beside it.
     */
    private int neighborOffset;
    private int[] primeRange;
    private ViewType viewType;

    /**
     * Despite its parameter name drwtNo, this assigns acRange and leaves the drwtNo field
     * untouched.
     */
    public void setAcRange(int[] drwtNo) { this.acRange = drwtNo; }

    public void setContinueRange(int continueRange) { this.continueRange = continueRange; }

    public void setDrwtNo(int[] drwtNo) {
        this.drwtNo = drwtNo;
    }

    public void setEndSumRange(int[] endSumRange) { this.endSumRange = endSumRange; }

    public void setGenerateCount(int generateCount) { this.generateCount = generateCount; }

    public void setGungSuArr(int[] gungSuArr) { this.gungSuArr = gungSuArr; }

    public void setIncludeForeigner(boolean includeForeigner) { isIncludeForeigner = includeForeigner; }

    public void setLowCountStrs(String lowCountStrs) { this.lowCountStrs = lowCountStrs; }

    public void setNeighborOffset(int neighborOffset) { this.neighborOffset = neighborOffset; }

    public void setNeighborRange(int[] neighborRange) { this.neighborRange = neighborRange; }

    public void setOddCountStrs(String oddCountStrs) { this.oddCountStrs = oddCountStrs; }

    public void setPrevException(boolean prevException) { isPrevException = prevException; }

    public void setPrimeRange(int[] primeRange) { this.primeRange = primeRange; }

    public void setSumRange(int[] sumRange) { this.sumRange = sumRange; }

    public void setViewType(ViewType viewType) { this.viewType = viewType; }

    /**
     * Arguments bind by position across fifteen parameters with repeated types, including seven
     * int arrays, so a swapped pair compiles without error.
     */
    public ConditionGeneratorVo(int[] drwtNo, int continueRange, int[] sumRange, int[] endSumRange, int[] acRange, int generateCount, String oddCountStrs, int[] gungSuArr, String lowCountStrs, boolean isPrevException, boolean isIncludeForeigner, int[] neighborRange, int neighborOffset, int[] primeRange, ViewType viewType){

        this.drwtNo = drwtNo;
        this.continueRange = continueRange;
        this.sumRange = sumRange;
        this.endSumRange = endSumRange;
        this.acRange = acRange;
        this.generateCount = generateCount;
        this.oddCountStrs = oddCountStrs;
        this.gungSuArr = gungSuArr;
        this.lowCountStrs = lowCountStrs;
        this.isPrevException = isPrevException;
        this.isIncludeForeigner = isIncludeForeigner;
        this.neighborRange = neighborRange;
        this.neighborOffset = neighborOffset;
        this.primeRange = primeRange;
        this.viewType = viewType;
    }

    public int[] getDrwtNo() {
        return drwtNo;
    }

    public int getContinueRange() { return continueRange; }

    public int[] getSumRange() { return sumRange; }

    public int[] getEndSumRange() { return endSumRange; }

    public int[] getAcRange() { return acRange; }

    public int getGenerateCount() { return generateCount; }

    public String getOddCountStrs() { return oddCountStrs; }

    public int[] getGungSuArr() { return gungSuArr; }

    public String getLowCountStrs() { return lowCountStrs; }

    public boolean isPrevException() { return isPrevException; }

    public boolean isIncludeForeigner() { return isIncludeForeigner; }

    public int[] getNeighborRange() { return neighborRange; }

    public int getNeighborOffset() { return neighborOffset; }

    public int[] getPrimeRange() { return primeRange; }

    public ViewType getViewType() {
        return viewType;
    }

    // viewType
    public enum ViewType{
        /**
         * Thirty values: fourteen prefixes that each have a TITLE and a CONTENT member, plus
         * DIVIDER and COPY_RIGHT.
         */
        F_TITLE, O_TITLE, F_CONTENT, O_CONTENT, C_TITLE, C_CONTENT, S_TITLE, S_CONTENT,
        E_TITLE, E_CONTENT, A_TITLE, A_CONTENT, DIVIDER, COPY_RIGHT, G_TITLE, G_CONTENT,
        OE_TITLE, OE_CONTENT, GS_TITLE, GS_CONTENT, HL_TITLE, HL_CONTENT, PE_TITLE, PE_CONTENT,
        FO_TITLE, FO_CONTENT, N_TITLE, N_CONTENT, PR_TITLE, PR_CONTENT
    }

}
