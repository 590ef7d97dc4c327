/*
 * Holds the IM client that the kit and the app share; WfcUIKit.init fills it.
 */
package cn.brimetec.chat.kit;

import cn.wildfirechat.remote.ChatManager;

public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
