/*
 * Holds one topic entry as plain mutable properties filled through setters or either constructor,
 * with getSort supplying a fallback when no sort order was set.
 */
package cn.com.jalrero.zyt.ui.model.government;

import cn.hutool.core.util.ObjectUtil;

/**
 * 政务云话题
 */
public class GovernmentCloudTopicItem {
    private String topicName;
    private String name;
    private Integer id;
    /**
     * localIcon and icon are separate fields; the two-argument constructor fills only localIcon,
     * leaving icon null.
     */
    private String localIcon;
    private String icon;
    private Integer pid;
    private String targetUri;
    private Integer sort;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLocalIcon(String localIcon) {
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

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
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

    public String getLocalIcon() {
        return localIcon;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public GovernmentCloudTopicItem() {
    }

    /**
     * Sets only name and localIcon; id, pid, icon, targetUri, topicName and sort stay null.
     */
    public GovernmentCloudTopicItem(String name, String localIcon) {
        this.name = name;
        this.localIcon = localIcon;
    }

    /**
     * Returns -1 instead of null when sort is unset, so a caller unboxing or comparing the value
     * never meets null; a sort of 5 comes back as 5.
     */
    public Integer getSort() {
        return ObjectUtil.defaultIfNull(sort, -1);
    }
}
