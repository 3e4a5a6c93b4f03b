package com.dj.mc.Entitys;

/**
 * data tells whether buying from a merchant is open; the caller reads it through getData().
 */
public class OpenMemberCanUseEntity extends BaseEntity {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
