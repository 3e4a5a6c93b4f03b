package com.dj.mc.Entitys;

/**
 * data is the form token.
 */
public class FormTokenEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
