/*
 * Models the message centre list, with one DataBean per category, behind getters only.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MessageListBean {

    private List<DataBean> data;

    /**
     * May be null when absent, and is not paged.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One message category with its latest message; messageId is null when it has none.
     * readType 0 is unread.
     */
    public static class DataBean {
        /**
         * Boxed, so it can be null, while the int fields default to 0.
         */
        private Integer messageId;
        private int messageType;
        private String name;
        private String image;
        private String messageText;
        private String messageDate;
        /**
         * Primitive, so a missing value reads as 0, which the class comment defines as unread.
         */
        private int readType;

        public Integer getMessageId() {
            return messageId;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getMessageText() {
            return messageText;
        }

        public String getMessageDate() {
            return messageDate;
        }

        public int getReadType() {
            return readType;
        }
    }
}
