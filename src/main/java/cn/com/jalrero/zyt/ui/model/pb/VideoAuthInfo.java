/*
 * Holds a play authorization string together with metadata for one video: cover URL, duration,
 * status, title and video id. Both classes are plain field holders with no checks.
 */
package cn.com.jalrero.zyt.ui.model.pb;

public class VideoAuthInfo {

    /**
     * playAuth and videoMeta are set independently, so either may be null when read.
     */
    private String playAuth;
    private VideoInfo videoMeta;

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setVideoMeta(VideoInfo videoMeta) {
        this.videoMeta = videoMeta;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public VideoInfo getVideoMeta() {
        return videoMeta;
    }

    public static class VideoInfo{
        private String coverURL;
        /**
         * This is a primitive double, so an unset duration reads as 0.0 rather than null, and
         * callers can't tell a missing value from zero.
         */
        private double duration;
        /**
         * status is free text, and nothing here limits its values.
         */
        private String status;
        private String title;
        private String videoId;

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getVideoId() {
            return videoId;
        }

        public double getDuration() {
            return duration;
        }
    }

}
