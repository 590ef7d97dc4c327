/*
 * One row of a contact list: either a member (wrapping the member's chat user) or an
 * organisation that can be opened to show its own rows. Organisations are not checkable and carry
 * their number and member count; members carry their organisation, department and post. The sort
 * name orders and indexes the rows.
 */
package cn.brimetec.chat.kit.contact.model;

import cn.wildfirechat.model.UserInfo;

public class UIUserInfo {
    private final UserInfo userInfo;
    private boolean org;
    private String orgNo;
    private String orgName;
    private String deptName;
    private String title;
    private boolean checkable = true;
    private Integer userNum;
    private String sortName;

    public UIUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Stores the name the row is sorted and indexed by.
     */
    public static void setSortNameOfUser(UIUserInfo info, String sortName) {
        info.sortName = sortName == null ? "" : sortName;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isOrg() {
        return org;
    }

    public void setOrg(boolean org) {
        this.org = org;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public String getSortName() {
        return sortName;
    }
}
