package com.dj.mc.Entitys;

/**
 * data is the tip text.
 */
public class TipEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
