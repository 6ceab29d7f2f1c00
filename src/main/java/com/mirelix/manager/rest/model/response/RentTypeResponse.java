/*
 * Rent configuration reply built as a bean with private fields and getters and setters. It holds
 * an errorCode and a nested DataBean with the per-mode price and enable flag for one vehicle, plus
 * its config id, sn and last-modified text. There is no @SerializedName here, so every JSON key
 * must match a field name exactly for Gson to fill it. The accessors only read and write fields,
 * with no validation or conversion. Gson sets fields by reflection, not through these setters.
 */
package com.mirelix.manager.rest.model.response;

public class RentTypeResponse {

    /**
     * This stays null when the reply has no data key, so callers must check it before calling
     * getData() members.
     */
    private DataBean data;
    /**
     * The code is a String, so callers compare it as text.
     */
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class is static nested, so Gson can build it without an outer RentTypeResponse instance.
     */
    public static class DataBean {

        /**
         * The id is a long, so ids beyond the int range survive parsing.
         */
        private long configId;
        private String controllerId;
        /**
         * The flags are ints paired with the money fields below, one pair per billing mode. Their
         * meaning is left to callers.
         */
        private int isMoneyHour;
        private int isMoneyDay;
        private int isMoneyWeek;
        private int isMoneyMonth;
        private double moneyHour;
        private double moneyDay;
        private double moneyWeek;
        private double moneyMonth;
        /**
         * The minute rate and its flag sit apart from the other pairs but follow the same
         * price-plus-flag pattern.
         */
        private double moneyShorttime;
        private int isMoneyShorttime;
        /**
         * This is kept as the raw server string, with no date parsing.
         */
        private String lastModify;
        private String sn;
        /**
         * This is an int code with no values defined in this class.
         */
        private int snType;

        /**
         * The accessor order does not follow the field order, so look each field up by name.
         */
        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getSnType() {
            return snType;
        }

        public void setSnType(int snType) {
            this.snType = snType;
        }

        public String getControllerId() {
            return controllerId;
        }

        public void setControllerId(String controllerId) {
            this.controllerId = controllerId;
        }

        public int getIsMoneyHour() {
            return isMoneyHour;
        }

        public void setIsMoneyHour(int isMoneyHour) {
            this.isMoneyHour = isMoneyHour;
        }

        public int getIsMoneyDay() {
            return isMoneyDay;
        }

        public void setIsMoneyDay(int isMoneyDay) {
            this.isMoneyDay = isMoneyDay;
        }

        public int getIsMoneyWeek() {
            return isMoneyWeek;
        }

        public void setIsMoneyWeek(int isMoneyWeek) {
            this.isMoneyWeek = isMoneyWeek;
        }

        public int getIsMoneyMonth() {
            return isMoneyMonth;
        }

        public void setIsMoneyMonth(int isMoneyMonth) {
            this.isMoneyMonth = isMoneyMonth;
        }

        public double getMoneyHour() {
            return moneyHour;
        }

        public void setMoneyHour(double moneyHour) {
            this.moneyHour = moneyHour;
        }

        public double getMoneyDay() {
            return moneyDay;
        }

        public void setMoneyDay(double moneyDay) {
            this.moneyDay = moneyDay;
        }

        public double getMoneyWeek() {
            return moneyWeek;
        }

        public void setMoneyWeek(double moneyWeek) {
            this.moneyWeek = moneyWeek;
        }

        public double getMoneyMonth() {
            return moneyMonth;
        }

        public void setMoneyMonth(double moneyMonth) {
            this.moneyMonth = moneyMonth;
        }

        public String getLastModify() {
            return lastModify;
        }

        public void setLastModify(String lastModify) {
            this.lastModify = lastModify;
        }

        public long getConfigId() {
            return configId;
        }

        public void setConfigId(long configId) {
            this.configId = configId;
        }

        public double getMoneyShorttime() {
            return moneyShorttime;
        }

        public void setMoneyShorttime(double moneyShorttime) {
            this.moneyShorttime = moneyShorttime;
        }

        public int getIsMoneyShorttime() {
            return isMoneyShorttime;
        }

        public void setIsMoneyShorttime(int isMoneyShorttime) {
            this.isMoneyShorttime = isMoneyShorttime;
        }
    }
}
