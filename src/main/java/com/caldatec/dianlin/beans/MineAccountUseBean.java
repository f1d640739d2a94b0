/*
 * Wraps an account balance reply, giving the available and frozen amounts as BigDecimal behind a
 * success flag and message.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;

public class MineAccountUseBean {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BigDecimal amount;
        /**
         * Held separately from amount; nothing here adds or subtracts the two.
         */
        private BigDecimal freezeAmount;

        public BigDecimal getAmount() {
            return amount;
        }

        public BigDecimal getFreezeAmount() {
            return freezeAmount;
        }
    }
}
