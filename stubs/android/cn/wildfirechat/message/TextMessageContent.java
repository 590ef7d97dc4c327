// Stand-in for the Wildfire IM client's text message content.
package cn.wildfirechat.message;

public class TextMessageContent {
    private String content;

    public TextMessageContent() {
    }

    public TextMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
