/*
 * Carries one course chapter and moves it between Android components as a Parcelable, alongside
 * two nested plain holders for the chapter's video metadata and watch record. The Parcel
 * constructor and writeToParcel form a pair that must read and write the same fields in the same
 * order: id, chapterName, textContent, sort, courseId. Video and watchRecord are set only through
 * setters and are not written to the Parcel, so a chapter rebuilt through CREATOR has both null.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import android.os.Parcel;
import android.os.Parcelable;

public class PbCloudCourseChapter implements Parcelable {

    /**
     * Android finds this static field by name when unparceling; createFromParcel hands the Parcel
     * to the protected constructor, and newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Parcelable.Creator<PbCloudCourseChapter> CREATOR = new Parcelable.Creator<PbCloudCourseChapter>() {
        @Override
        public PbCloudCourseChapter createFromParcel(Parcel source) {
            return new PbCloudCourseChapter(source);
        }

        @Override
        public PbCloudCourseChapter[] newArray(int size) {
            return new PbCloudCourseChapter[size];
        }
    };
    /**
     * Boxed Integers, so each can be null; the parcel code writes a marker byte before each of id,
     * sort and courseId to keep that null.
     */
    private Integer id;
    private String chapterName;
    private String textContent;
    private Integer sort;
    private Integer courseId;
    private Video video;
    private WatchRecord watchRecord;

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setWatchRecord(WatchRecord watchRecord) {
        this.watchRecord = watchRecord;
    }

    public Integer getId() {
        return id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getTextContent() {
        return textContent;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Video getVideo() {
        return video;
    }

    public WatchRecord getWatchRecord() {
        return watchRecord;
    }

    public PbCloudCourseChapter() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. For each nullable Integer a marker byte
     * comes first: 0 means null and no int follows, anything else means an int follows. For id 7,
     * sort null and courseId 3 the reads go byte 1, int 7, two strings, byte 0, byte 1, int 3.
     */
    protected PbCloudCourseChapter(Parcel parcel) {
        if (parcel.readByte() == 0) {
            id = null;
        } else {
            id = parcel.readInt();
        }
        // Strings need no marker because readString returns null for a null written by
        // writeString.
        chapterName = parcel.readString();
        textContent = parcel.readString();
        if (parcel.readByte() == 0) {
            sort = null;
        } else {
            sort = parcel.readInt();
        }
        // courseId is the last field read; anything the writer adds after it must be read here
        // next.
        if (parcel.readByte() == 0) {
            courseId = null;
        } else {
            courseId = parcel.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null test comes before writeInt because passing a null Integer would unbox it and
        // throw NullPointerException.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // chapterName and textContent go between id and sort, matching the two readString calls in
        // the constructor.
        dest.writeString(chapterName);
        dest.writeString(textContent);
        if (sort == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sort);
        }
        if (courseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(courseId);
        }
    }

    /**
     * Returns 0 since no field is a file descriptor needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Plain holder for the chapter's video, filled through setters; it is not Parcelable and has
     * no parcel code of its own.
     */
    public static class Video {
        private String accessKeyId;
        private String accessKeySecret;
        private String appId;
        private String auditStatus;
        private Integer cateId;
        private String cateName;
        private String coverURL;
        private String createTime;
        private String description;
        /**
         * A primitive double, so an unset duration reads as 0.0 rather than null, unlike the boxed
         * size and cateId.
         */
        private double duration;
        private String modifyTime;
        private String regionId;
        private Integer size;
        private String status;
        private String tags;
        private String templateGroupId;
        private String title;
        private String videoId;

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setCateId(Integer cateId) {
            this.cateId = cateId;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTemplateGroupId(String templateGroupId) {
            this.templateGroupId = templateGroupId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getDescription() {
            return description;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getCateName() {
            return cateName;
        }

        public String getTemplateGroupId() {
            return templateGroupId;
        }

        public String getTags() {
            return tags;
        }

        public double getDuration() {
            return duration;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public Integer getSize() {
            return size;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRegionId() {
            return regionId;
        }

        public Integer getCateId() {
            return cateId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Plain holder with nullable boxed fields for one watch record, linking chapterId and courseId
     * to companyUserId; its beDuration, coDuration and watchTime match the fields of
     * PbCloudCourseProgress.
     */
    public static class WatchRecord {
        private Integer beDuration;
        private Integer chapterId;
        private Integer coDuration;
        private Integer companyUserId;
        private Integer courseId;
        private Integer id;
        /**
         * watchTime is kept as a string; nothing here parses it.
         */
        private String watchTime;

        public void setBeDuration(Integer beDuration) {
            this.beDuration = beDuration;
        }

        public void setChapterId(Integer chapterId) {
            this.chapterId = chapterId;
        }

        public void setCoDuration(Integer coDuration) {
            this.coDuration = coDuration;
        }

        public void setCompanyUserId(Integer companyUserId) {
            this.companyUserId = companyUserId;
        }

        public void setCourseId(Integer courseId) {
            this.courseId = courseId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setWatchTime(String watchTime) {
            this.watchTime = watchTime;
        }

        public Integer getCoDuration() {
            return coDuration;
        }

        public Integer getChapterId() {
            return chapterId;
        }

        public Integer getCompanyUserId() {
            return companyUserId;
        }

        public String getWatchTime() {
            return watchTime;
        }

        public Integer getId() {
            return id;
        }

        public Integer getBeDuration() {
            return beDuration;
        }

        public Integer getCourseId() {
            return courseId;
        }
    }
}
