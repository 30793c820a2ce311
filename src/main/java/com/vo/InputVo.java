/*
 * Holds one boolean array of selection flags; the constructor and setter both keep the caller's
 * array itself, so later changes to it show through.
 */
package com.vo;

public class InputVo {

    private boolean[] isSelect;

    public void setIsSelect(boolean[] isSelect) {
        this.isSelect = isSelect;
    }

    public InputVo(boolean[] isSelect) {
        this.isSelect = isSelect;
    }

    public boolean[] getIsSelect() {
        return isSelect;
    }

}
