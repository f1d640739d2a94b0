/*
 * Gathers one response's worth of profile data: the user, the account balances, an address, a
 * grade, a message list and several standalone flags and amounts. It reports its outcome through
 * two booleans, result and success, which are independent fields, so a caller must choose which
 * one to check. The nested types are plain holders with no setters, so every value keeps its Java
 * default unless written by reflection. Each nested object is null when the source lacks it.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;
import java.util.List;

public class MineMainBean {

    private boolean result;
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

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
        private UserInfoBean user;
        private AccountBean account;
        private AddressBean address;
        private GradeBean gradeBean;
        private List<MessageListBean> messageList;
        private String userName;
        private String idCard;
        private String reason;
        /**
         * isSetPassword and isLoginPassword are Integer rather than boolean, so they are null when
         * absent and hold whatever number was sent otherwise; check for null before unboxing or
         * comparing them.
         */
        private Integer isSetPassword;
        private Integer isLoginPassword;
        /**
         * allPrice is null when absent, so callers must check it before formatting or adding it.
         */
        private BigDecimal allPrice;
        /**
         * The coins today's sign-in gives, and the coins tomorrow's will give.
         */
        private int reward;
        private int backReward;

        public UserInfoBean getUser() {
            return user;
        }

        public AccountBean getAccount() {
            return account;
        }

        public AddressBean getAddress() {
            return address;
        }

        public GradeBean getGradeBean() {
            return gradeBean;
        }

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public String getUserName() {
            return userName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getReason() {
            return reason;
        }

        public Integer getIsSetPassword() {
            return isSetPassword;
        }

        public Integer getIsLoginPassword() {
            return isLoginPassword;
        }

        public BigDecimal getAllPrice() {
            return allPrice;
        }

        public int getReward() {
            return reward;
        }

        public int getBackReward() {
            return backReward;
        }

        public static class UserInfoBean {
            private int userId;
            private String nickName;
            private String phone;
            private String myCode;
            private String icon;
            private int integral;
            private String birthday;
            private String sex;
            /**
             * isAuth is an Integer and can be null, unlike the primitive userId and integral,
             * which read 0 when absent.
             */
            private Integer isAuth;

            public int getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhone() {
                return phone;
            }

            public String getMyCode() {
                return myCode;
            }

            public String getIcon() {
                return icon;
            }

            public int getIntegral() {
                return integral;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getSex() {
                return sex;
            }

            public Integer getIsAuth() {
                return isAuth;
            }
        }

        public static class AccountBean {
            private int accountId;
            /**
             * amount, freezeAmount, agentFreezeAmount and coin are independent BigDecimal values
             * that the class never combines, and each may be null.
             */
            private BigDecimal amount;
            private BigDecimal freezeAmount;
            private BigDecimal agentFreezeAmount;
            private BigDecimal coin;

            public int getAccountId() {
                return accountId;
            }

            public BigDecimal getAmount() {
                return amount;
            }

            public BigDecimal getFreezeAmount() {
                return freezeAmount;
            }

            public BigDecimal getAgentFreezeAmount() {
                return agentFreezeAmount;
            }

            public BigDecimal getCoin() {
                return coin;
            }
        }

        public static class AddressBean {
            /**
             * takeDeliveryInfoId is an int, so a missing id reads as 0.
             */
            private int takeDeliveryInfoId;
            private String userAddressName;
            private String phone;
            private String address;

            public int getTakeDeliveryInfoId() {
                return takeDeliveryInfoId;
            }

            public String getUserAddressName() {
                return userAddressName;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class GradeBean {
            private String name;

            public String getName() {
                return name;
            }

            /**
             * Builds the text by plain concatenation, so name "Gold" gives GradeBean{name='Gold'}
             * and a null name gives GradeBean{name='null'}.
             */
            @Override
            public String toString() {
                return "GradeBean{name='" + name + "'}";
            }
        }

        /**
         * Declares no fields, so each list entry carries no values of its own; only the size of
         * messageList, or whether it is null, can be read.
         */
        public static class MessageListBean {
        }
    }
}
