package com.dj.mc.Entitys;

/**
 * Reply of the H5 pay page when it answers with JSON: pay_url is the page to open.
 */
public class H5Entity {

    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
