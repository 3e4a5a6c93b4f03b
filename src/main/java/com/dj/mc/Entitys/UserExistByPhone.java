package com.dj.mc.Entitys;

/**
 * data tells whether the phone belongs to a registered user.
 */
public class UserExistByPhone extends BaseEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
