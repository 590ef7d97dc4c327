/*
 * One course classification (课程分类): its id and the name shown on its tab.
 */
package cn.com.jalrero.zyt.ui.model.pb;

public class PbCloudCourseClassification {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
