/*
 * Models a list of delivery addresses inside the success, msg and data wrapper. Only DataBean is
 * Serializable and has setters, so single entries can be edited and passed on while the wrapper
 * cannot.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.util.List;

public class MineChooseAddrBean {

    private boolean success;
    private String msg;
    /**
     * A plain list with no page info, unlike the paged beans here. It may be null.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive, so an entry built without an id reads 0.
         */
        private int takeDeliveryInfoId;
        private String userAddressName;
        private String phone;
        private String address;

        public int getTakeDeliveryInfoId() {
            return takeDeliveryInfoId;
        }

        public void setTakeDeliveryInfoId(int takeDeliveryInfoId) {
            this.takeDeliveryInfoId = takeDeliveryInfoId;
        }

        public String getUserAddressName() {
            return userAddressName;
        }

        public void setUserAddressName(String userAddressName) {
            this.userAddressName = userAddressName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
