// Stand-in for the Aliyun player demo module's GlobalPlayerConfig: process-wide player settings (region and STS credentials).
package com.aliyun.player.alivcplayerexpand.constants;

public class GlobalPlayerConfig {

    public static String mRegion;
    public static String mStsAccessKeyId;
    public static String mStsSecurityToken;
    public static String mStsAccessKeySecret;
}
