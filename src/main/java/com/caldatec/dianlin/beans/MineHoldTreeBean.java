/*
 * Carries a paged list of tree entries, each only an id and a name, inside the success, msg and
 * data envelope. The list and the page are returned as stored, so a caller gets null when the
 * source had none.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineHoldTreeBean {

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

        public HeadLinesBean.PageBean getPage() {
            return page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int treeId;
            private String treeName;

            public int getTreeId() {
                return treeId;
            }

            public String getTreeName() {
                return treeName;
            }
        }
    }
}
