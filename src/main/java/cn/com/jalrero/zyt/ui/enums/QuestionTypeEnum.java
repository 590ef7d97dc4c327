/*
 * Enumerates three question types, each pairing an integer code with a bracketed display label,
 * and turns a code back into its constant.
 */
package cn.com.jalrero.zyt.ui.enums;

public enum QuestionTypeEnum {
    SINGLE(0, "（单选题）"),
    MULTI(1, "（多选题）"),
    JUDGE(2, "（判断题）");

    private int value;
    private String description;

    QuestionTypeEnum(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans values() in declaration order and returns the first match; an unknown code such as 3
     * throws IllegalArgumentException, never null.
     */
    public static QuestionTypeEnum getByValue(int value) {
        for (QuestionTypeEnum qte : QuestionTypeEnum.values()) {
            if (qte.value == value) {
                return qte;
            }
        }
        throw new IllegalArgumentException("题目类型不支持:" + value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
