/*
 * One article: the list rows use title, author, createTime ("yyyy-MM-dd HH:mm:ss") and
 * coverImage; the detail adds content, the view and like counts and whether this member liked it.
 * Passed to the detail screen as a Parcelable; the Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import android.os.Parcel;
import android.os.Parcelable;

public class PbCloudCommonItem implements Parcelable {

    /**
     * Android finds this field by name to rebuild the article, for example from the extras of the
     * Intent that opens the detail screen.
     */
    public static final Parcelable.Creator<PbCloudCommonItem> CREATOR = new Parcelable.Creator<PbCloudCommonItem>() {
        @Override
        public PbCloudCommonItem createFromParcel(Parcel source) {
            return new PbCloudCommonItem(source);
        }

        @Override
        public PbCloudCommonItem[] newArray(int size) {
            return new PbCloudCommonItem[size];
        }
    };

    /**
     * Boxed so an article can lack an id; the parcel code writes a presence byte ahead of it.
     */
    private Integer id;
    private String title;
    private String author;
    private String createTime;
    private String content;
    private String coverImage;  //封面图片地址
    /**
     * lookCount, loveCount and love are primitives, so when never set they read as 0, 0 and false
     * rather than null.
     */
    private int lookCount;      //浏览数
    private int loveCount;      //点赞数
    private boolean love;       //当前用户是否已点赞

    public PbCloudCommonItem() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    protected PbCloudCommonItem(Parcel parcel) {
        // A leading 0 byte means id was null and no int follows, so the next read is title; id 57
        // arrives as byte 1 followed by int 57.
        if (parcel.readByte() == 0) {
            id = null;
        } else {
            id = parcel.readInt();
        }
        title = parcel.readString();
        author = parcel.readString();
        createTime = parcel.readString();
        content = parcel.readString();
        coverImage = parcel.readString();
        lookCount = parcel.readInt();
        loveCount = parcel.readInt();
        // The flag travels as a byte: any nonzero value reads back as true, and writeToParcel
        // writes only 1 or 0.
        love = parcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt needs a primitive, so a null id would throw NullPointerException on unboxing;
        // the flag byte stands in for null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // The remaining fields follow in the order the Parcel constructor reads them; inserting a
        // field on one side only shifts every later read.
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(createTime);
        dest.writeString(content);
        dest.writeString(coverImage);
        dest.writeInt(lookCount);
        dest.writeInt(loveCount);
        dest.writeByte((byte) (love ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because none of the contents is a file descriptor.
        return 0;
    }
}
