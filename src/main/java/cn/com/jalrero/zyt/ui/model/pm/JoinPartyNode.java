/*
 * One node of the join-party procedure from /fzdy/bzdyList. A parentId of "-1" marks a stage;
 * the other nodes are its steps. done, createdDate and subNodes are filled in by the app from the
 * member's JoinPartyLog records.
 */
package cn.com.jalrero.zyt.ui.model.pm;

import java.util.List;

public class JoinPartyNode {
    private String id;
    private String parentId;            //父节点id，"-1"为根节点
    private String name;
    private int px;                     //排序
    private boolean done;               //是否已完成
    private long createdDate;           //完成时间
    private List<JoinPartyNode> subNodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public List<JoinPartyNode> getSubNodes() {
        return subNodes;
    }

    public void setSubNodes(List<JoinPartyNode> subNodes) {
        this.subNodes = subNodes;
    }
}
