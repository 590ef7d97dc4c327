// Stand-in for the Wildfire IM client's message: a text sent by one user to another, with its id and time.
package cn.wildfirechat.message;

public class Message {
    public long messageId;
    public String sender;
    /**
     * The receiving user of a single chat.
     */
    public String target;
    public TextMessageContent content;
    public long serverTime;

    public Message() {
    }
}
