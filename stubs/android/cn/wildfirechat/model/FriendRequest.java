// Stand-in for the Wildfire IM client's friend request: who asked whom, with what intro, and whether it was accepted.
package cn.wildfirechat.model;

public class FriendRequest {
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_ACCEPTED = 1;

    public String from;
    public String to;
    public String reason;
    public int status;
    public long timestamp;

    public FriendRequest() {
    }
}
