package com.dj.mc.Entitys;

import java.io.Serializable;

/**
 * The envelope of every reply: status is the text "200" on success, message the server's text.
 */
public class BaseEntity implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return "200".equals(status);
    }
}
