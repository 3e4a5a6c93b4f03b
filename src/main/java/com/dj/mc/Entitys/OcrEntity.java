package com.dj.mc.Entitys;

/**
 * Reply of the ID card OCR service (not an envelope). The front side fills name, number, sex and
 * birth; the back side fills end_date and issue.
 */
public class OcrEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String number;
        private String sex;
        private String birth;
        private String end_date;
        private String issue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        /**
         * A front side was read when both name and number are present.
         */
        public boolean isFrontValid() {
            return hasText(name) && hasText(number);
        }

        /**
         * A back side was read when both end_date and issue are present.
         */
        public boolean isBackValid() {
            return hasText(end_date) && hasText(issue);
        }

        private static boolean hasText(String s) {
            return s != null && s.trim().length() > 0;
        }
    }
}
