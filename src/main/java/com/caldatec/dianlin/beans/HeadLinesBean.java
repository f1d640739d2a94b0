/*
 * Models a paged news list. A PageBean carries the current and total page numbers, and each
 * DataBean holds a news entry with its display fields and a separate set of share fields. PageBean
 * is referenced by many other beans in this package for their paging, so its shape is shared.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.util.List;

public class HeadLinesBean implements Serializable {

    private PageBean page;
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Used as the paging type by several other response classes here, so renaming or changing its
     * fields affects all of them.
     */
    public static class PageBean implements Serializable {
        /**
         * Both numbers are primitives, so a reply without paging reads as 0 and 0.
         */
        private int currentPage;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    public static class DataBean implements Serializable {
        private int newsId;
        private String title;
        private String author;
        /**
         * Kept as raw text, with no parsing or time zone applied here.
         */
        private String createTime;
        private String newsPic;
        /**
         * The share fields are separate from title and newsPic, so shared content can differ from
         * what the list shows.
         */
        private String shareTitle;
        private String shareSubTitle;
        private String sharePic;
        private String shareUrl;

        public int getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNewsPic() {
            return newsPic;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
