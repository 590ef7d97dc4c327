// Stand-in for the Wildfire call engine: holds at most one audio call session in memory; there is no media and no signalling, so every invited participant is in the call at once.
package cn.wildfirechat.avenginekit;

import java.util.List;

public class AVEngineKit {
    private static final AVEngineKit INST = new AVEngineKit();

    private CallSession currentSession;

    private AVEngineKit() {
    }

    public static AVEngineKit Instance() {
        return INST;
    }

    /**
     * The call going on, null when there is none.
     */
    public synchronized CallSession getCurrentSession() {
        return currentSession;
    }

    /**
     * Starts a multi-party audio call of selfUserId with participantIds; null while another call
     * is going on.
     */
    public synchronized CallSession startMultiCall(String selfUserId, List<String> participantIds) {
        if (currentSession != null) {
            return null;
        }
        currentSession = new CallSession(this, selfUserId, participantIds);
        return currentSession;
    }

    synchronized void sessionEnded(CallSession session) {
        if (currentSession == session) {
            currentSession = null;
        }
    }
}
