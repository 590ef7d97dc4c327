/*
 * Bean for one topic entry with an id, parent id, remote icon URL, optional local icon resource
 * and sort key. Only getSort does any work: it substitutes -1 when no sort value is set.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import cn.hutool.core.util.ObjectUtil;

public class PbCloudTopicItem {

    private Integer id;
    private Integer pid; //父级ID
    private String icon; //图标URL地址
    private String name;
    private String topicName;
    private Integer sort;

    private Integer localIcon; //本地资源图标

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLocalIcon(Integer localIcon) {
        this.localIcon = localIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPid() {
        return pid;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getLocalIcon() {
        return localIcon;
    }
    public PbCloudTopicItem(){

    }

    /**
     * Sets only name and localIcon; id, pid, icon, topicName and sort stay null.
     */
    public PbCloudTopicItem(String name, Integer resIcon) {
        this.name = name;
        this.localIcon = resIcon;
    }

    /**
     * Never returns null: an unset sort yields -1, so an ascending comparison places such items
     * before any item whose sort is 0 or above.
     */
    public Integer getSort() {
        return ObjectUtil.defaultIfNull(sort, -1);
    }
}
