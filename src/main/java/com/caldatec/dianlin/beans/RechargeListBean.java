/*
 * Defines only a nested DataBean that holds one BigDecimal amount, fixed at construction.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;

public class RechargeListBean {

    public static class DataBean {
        private BigDecimal amount;

        public DataBean(BigDecimal amount) {
            this.amount = amount;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }
}
