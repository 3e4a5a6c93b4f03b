package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;

/**
 * data is the form token.
 */
public class FromKeyResponse extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
