/*
 * The screen of a multi-party audio call on the call engine's current session: the duration since
 * the call connected, counted every second; a tile (avatar and name) per person in the call, the
 * user first; mute and speaker toggles whose icons show their state; add participant opens the
 * contact picker and invites the picked users; minimise leaves the screen while the call goes on;
 * hang up ends the call, which closes the screen.
 */
package cn.brimetec.chat.kit.voip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.contact.pick.PickContactActivity;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.avenginekit.CallSession;
import cn.wildfirechat.model.UserInfo;

public class MultiCallAudioFragment extends Fragment implements CallSession.CallSessionCallback {
    private static final int REQUEST_CODE_ADD_PARTICIPANT = 100;

    @BindView(R2.id.durationTextView)
    TextView durationTextView;
    @BindView(R2.id.audioContainerGridLayout)
    GridLayout audioContainerGridLayout;
    @BindView(R2.id.speakerImageView)
    ImageView speakerImageView;
    @BindView(R2.id.muteImageView)
    ImageView muteImageView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateDurationRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - session.getConnectedTime();
            durationTextView.setText(String.format(Locale.ROOT, "%02d:%02d", elapsed / 60000, elapsed / 1000 % 60));
            // The next tick falls on the next whole second of the call, so late ticks do not add up.
            handler.postDelayed(this, 1000 - elapsed % 1000);
        }
    };
    private Unbinder unbinder;
    private CallSession session;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_call_audio, container, false);
        unbinder = ButterKnife.bind(this, view);
        session = AVEngineKit.Instance().getCurrentSession();
        if (session == null || session.getState() != CallSession.CallState.Connected) {
            requireActivity().finish();
            return view;
        }
        session.setCallback(this);
        addParticipantView(session.getSelfUserId());
        for (String userId : session.getParticipantIds()) {
            addParticipantView(userId);
        }
        updateMuteIcon();
        updateSpeakerIcon();
        updateDurationRunnable.run();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(updateDurationRunnable);
        if (session != null) {
            session.setCallback(null);
        }
        unbinder.unbind();
    }

    private void addParticipantView(String userId) {
        View tile = LayoutInflater.from(getContext()).inflate(R.layout.item_multi_call_participant, audioContainerGridLayout, false);
        tile.setTag(userId);
        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(userId);
        ((TextView) tile.findViewById(R.id.nameTextView)).setText(TextUtils.isEmpty(userInfo.displayName) ? userId : userInfo.displayName);
        ImageView portraitImageView = tile.findViewById(R.id.portraitImageView);
        GlideApp.with(portraitImageView).load(userInfo.portrait).placeholder(R.mipmap.avatar_def).into(portraitImageView);
        audioContainerGridLayout.addView(tile);
    }

    private void updateMuteIcon() {
        muteImageView.setImageResource(session.isAudioMuted() ? R.drawable.ic_call_mute_on : R.drawable.ic_call_mute_off);
    }

    private void updateSpeakerIcon() {
        speakerImageView.setImageResource(session.isSpeakerOn() ? R.drawable.ic_call_speaker_on : R.drawable.ic_call_speaker_off);
    }

    void speaker() {
        session.setSpeakerOn(!session.isSpeakerOn());
        updateSpeakerIcon();
    }

    void mute() {
        session.muteAudio(!session.isAudioMuted());
        updateMuteIcon();
    }

    void minimize() {
        requireActivity().finish();
    }

    void addParticipant() {
        startActivityForResult(new Intent(getActivity(), PickContactActivity.class), REQUEST_CODE_ADD_PARTICIPANT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_ADD_PARTICIPANT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<UserInfo> picked = data.getParcelableArrayListExtra(PickContactActivity.EXTRA_PICKED_USERS);
        if (picked == null) {
            return;
        }
        List<String> userIds = new ArrayList<>();
        for (UserInfo userInfo : picked) {
            userIds.add(userInfo.uid);
        }
        session.inviteNewParticipants(userIds);
    }

    void hangup() {
        session.endCall();
    }

    @Override
    public void didParticipantJoined(String userId) {
        if (audioContainerGridLayout != null) {
            addParticipantView(userId);
        }
    }

    @Override
    public void didCallEnd() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
