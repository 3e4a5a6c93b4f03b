/*
 * Holds a reply whose data carries one delivery contact: receiver, phone and address, all plain
 * strings read through DataBean. data stays null when the reply has none, so callers check
 * isSuccess() and null first.
 */
package com.dj.mc.Entitys;

public class AddressEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is not Serializable, so this object survives Java serialization only while data is
     * null.
     */
    public static class DataBean {
        private String receiver;
        private String phone;
        private String address;

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
