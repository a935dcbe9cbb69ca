/*
 * Wraps one page of notices as a BaseModel reply. NoticeData holds the notices of the page
 * together with the page index and the total page count, and each Notice carries an id, title,
 * content and release time. Both nested classes expose getters only.
 */
package com.sylevel.model;

import java.util.List;

/**
 * Response carrying a page of notices.
 */
public class NoticeModel extends BaseModel {
    private NoticeData data;

    public NoticeData getData() {
        return data;
    }

    public void setData(NoticeData data) {
        this.data = data;
    }

    public static class NoticeData {
        private List<Notice> items;
        /**
         * Both counters are ints that default to 0, so a missing value reads the same as a real
         * zero.
         */
        private int pageIndex;
        private int totalPage;

        public List<Notice> getItems() {
            return items;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    /**
     * The release time is a long, read as is; this class does no conversion of it.
     */
    public static class Notice {
        private int id;
        private String noticeTitle;
        private String noticeContent;
        private long releaseTime;

        public int getId() {
            return id;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public long getReleaseTime() {
            return releaseTime;
        }
    }
}
