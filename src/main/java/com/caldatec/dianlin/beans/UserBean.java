/*
 * Bundles the logged-in user's profile and money account into one object that
 * BaseApplication.setUser writes to ACache under USER and getUser_2 reads back after a restart.
 * Both nested classes implement Serializable because Java serialization of this object also writes
 * them; a non-serializable field would make the write throw NotSerializableException. getUserId_2
 * reads the id through getUser() and answers 0 when that part is null.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserBean implements Serializable {

    /**
     * Of the nested userBean type, not this outer class; it is null until set, and getUserId_2
     * then answers 0.
     */
    private userBean user;
    private AccountBean account;

    public userBean getUser() {
        return user;
    }

    public void setUser(userBean user) {
        this.user = user;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    /**
     * Profile, level and real-name data of the user; Serializable so it can be written inside the
     * outer object.
     */
    public static class userBean implements Serializable {
        /**
         * An int, so an absent id reads as 0, the same value getUserId_2 returns when there is no
         * user.
         */
        private int userId;
        private String app_token;
        private String nickName;
        private String phone;
        private String myCode;
        private String icon;
        private int integral;
        private String birthday;
        private String sex;
        /**
         * Real-name state: null not submitted, 0 under review, 1 verified, 2 rejected.
         */
        private Integer isAuth;
        private String realName;
        private String idCard;
        private String lvName;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getApp_token() {
            return app_token;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMyCode() {
            return myCode;
        }

        public void setMyCode(String myCode) {
            this.myCode = myCode;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * Returns null before any submission, so unboxing it into an int without a null check
         * throws NullPointerException; compare with equals instead, e.g.
         * Integer.valueOf(1).equals(getIsAuth()) for verified.
         */
        public Integer getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(Integer isAuth) {
            this.isAuth = isAuth;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getLvName() {
            return lvName;
        }

        public void setLvName(String lvName) {
            this.lvName = lvName;
        }
    }

    /**
     * Money amounts as BigDecimal, which keeps decimal values exact; each field is null until set,
     * so callers check it before any arithmetic.
     */
    public static class AccountBean implements Serializable {
        private int accountId;
        private BigDecimal amount;
        private BigDecimal freezeAmount;
        private BigDecimal agentFreezeAmount;
        private BigDecimal coin;

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public void setFreezeAmount(BigDecimal freezeAmount) {
            this.freezeAmount = freezeAmount;
        }

        public void setAgentFreezeAmount(BigDecimal agentFreezeAmount) {
            this.agentFreezeAmount = agentFreezeAmount;
        }

        public BigDecimal getCoin() {
            return coin;
        }

        public void setCoin(BigDecimal coin) {
            this.coin = coin;
        }
    }
}
