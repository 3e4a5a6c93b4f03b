package com.dj.mc.Entitys;

/**
 * data tells whether merchant withdrawal is open.
 */
public class OpenWithdrawInfo extends BaseEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
