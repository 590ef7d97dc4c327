/*
 * One task of a work list (OA, supervision): subject, author, task number, deadline and the page
 * that handles it (pendingUrl, which already has a query string). WorkDetail is the full task as
 * getPbCloudWorkDetail returns it. All values are shown as received.
 */
package cn.com.jalrero.zyt.ui.model.pb;

/**
 * Plain holder with no logic; each getter returns exactly what a parser or a setter stored.
 */
public class PbCloudWorkItem {
    private String subject;
    private String authorName;
    /**
     * Held as text, so leading zeros or letters in the task number come through unchanged.
     */
    private String jobId;
    private String endTime;
    /**
     * Because this already carries a query string, any extra parameter must be joined with &
     * rather than ?, since a second ? would become part of a value.
     */
    private String pendingUrl;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    /**
     * content is HTML.
     */
    public static class WorkDetail {
        /**
         * Static, so a WorkDetail needs no enclosing PbCloudWorkItem and can be parsed on its own.
         * Its names differ from the list item's (taskId and title rather than jobId and subject),
         * so values are not matched between the two by name.
         */
        private String taskId;
        private String title;
        private String content;
        private String feedback;
        private String org;
        /**
         * createTime and endTime are plain strings here too, so sorting or comparing deadlines
         * would need parsing first.
         */
        private String createTime;
        private String endTime;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
