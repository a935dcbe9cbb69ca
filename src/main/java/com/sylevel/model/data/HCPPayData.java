package com.sylevel.model.data;

/**
 * An H5 pay order: the gateway's address and the form fields to post to it.
 */
public class HCPPayData {
    /**
     * Reflective mappers bind the underscored name as it stands, so renaming it changes the key.
     */
    private String pay_url;
    private DataMap dataMap;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public void setDataMap(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    /** The gateway's form fields; every String field is posted. */
    public static class DataMap {
        private String orderId;
        /**
         * Kept as text and posted unchanged, so no rounding happens here.
         */
        private String amount;
        private String returnUrl;
        private String sign;

        public String getOrderId() {
            return orderId;
        }

        public String getAmount() {
            return amount;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public String getSign() {
            return sign;
        }

        /**
         * sign is the only field with a setter; the others can be set only by reflection.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
