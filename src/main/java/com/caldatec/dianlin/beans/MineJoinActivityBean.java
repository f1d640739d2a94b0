/*
 * Carries a paged list of activity entries behind the success and msg envelope, with the activity
 * details nested two levels deep. Each DataBean holds an ActivityBean, and that ActivityBean's own
 * activity field holds the ActivityInfoBean. The details are therefore reached by
 * getActivity().getActivity(), and either step can return null.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class MineJoinActivityBean {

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
            private int activityId;
            /**
             * This entry-level state is separate from ActivityInfoBean.state; the two ints can
             * differ, and either reads as 0 when missing.
             */
            private int state;
            private int type;
            private ActivityBean activity;

            public int getActivityId() {
                return activityId;
            }

            public int getState() {
                return state;
            }

            public int getType() {
                return type;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public static class ActivityBean {
                /**
                 * Shares its name with the enclosing DataBean.activity field one level up, but the
                 * types differ: ActivityBean outside, ActivityInfoBean here.
                 */
                private ActivityInfoBean activity;

                public ActivityInfoBean getActivity() {
                    return activity;
                }

                public static class ActivityInfoBean {
                    private int state;
                    private String nickName;
                    private String surface;
                    private String activityTime;
                    /**
                     * activityMaxUser is an int, so an absent limit reads as 0.
                     */
                    private int activityMaxUser;

                    public int getState() {
                        return state;
                    }

                    public String getNickName() {
                        return nickName;
                    }

                    public String getSurface() {
                        return surface;
                    }

                    public String getActivityTime() {
                        return activityTime;
                    }

                    public int getActivityMaxUser() {
                        return activityMaxUser;
                    }
                }
            }
        }
    }
}
