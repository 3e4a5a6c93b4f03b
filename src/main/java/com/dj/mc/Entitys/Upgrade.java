/*
 * Models the update-check reply: data holds a version number, a mandatory-update flag kept as an
 * int, a description and a download URL.
 */
package com.dj.mc.Entitys;

import java.math.BigDecimal;

public class Upgrade extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * version is the version code times 1000000.
     */
    public static class DataBean {
        /**
         * BigDecimal keeps a large scaled number exact. Compare with compareTo, since equals also
         * weighs scale, so 2.0 and 2.00 are not equal.
         */
        private BigDecimal version;
        /**
         * An int rather than a boolean; this class gives its values no meaning, so the reading
         * lives with whoever checks it.
         */
        private int isMandatoryUpdate;
        private String description;
        private String downloadUrl;

        public BigDecimal getVersion() {
            return version;
        }

        public void setVersion(BigDecimal version) {
            this.version = version;
        }

        public int getIsMandatoryUpdate() {
            return isMandatoryUpdate;
        }

        public void setIsMandatoryUpdate(int isMandatoryUpdate) {
            this.isMandatoryUpdate = isMandatoryUpdate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
