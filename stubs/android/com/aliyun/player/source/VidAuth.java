// Stand-in for the Aliyun player SDK's VidAuth: a video id with its play credential, region and cover picture.
package com.aliyun.player.source;

public class VidAuth {

    private String region;
    private String vid;
    private String playAuth;
    private String coverPath;

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
