/*
 * Pairs two boolean arrays, isSelect and isMe, set through the constructor or the setters. The
 * getters return the same array references, so edits made through them change this object's state.
 */
package com.vo;

public class OutVo {
    private boolean[] isSelect;
    private boolean[] isMe;

    public void setIsMe(boolean[] isMe) {
        this.isMe = isMe;
    }

    public void setIsSelect(boolean[] isSelect) {
        this.isSelect = isSelect;
    }

    public OutVo(boolean[] isSelect, boolean[] isMe) {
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
