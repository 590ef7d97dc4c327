// Stand-in for the Wildfire IM client's user record: the public fields the app reads and writes.
package cn.wildfirechat.model;

public class UserInfo {
    public String uid;
    public String name;
    public String displayName;
    public String portrait;

    public UserInfo() {
    }
}
