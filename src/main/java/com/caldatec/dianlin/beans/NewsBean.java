/*
 * Carries a paged list of messages, each with messageText, redText and messageDate strings. Unlike
 * most of its sibling beans, it reports its outcome through result rather than success, so callers
 * must check isResult().
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class NewsBean {

    private boolean result;
    private String msg;
    private DataBeanX data;

    public boolean isResult() {
        return result;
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

        public HeadLinesBean.PageBean getPage() {
            return page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * All three fields are Strings that read null when absent; messageDate is not parsed
             * here.
             */
            private String messageText;
            private String redText;
            private String messageDate;

            public String getMessageText() {
                return messageText;
            }

            public String getRedText() {
                return redText;
            }

            public String getMessageDate() {
                return messageDate;
            }
        }
    }
}
