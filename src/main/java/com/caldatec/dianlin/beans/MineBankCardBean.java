/*
 * Models a paged list of the user's bank cards with a rate string, inside the success, msg and
 * data wrapper. Each card has a selected flag with a setter, the only writable field here, so the
 * client can mark which card is chosen.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineBankCardBean {

    private boolean success;
    private String msg;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private HeadLinesBean.PageBean page;
        private List<DataBean> data;
        /**
         * Set once for the whole list rather than per card, and kept as a string that must be
         * parsed before arithmetic.
         */
        private String rate;

        public HeadLinesBean.PageBean getPage() {
            return page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getRate() {
            return rate;
        }

        public static class DataBean {
            private int bankCardId;
            private String bankName;
            private String bankIcon;
            private String cardNumber;
            /**
             * Starts false. Setting it on one card leaves the others unchanged, so clearing them
             * is up to the caller.
             */
            private boolean selected;

            public int getBankCardId() {
                return bankCardId;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankIcon() {
                return bankIcon;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
