/*
 * The member's own party organisation as getOrgInfo returns it: its number and name. Passed
 * between screens as a Parcelable.
 */
package cn.com.jalrero.zyt.ui.model.org;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgInfo implements Parcelable {

    /**
     * Android looks this field up by name to rebuild an OrgInfo from a Parcel, as when one is read
     * back from an Intent's extras.
     */
    public static final Parcelable.Creator<OrgInfo> CREATOR = new Parcelable.Creator<OrgInfo>() {
        @Override
        public OrgInfo createFromParcel(Parcel source) {
            return new OrgInfo(source);
        }

        @Override
        public OrgInfo[] newArray(int size) {
            return new OrgInfo[size];
        }
    };

    private String orgNo;
    private String name;

    public OrgInfo() {
    }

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

    /**
     * Reads orgNo before name, the order writeToParcel writes them; both are strings, so swapping
     * one side would exchange the two values without any error.
     */
    protected OrgInfo(Parcel parcel) {
        orgNo = parcel.readString();
        name = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgNo);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 because none of the contents is a file descriptor.
        return 0;
    }
}
