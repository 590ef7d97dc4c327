/*
 * Answer of the login request: the IM user id and IM token that ChatManager connects with, and the
 * cmsToken that every /cms request sends.
 */
package cn.com.jalrero.zyt.app.model.login;

public class LoginResult {
    private String userId;
    private String token;
    private String cmsToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCmsToken() {
        return cmsToken;
    }

    public void setCmsToken(String cmsToken) {
        this.cmsToken = cmsToken;
    }
}
