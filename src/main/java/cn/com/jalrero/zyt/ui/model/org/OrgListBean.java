/*
 * One row of the organisation browser: a child organisation (count 0, with its member count in
 * userNum) or a member (count 1, copied from an OrgBook). The member rows also carry what
 * PmInfoActivity shows. Passed between screens as a Parcelable; the Parcel constructor reads the
 * fields in the order writeToParcel writes them.
 */
package cn.com.jalrero.zyt.ui.model.org;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgListBean implements Parcelable {

    /**
     * Android finds this field by name to rebuild an OrgListBean, or an array of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<OrgListBean> CREATOR = new Parcelable.Creator<OrgListBean>() {
        @Override
        public OrgListBean createFromParcel(Parcel source) {
            return new OrgListBean(source);
        }

        @Override
        public OrgListBean[] newArray(int size) {
            return new OrgListBean[size];
        }
    };

    private String name;
    private String orgNo;
    private int count;          //0 组织 1 人员
    /**
     * Boxed so that it can be absent; the parcel code therefore writes a presence byte ahead of
     * it.
     */
    private Integer userNum;    //组织人数
    private String img;
    private String imUserId;
    private String orgName;
    private String deptName;
    private String pmJob;
    private int sex;            //0 未知 1 男 其他 女
    private String phone;

    /**
     * Lets an empty instance be created and then filled through the setters, which the fastjson
     * copy from OrgBook needs.
     */
    public OrgListBean() {
    }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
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

    /**
     * Reads each field in the same order and with the same type as writeToParcel. A new field must
     * go at the same place on both sides, or every later value is read from the wrong bytes.
     */
    protected OrgListBean(Parcel parcel) {
        name = parcel.readString();
        orgNo = parcel.readString();
        count = parcel.readInt();
        // A 0 byte means userNum was null and no int follows, so the next read is img; userNum 12
        // arrives as byte 1 followed by int 12.
        if (parcel.readByte() == 0) {
            userNum = null;
        } else {
            userNum = parcel.readInt();
        }
        img = parcel.readString();
        imUserId = parcel.readString();
        orgName = parcel.readString();
        deptName = parcel.readString();
        pmJob = parcel.readString();
        sex = parcel.readInt();
        phone = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(orgNo);
        dest.writeInt(count);
        // writeInt takes a primitive int, so unboxing a null userNum would throw
        // NullPointerException; the flag byte records null instead.
        if (userNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userNum);
        }
        dest.writeString(img);
        dest.writeString(imUserId);
        dest.writeString(orgName);
        dest.writeString(deptName);
        dest.writeString(pmJob);
        // sex is written as the int it holds, so any value, not only 0 and 1, survives the round
        // trip.
        dest.writeInt(sex);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        // 0 because none of the contents is a file descriptor.
        return 0;
    }
}
