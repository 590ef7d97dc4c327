/*
 * Wraps a course listing: a period string, a total count and a nested page of course records with
 * a next-page flag, read safely through getCourses.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import cn.hutool.core.util.ObjectUtil;

import java.util.Collections;
import java.util.List;

public class MyCourseDetail {
    /**
     * Returns an empty list when the page is null or its records are null or empty, because
     * hutool's hasEmpty reports true for any such argument; otherwise the page's own list is
     * returned.
     */
    public List<PbCloudCourse> getCourses() {
        if (courseDtoIPage == null || ObjectUtil.hasEmpty(courseDtoIPage, courseDtoIPage.records)) {
            return Collections.emptyList();
        }
        return courseDtoIPage.getRecords();
    }

    private String totalPeriod;

    private MyCoursePage courseDtoIPage;

    public Integer getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(Integer totalSum) {
        this.totalSum = totalSum;
    }

    private Integer totalSum;

    public String getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(String totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public MyCoursePage getCourseDtoIPage() {
        return courseDtoIPage;
    }

    public void setCourseDtoIPage(MyCoursePage courseDtoIPage) {
        this.courseDtoIPage = courseDtoIPage;
    }

    /**
     * One page of results; records may be null until set, which getCourses guards against.
     */
    public static class MyCoursePage {
        //记录
        private List<PbCloudCourse> records;
        private boolean hasNextPage;


        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<PbCloudCourse> getRecords() {
            return records;
        }

        public void setRecords(List<PbCloudCourse> records) {
            this.records = records;
        }
    }
}
