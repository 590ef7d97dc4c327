/*
 * One member of an organisation as getOrgBook returns it. The organisation screens copy it into
 * an OrgListBean through fastjson, so its property names are the same as OrgListBean's.
 */
package cn.com.jalrero.zyt.ui.model.org;

public class OrgBook {
    private String name;
    private String orgNo;
    private String imUserId;
    private String img;
    private String orgName;
    private String deptName;
    private String pmJob;
    private int sex;            //0 未知 1 男 其他 女
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getPmJob() {
        return pmJob;
    }

    public void setPmJob(String pmJob) {
        this.pmJob = pmJob;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
