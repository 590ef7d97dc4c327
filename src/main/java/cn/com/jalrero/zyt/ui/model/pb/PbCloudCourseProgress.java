/*
 * Holds a progress snapshot as three nullable fields, beDuration, coDuration and watchTime, with
 * the same names and types as in PbCloudCourseChapter.WatchRecord but without its id fields; it
 * has no logic beyond getters and setters.
 */
package cn.com.jalrero.zyt.ui.model.pb;

public class PbCloudCourseProgress {
    private Integer beDuration;
    private Integer coDuration;
    private String watchTime;

    public Integer getBeDuration() {
        return beDuration;
    }

    public void setBeDuration(Integer beDuration) {
        this.beDuration = beDuration;
    }

    public Integer getCoDuration() {
        return coDuration;
    }

    public void setCoDuration(Integer coDuration) {
        this.coDuration = coDuration;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
