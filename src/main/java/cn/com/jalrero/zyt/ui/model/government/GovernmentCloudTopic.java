/*
 * One section of the government cloud tab, read from the bundled government_topics.json: a name
 * and the tiles under it.
 */
package cn.com.jalrero.zyt.ui.model.government;

import java.util.List;

public class GovernmentCloudTopic {
    private String name;
    private List<GovernmentCloudTopicItem> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GovernmentCloudTopicItem> getChildren() {
        return children;
    }

    public void setChildren(List<GovernmentCloudTopicItem> children) {
        this.children = children;
    }
}
