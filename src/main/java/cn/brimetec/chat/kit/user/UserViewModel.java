/*
 * View model for the signed-in chat user.
 */
package cn.brimetec.chat.kit.user;

import androidx.lifecycle.ViewModel;

import cn.wildfirechat.remote.ChatManager;

public class UserViewModel extends ViewModel {

    /**
     * The signed-in user's id, "" when the IM client is disconnected.
     */
    public String getUserId() {
        return ChatManager.Instance().getUserId();
    }
}
