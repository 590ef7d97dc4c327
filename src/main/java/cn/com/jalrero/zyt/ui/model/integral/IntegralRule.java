/*
 * One rule for earning points: its kind and a description. The rules are shown in id order.
 */
package cn.com.jalrero.zyt.ui.model.integral;

public class IntegralRule {
    private Integer id;
    private String ruleType;
    private String description;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
