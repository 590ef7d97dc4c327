/*
 * The signed-in party member as getPmInfo returns it, passed between screens as a Parcelable. The
 * Parcel constructor reads the fields in the order writeToParcel writes them; each boxed Integer
 * is preceded by a marker byte so that null survives.
 */
package cn.com.jalrero.zyt.ui.model.pm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds eleven profile fields of the party member behind plain getters and setters. CREATOR
 * rebuilds an instance through the protected Parcel constructor, so a new field must be written in
 * writeToParcel and read back at the same position in that constructor, or every later field is
 * read from the wrong place.
 */
public class PmInfo implements Parcelable {

    /**
     * Android looks up a public static field with exactly this name to unparcel the class; without
     * it, reading a PmInfo from an Intent or Bundle fails.
     */
    public static final Parcelable.Creator<PmInfo> CREATOR = new Parcelable.Creator<PmInfo>() {
        @Override
        public PmInfo createFromParcel(Parcel source) {
            return new PmInfo(source);
        }

        @Override
        public PmInfo[] newArray(int size) {
            // Only allocates the slots; the framework fills them when it reads an array of PmInfo.
            return new PmInfo[size];
        }
    };

    private Integer id;
    private String name;
    private String phone;
    private String img;
    private Integer totalIntegral;   //积分
    private String job;
    private String pmJob;            //党内职务
    private String nation;           //民族
    private String birthday;
    private String pmData;           //入党日期
    private String xshjcqk;          //应缴党费（元）

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public PmInfo() {
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(Integer totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPmJob() {
        return pmJob;
    }

    public void setPmJob(String pmJob) {
        this.pmJob = pmJob;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPmData() {
        return pmData;
    }

    public void setPmData(String pmData) {
        this.pmData = pmData;
    }

    public String getXshjcqk() {
        return xshjcqk;
    }

    public void setXshjcqk(String xshjcqk) {
        this.xshjcqk = xshjcqk;
    }

    /**
     * Must consume values in writeToParcel's order. For the two Integers a marker byte of 0 means
     * null and nothing follows; any other value means an int follows. For example, id 42 arrives
     * as bytes 1 then 42, while a null id arrives as a single 0 and readInt is skipped.
     */
    protected PmInfo(Parcel parcel) {
        if (parcel.readByte() == 0) {
            id = null;
        } else {
            id = parcel.readInt();
        }
        name = parcel.readString();
        phone = parcel.readString();
        img = parcel.readString();
        // totalIntegral's marker sits after img and before job, matching its write position.
        if (parcel.readByte() == 0) {
            totalIntegral = null;
        } else {
            totalIntegral = parcel.readInt();
        }
        job = parcel.readString();
        pmJob = parcel.readString();
        nation = parcel.readString();
        birthday = parcel.readString();
        pmData = parcel.readString();
        xshjcqk = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the int directly would unbox null and throw a NullPointerException, so null is
        // encoded as the marker alone.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Strings need no marker because writeString and readString carry null themselves.
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(img);
        if (totalIntegral == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalIntegral);
        }
        dest.writeString(job);
        dest.writeString(pmJob);
        dest.writeString(nation);
        dest.writeString(birthday);
        dest.writeString(pmData);
        dest.writeString(xshjcqk);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }
}
