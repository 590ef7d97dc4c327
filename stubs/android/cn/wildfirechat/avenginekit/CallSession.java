// Stand-in for the Wildfire call engine's call session: participants, connected time, mute and speaker flags, invite and end; no audio is carried.
package cn.wildfirechat.avenginekit;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class CallSession {

    public enum CallState {
        Connected,
        Idle
    }

    public interface CallSessionCallback {
        void didParticipantJoined(String userId);

        void didCallEnd();
    }

    private final AVEngineKit engine;
    private final String selfUserId;
    private final List<String> participantIds = new ArrayList<>();
    private final long connectedTime;
    private CallState state = CallState.Connected;
    private boolean audioMuted;
    private boolean speakerOn;
    private CallSessionCallback callback;

    CallSession(AVEngineKit engine, String selfUserId, List<String> participantIds) {
        this.engine = engine;
        this.selfUserId = selfUserId;
        for (String id : participantIds) {
            if (!id.equals(selfUserId) && !this.participantIds.contains(id)) {
                this.participantIds.add(id);
            }
        }
        this.connectedTime = SystemClock.elapsedRealtime();
    }

    public void setCallback(CallSessionCallback callback) {
        this.callback = callback;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    /**
     * The others in the call, in the order they joined.
     */
    public synchronized List<String> getParticipantIds() {
        return new ArrayList<>(participantIds);
    }

    /**
     * SystemClock.elapsedRealtime() when the call was connected.
     */
    public long getConnectedTime() {
        return connectedTime;
    }

    public synchronized CallState getState() {
        return state;
    }

    public synchronized boolean isAudioMuted() {
        return audioMuted;
    }

    public synchronized void muteAudio(boolean muted) {
        audioMuted = muted;
    }

    public synchronized boolean isSpeakerOn() {
        return speakerOn;
    }

    public synchronized void setSpeakerOn(boolean on) {
        speakerOn = on;
    }

    /**
     * Adds these users to the call; ones already in it and the user are skipped. Each new one is
     * reported through didParticipantJoined.
     */
    public void inviteNewParticipants(List<String> userIds) {
        List<String> joined = new ArrayList<>();
        synchronized (this) {
            if (state != CallState.Connected) {
                return;
            }
            for (String id : userIds) {
                if (!id.equals(selfUserId) && !participantIds.contains(id)) {
                    participantIds.add(id);
                    joined.add(id);
                }
            }
        }
        for (String id : joined) {
            if (callback != null) {
                callback.didParticipantJoined(id);
            }
        }
    }

    public void endCall() {
        synchronized (this) {
            if (state == CallState.Idle) {
                return;
            }
            state = CallState.Idle;
        }
        engine.sessionEnded(this);
        if (callback != null) {
            callback.didCallEnd();
        }
    }
}
