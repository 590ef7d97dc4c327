/*
 * Hosts MultiCallAudioFragment. With extra "participants" (ArrayList of user ids) and no call
 * going on, it starts a multi-party audio call of the signed-in user with them; without, it shows
 * the call going on (e.g. after minimising) or closes when there is none.
 */
package cn.brimetec.chat.kit.voip;

import java.util.ArrayList;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.avenginekit.AVEngineKit;

public class MultiCallActivity extends WfcBaseActivity {
    public static final String EXTRA_PARTICIPANTS = "participants";

    @Override
    protected int contentLayout() {
        return R.layout.activity_multi_call;
    }

    @Override
    protected void afterViews() {
        AVEngineKit engine = AVEngineKit.Instance();
        ArrayList<String> participants = getIntent().getStringArrayListExtra(EXTRA_PARTICIPANTS);
        if (engine.getCurrentSession() == null && participants != null && !participants.isEmpty()) {
            engine.startMultiCall(ChatManagerHolder.gChatManager.getUserId(), participants);
        }
        if (engine.getCurrentSession() == null) {
            finish();
            return;
        }
        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFrameLayout, new MultiCallAudioFragment())
                    .commit();
        }
    }
}
