/*
 * One comment on an article: who wrote it (nickname, avatar), the text and when
 * ("yyyy-MM-dd HH:mm:ss").
 */
package cn.com.jalrero.zyt.ui.model.pb;

public class PbCloudCommentItem {
    private String nickname;
    /**
     * Handed to Glide as it stands; when it is null or fails to load, the adapter shows the
     * default avatar.
     */
    private String avatar;
    private String content;
    /**
     * Kept as text and shown unparsed, so the comment list does no time-zone conversion or
     * reformatting.
     */
    private String createTime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
