/*
 * Carries one examination entry, with its identifiers, status codes, scores, counts and times, and
 * passes it between Android components as a Parcelable. All sixteen fields travel: the protected
 * Parcel constructor reads them in the same order writeToParcel writes them, classify first and
 * myExamId last. Every boxed number is preceded by a marker byte so null survives the trip, and
 * examName is the only string.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import android.os.Parcel;
import android.os.Parcelable;

public class PbCloudExamination implements Parcelable {
    /**
     * Android locates this static CREATOR by name; createFromParcel delegates to the protected
     * constructor and newArray returns a null-filled array of the given size.
     */
    public static final Parcelable.Creator<PbCloudExamination> CREATOR = new Parcelable.Creator<PbCloudExamination>() {
        @Override
        public PbCloudExamination createFromParcel(Parcel source) {
            return new PbCloudExamination(source);
        }

        @Override
        public PbCloudExamination[] newArray(int size) {
            return new PbCloudExamination[size];
        }
    };
    /**
     * All numeric fields are boxed so a missing value stays null rather than becoming 0, which is
     * why each needs the marker byte in the parcel code.
     */
    private Integer classify;
    private Integer nowRecordId;
    private Integer examNum;
    private String examName;
    private Integer validRecordId;
    private Integer nowStatus;
    private Integer validScore;
    private Integer userId;
    /**
     * The field, getter and setter all use the spelling totScroe;
     * PbCloudExaminationDetail.Examination uses the same name.
     */
    private Integer totScroe;
    private Integer validStatus;
    /**
     * The only Long field, so its parcel slot is written with writeLong and read with readLong;
     * pairing it with readInt would misalign everything after it.
     */
    private Long examId;
    private Integer questionNum;
    /**
     * useTime and examTime are stored as plain Integers with no unit conversion in this class.
     */
    private Integer useTime;
    private Integer examTime;
    /**
     * isPass is a boxed Integer, not a boolean, so it can hold any number or null as delivered.
     */
    private Integer isPass;
    private Integer myExamId;

    public Integer getClassify() {
        return classify;
    }

    public void setClassify(Integer classify) {
        this.classify = classify;
    }

    public Integer getNowRecordId() {
        return nowRecordId;
    }

    public void setNowRecordId(Integer nowRecordId) {
        this.nowRecordId = nowRecordId;
    }

    public Integer getExamNum() {
        return examNum;
    }

    public void setExamNum(Integer examNum) {
        this.examNum = examNum;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public Integer getValidRecordId() {
        return validRecordId;
    }

    public void setValidRecordId(Integer validRecordId) {
        this.validRecordId = validRecordId;
    }

    public Integer getNowStatus() {
        return nowStatus;
    }

    public void setNowStatus(Integer nowStatus) {
        this.nowStatus = nowStatus;
    }

    public Integer getValidScore() {
        return validScore;
    }

    public void setValidScore(Integer validScore) {
        this.validScore = validScore;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getTotScroe() {
        return totScroe;
    }

    public void setTotScroe(Integer totScroe) {
        this.totScroe = totScroe;
    }

    public Integer getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(Integer validStatus) {
        this.validStatus = validStatus;
    }

    public Long getExamId() {
        return examId;
    }

    public void setExamId(Long examId) {
        this.examId = examId;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public Integer getUseTime() {
        return useTime;
    }

    public void setUseTime(Integer useTime) {
        this.useTime = useTime;
    }

    public Integer getExamTime() {
        return examTime;
    }

    public void setExamTime(Integer examTime) {
        this.examTime = examTime;
    }

    public Integer getIsPass() {
        return isPass;
    }

    public void setIsPass(Integer isPass) {
        this.isPass = isPass;
    }

    public Integer getMyExamId() {
        return myExamId;
    }

    public void setMyExamId(Integer myExamId) {
        this.myExamId = myExamId;
    }

    public PbCloudExamination() {
    }

    /**
     * Reads fields in the writer's order. A marker byte of 0 means null with no value after it;
     * any other value means the number follows. For classify 1 and nowRecordId null the stream
     * begins byte 1, int 1, byte 0, then examNum's marker.
     */
    protected PbCloudExamination(Parcel parcel) {
        if (parcel.readByte() == 0) {
            classify = null;
        } else {
            classify = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            nowRecordId = null;
        } else {
            nowRecordId = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            examNum = null;
        } else {
            examNum = parcel.readInt();
        }
        // examName has no marker because readString itself restores a null written by writeString;
        // it sits between examNum and validRecordId in both methods.
        examName = parcel.readString();
        if (parcel.readByte() == 0) {
            validRecordId = null;
        } else {
            validRecordId = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            nowStatus = null;
        } else {
            nowStatus = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            validScore = null;
        } else {
            validScore = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            userId = null;
        } else {
            userId = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            totScroe = null;
        } else {
            totScroe = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            validStatus = null;
        } else {
            validStatus = parcel.readInt();
        }
        // Reads a long to match writeLong in writeToParcel.
        if (parcel.readByte() == 0) {
            examId = null;
        } else {
            examId = parcel.readLong();
        }
        if (parcel.readByte() == 0) {
            questionNum = null;
        } else {
            questionNum = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            useTime = null;
        } else {
            useTime = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            examTime = null;
        } else {
            examTime = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            isPass = null;
        } else {
            isPass = parcel.readInt();
        }
        // myExamId is read last; a field added to the writer after it must be read after this
        // block.
        if (parcel.readByte() == 0) {
            myExamId = null;
        } else {
            myExamId = parcel.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Testing for null before writeInt avoids unboxing a null Integer, which would throw
        // NullPointerException.
        if (classify == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(classify);
        }
        if (nowRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nowRecordId);
        }
        if (examNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(examNum);
        }
        dest.writeString(examName);
        if (validRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(validRecordId);
        }
        if (nowStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nowStatus);
        }
        if (validScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(validScore);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        if (totScroe == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totScroe);
        }
        if (validStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(validStatus);
        }
        // examId is written as a long after its marker, matching readLong in the constructor.
        if (examId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(examId);
        }
        if (questionNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(questionNum);
        }
        if (useTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(useTime);
        }
        if (examTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(examTime);
        }
        if (isPass == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isPass);
        }
        if (myExamId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(myExamId);
        }
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
