/*
 * One topic of the home or party-building cloud tab with the items under it (children, whose pid
 * is this topic's id). type names the topic's slide list. Only getSort does any work: it
 * substitutes -1 when no sort value is set, as PbCloudTopicItem does.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import java.util.List;

import cn.hutool.core.util.ObjectUtil;

public class PbCloudTopic {

    private Integer id;
    private Integer pid; //父级ID
    private String name;
    private String icon; //图标URL地址
    private Integer localIcon; //本地资源图标
    private Integer sort;
    private String type;
    private List<PbCloudTopicItem> children;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(Integer localIcon) {
        this.localIcon = localIcon;
    }

    public Integer getSort() {
        return ObjectUtil.defaultIfNull(sort, -1);
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PbCloudTopicItem> getChildren() {
        return children;
    }

    public void setChildren(List<PbCloudTopicItem> children) {
        this.children = children;
    }
}
