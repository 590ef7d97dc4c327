/*
 * Groups the detail of one examination: the list of questions, the record of the attempt as a
 * nested Examination, and an id. Neither class is Parcelable and neither has logic beyond getters
 * and setters, so values arrive only through setters.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import java.util.List;

public class PbCloudExaminationDetail {

    /**
     * May be null if never set; the getter returns this list itself, so changes made through it
     * affect this object.
     */
    private List<PbCloudExaminationQuestion> examQuestion;
    private Examination examRecord;
    private Integer id;

    public void setExamQuestion(List<PbCloudExaminationQuestion> examQuestion) {
        this.examQuestion = examQuestion;
    }

    public void setExamRecord(Examination examRecord) {
        this.examRecord = examRecord;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public List<PbCloudExaminationQuestion> getExamQuestion() {
        return examQuestion;
    }

    public Examination getExamRecord() {
        return examRecord;
    }


    /**
     * Holds the attempt record with boxed fields, so any value the source omits stays null. Some
     * fields such as qnum and updateTime are declared after the getters that read them, which Java
     * allows because method bodies may use fields declared anywhere in the class.
     */
    public static class Examination {
        private Integer along;
        private Integer classify;
        private Integer cnum;
        /**
         * correctNum, errNum and cnum are stored separately; this class never checks that they add
         * up to qnum.
         */
        private Integer correctNum;
        /**
         * createTime, endTime, startTime and updateTime are strings; nothing in this class parses
         * or orders them.
         */
        private String createTime;
        private String endTime;
        private Integer errNum;
        /**
         * examId is a Long, matching PbCloudExamination.examId.
         */
        private Long examId;
        private String examName;
        /**
         * examTime here is a String, while PbCloudExamination holds examTime as an Integer, so the
         * two cannot be copied across without conversion.
         */
        private String examTime;
        private Integer id;
        /**
         * isPass is a boxed Integer, as in PbCloudExamination, so it can be null rather than
         * defaulting to false or 0.
         */
        private Integer isPass;
        private Integer myExamId;
        private Integer passGrade;

        public Integer getQnum() {
            return qnum;
        }

        private Integer qnum;

        public Integer getClassify() {
            return classify;
        }

        public String getExamName() {
            return examName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * score, totScroe and passGrade are independent fields; nothing here computes isPass or
         * compares a score with passGrade.
         */
        private Integer score;
        private String startTime;
        private Integer status;
        /**
         * Spelled totScroe to match the same field and accessor in PbCloudExamination.
         */
        private Integer totScroe;
        private String updateTime;
        private Integer userId;


        public void setAlong(Integer along) {
            this.along = along;
        }

        public void setClassify(Integer classify) {
            this.classify = classify;
        }

        public void setCnum(Integer cnum) {
            this.cnum = cnum;
        }

        public void setCorrectNum(Integer correctNum) {
            this.correctNum = correctNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setErrNum(Integer errNum) {
            this.errNum = errNum;
        }

        public void setExamId(Long examId) {
            this.examId = examId;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsPass(Integer isPass) {
            this.isPass = isPass;
        }

        public void setMyExamId(Integer myExamId) {
            this.myExamId = myExamId;
        }

        public void setPassGrade(Integer passGrade) {
            this.passGrade = passGrade;
        }

        public void setQnum(Integer qnum) {
            this.qnum = qnum;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTotScroe(Integer totScroe) {
            this.totScroe = totScroe;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Integer getPassGrade() {
            return passGrade;
        }

        public Integer getCnum() {
            return cnum;
        }

        public Integer getUserId() {
            return userId;
        }

        public Integer getScore() {
            return score;
        }

        public Integer getTotScroe() {
            return totScroe;
        }

        public Integer getAlong() {
            return along;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getErrNum() {
            return errNum;
        }

        public Long getExamId() {
            return examId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Integer getId() {
            return id;
        }

        public String getExamTime() {
            return examTime;
        }

        public Integer getIsPass() {
            return isPass;
        }

        public Integer getCorrectNum() {
            return correctNum;
        }

        public Integer getMyExamId() {
            return myExamId;
        }

        public Integer getStatus() {
            return status;
        }
    }
}
