package com.dj.mc.Entitys;

/**
 * data is the url of the share picture.
 */
public class ShareImgEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
