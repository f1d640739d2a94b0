/*
 * Wraps a reply about one bank card: its id, holder name, card number and a rate string, behind a
 * success flag.
 */
package com.caldatec.dianlin.beans;

public class BankCardBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed, so it stays null when the reply carries no id.
         */
        private Integer bankCardId;
        private String userName;
        private String cardNumber;
        /**
         * A string, so it must be parsed before any arithmetic.
         */
        private String rate;

        public Integer getBankCardId() {
            return bankCardId;
        }

        public String getUserName() {
            return userName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getRate() {
            return rate;
        }
    }
}
