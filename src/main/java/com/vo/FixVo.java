/*
 * Pairs two boolean arrays, isSelect and isMe, as shared references; a caller that mutates an
 * array after passing it also changes this object's state.
 */
package com.vo;

public class FixVo {
    private boolean[] isSelect;
    private boolean[] isMe;

    public void setIsSelect(boolean[] isSelect) {
        this.isSelect = isSelect;
    }

    public void setIsMe(boolean[] isMe) {
        this.isMe = isMe;
    }

    public FixVo(boolean[] isSelect, boolean[] isMe) {
        this.isSelect = isSelect;
        this.isMe = isMe;
    }

    public boolean[] getIsSelect() {
        return isSelect;
    }

    public boolean[] getIsMe() {
        return isMe;
    }
}
