/*
 * One organisation with its direct child organisations, as getOrgTreeInfo returns it; userNum is
 * the number of members in it and below it.
 */
package cn.com.jalrero.zyt.ui.model.org;

import java.util.List;

public class OrgTreeInfo {
    private String orgNo;
    private String name;
    private Integer userNum;
    private List<OrgTreeInfo> childOrgs;

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public List<OrgTreeInfo> getChildOrgs() {
        return childOrgs;
    }

    public void setChildOrgs(List<OrgTreeInfo> childOrgs) {
        this.childOrgs = childOrgs;
    }
}
