/*
 * One course of the course centre. courseType 1 is a file course, anything else a video course.
 * The detail adds courseInfo, the chapters and the member's course-level watch record, which is
 * also set on the courses of "my courses".
 */
package cn.com.jalrero.zyt.ui.model.pb;

import java.util.List;

public class PbCloudCourse {
    private Integer id;
    private String courseName;
    private String courseInfo;      //课程简介
    private Integer courseType;     //1 文件课 2 视频课
    private String coverImage;
    private Integer stuCount;       //学习人数
    private PbCloudCourseChapter.WatchRecord watchRecord;
    private List<PbCloudCourseChapter> chapterDtoList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(String courseInfo) {
        this.courseInfo = courseInfo;
    }

    public Integer getCourseType() {
        return courseType;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    /**
     * Agrees with the list's label, which calls a course a file course only when courseType is 1.
     */
    public boolean isVideoCourse() {
        return courseType == null || courseType != 1;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Integer getStuCount() {
        return stuCount;
    }

    public void setStuCount(Integer stuCount) {
        this.stuCount = stuCount;
    }

    public PbCloudCourseChapter.WatchRecord getWatchRecord() {
        return watchRecord;
    }

    public void setWatchRecord(PbCloudCourseChapter.WatchRecord watchRecord) {
        this.watchRecord = watchRecord;
    }

    public List<PbCloudCourseChapter> getChapterDtoList() {
        return chapterDtoList;
    }

    public void setChapterDtoList(List<PbCloudCourseChapter> chapterDtoList) {
        this.chapterDtoList = chapterDtoList;
    }
}
