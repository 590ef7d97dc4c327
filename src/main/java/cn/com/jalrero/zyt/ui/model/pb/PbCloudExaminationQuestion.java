/*
 * Data holders for one exam question: a Question record paired with its list of QuestionOption
 * choices, plus a separate Answer type that pairs a number with an answer string. No method does
 * more than store or return a field, so each value is only as valid as whatever set it. All fields
 * use boxed types, so a value that is never set stays null rather than taking a default, and
 * callers must null-check before unboxing. Question and QuestionOption both hold an Integer
 * questionId, but nothing here checks that the options belong to the question.
 */
package cn.com.jalrero.zyt.ui.model.pb;

import java.util.List;

public class PbCloudExaminationQuestion {

    /**
     * Both top-level fields start null, so a reader of the options list must handle null as well
     * as empty; nothing here replaces null with an empty list.
     */
    private Question              examQuestion;
    private List<QuestionOption>  questionOptions;

    public void setExamQuestion(Question examQuestion) {
        this.examQuestion = examQuestion;
    }

    public void setQuestionOptions(List<QuestionOption> questionOptions) {
        // The list is stored by reference, so later changes the caller makes to that same list
        // show through getQuestionOptions.
        this.questionOptions = questionOptions;
    }

    public Question getExamQuestion() {
        return examQuestion;
    }

    public List<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    /**
     * Holds one question's text, answer fields and timing values; nothing in this class ties
     * answerStatus, questionAnswer and useAnswer to one another.
     */
    public static class Question{
        private String      analysis;
        private String      answerStatus;
        private String      answerTime;
        private String      createTime;
        /**
         * examId is a Long while the other identifiers here are Integer; narrowing it to int would
         * lose the high bits of any value above 2147483647.
         */
        private Long        examId;
        private Integer     examRecordId;
        private Integer     grade;
        /**
         * id and questionId are separate fields, and setting one never changes the other.
         */
        private Integer     id;
        private String      imageUrl;
        private Integer     num;
        private String      questionAnswer;
        private Integer     questionId;
        private String      questionTitle;
        /**
         * questionType is a raw Integer with no enumeration here, so any value, or null, is
         * accepted.
         */
        private Integer     questionType;
        private String      useAnswer;
        /**
         * Comparing two of these boxed Integers with == compares references, which only matches
         * the values inside the cached range -128 to 127, so use equals.
         */
        private Integer     useTime;

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public void setAnswerStatus(String answerStatus) {
            this.answerStatus = answerStatus;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExamId(Long examId) {
            this.examId = examId;
        }

        public void setExamRecordId(Integer examRecordId) {
            this.examRecordId = examRecordId;
        }

        public void setGrade(Integer grade) {
            this.grade = grade;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public void setQuestionId(Integer questionId) {
            this.questionId = questionId;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        public void setQuestionType(Integer questionType) {
            this.questionType = questionType;
        }

        public void setUseAnswer(String useAnswer) {
            this.useAnswer = useAnswer;
        }

        public void setUseTime(Integer useTime) {
            this.useTime = useTime;
        }

        public String getAnalysis() {
            return analysis;
        }

        public String getAnswerStatus() {
            return answerStatus;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Long getExamId() {
            return examId;
        }

        public Integer getExamRecordId() {
            return examRecordId;
        }

        public Integer getGrade() {
            return grade;
        }

        public Integer getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Integer getNum() {
            return num;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public Integer getQuestionId() {
            return questionId;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public Integer getQuestionType() {
            return questionType;
        }

        public String getUseAnswer() {
            return useAnswer;
        }

        public Integer getUseTime() {
            return useTime;
        }
    }

    /**
     * One selectable choice, linked back to a Question only through its questionId, which nothing
     * here checks; its own id is Long while questionId is Integer.
     */
    public static class QuestionOption{
        private String  code;
        private String  content;
        private String  createTime;
        private Long    id;
        private String  imageName;
        private String  imageUrl;
        private Integer questionId;
        private String  updateTime;

        public void setCode(String code) {
            this.code = code;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setQuestionId(Integer questionId) {
            this.questionId = questionId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCode() {
            return code;
        }

        public String getImageName() {
            return imageName;
        }

        public Integer getQuestionId() {
            return questionId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Pairs a question number with the answer text given for it; unlike the other two types, it
     * declares explicit constructors.
     */
    public static class Answer {
        private Integer number;
        private String useAnswer;

        public void setNumber(Integer number) {
            this.number = number;
        }

        public void setUseAnswer(String useAnswer) {
            this.useAnswer = useAnswer;
        }

        public Integer getNumber() {
            return number;
        }

        public String getUseAnswer() {
            return useAnswer;
        }

        /**
         * Leaves both fields null so they can be filled through the setters.
         */
        public Answer(){

        }

        /**
         * Stores both arguments as given, null included; for example, new Answer(3, "A") gives
         * getNumber() 3 and getUseAnswer() "A".
         */
        public Answer(Integer number,String useAnswer){
            this.number = number;
            this.useAnswer = useAnswer;
        }
    }
}
