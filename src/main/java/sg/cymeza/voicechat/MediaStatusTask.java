/*
 * Handles one media SDK status report for a VoiceMediaSession. It logs the code with the session's
 * reconnect timing, feeds it to audioStats, then translates it into a call on the session's
 * dispatcher. Connection codes also update session.retryCount, which is passed along with most
 * events. Later reports read retryCount back, together with sdkState.peerConnected.
 */
package sg.cymeza.voicechat;

public final class MediaStatusTask implements Runnable {
    public final VoiceMediaSession owner;
    public final int state;
    public final int param1;
    public final int param2;

    /**
     * Parameter order differs from field order: the owner comes last.
     */
    public MediaStatusTask(int state, int param1, int param2, VoiceMediaSession owner) {
        this.owner = owner;
        this.state = state;
        this.param1 = param1;
        this.param2 = param2;
    }

    // Logs a media SDK status code and forwards it to the session's status listener.
    @Override
    public final void run() {
        VoiceMediaSession session = this.owner;
        // Without yyMedia the report is dropped after a warning, and neither audioStats nor the
        // dispatcher is touched.
        if (session.yyMedia == null) {
            MediaTopics.FIRST_AUDIO.warn(VoiceMediaSession.logTag, "yyMedia is null");
        } else {
            int startTime = (int) session.audioStats.startTime;
            long broken = session.audioStats.totalTime;
            LogFacade.info(VoiceMediaSession.logTag,
                    "state:" + this.state + " param1:" + this.param1 + " param2:" + this.param2
                    + " mMsReconnectTs(" + startTime + ") mMsBrokenTotalTs(" + broken + ")");
            // audioStats sees the code first; if it throws, nothing is dispatched.
            try {
                session.audioStats.onEvent(this.state);
            } catch (Exception e) {
                MediaTopics.FIRST_AUDIO.error(VoiceMediaSession.logTag, "handle media status failed", e);
                return;
            }
            RoomState stateHolder = session.sdkState;
            MediaSdkCallbackDispatcher dispatcher = session.statusListener;
            try {
                if (901 == this.state || 902 == this.state) {
                    // 902 is the TCP variant and dispatches code 8, while 901 dispatches 4. The
                    // stored value is 3 once a peer has connected, otherwise 2.
                    session.retryCount = !stateHolder.peerConnected ? 2 : 3;
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag,
                            "MEDIA_SERVER_CONNECTED tcp:" + (902 == this.state));
                    dispatcher.onEvent(session.retryCount, 902 == this.state ? 8 : 4);
                } else if (909 == this.state) {
                    session.retryCount = 3;
                    // Setting peerConnected changes later results: 901 and 902 then store 3, and
                    // 903 stores 4.
                    stateHolder.peerConnected = true;
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_PEER_CONNECTED");
                    dispatcher.onEvent(session.retryCount, 0);
                } else if (903 == this.state) {
                    // Example: before any 909, a 903 stores 0; after a 909 it stores 4.
                    session.retryCount = stateHolder.peerConnected ? 4 : 0;
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_SERVER_CONNECTING");
                    dispatcher.onEvent(session.retryCount, 0);
                } else if (904 == this.state) {
                    session.retryCount = 1;
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_SERVER_CONNECT_FAIL");
                    dispatcher.onEvent(session.retryCount, 0);
                } else if (920 == this.state) {
                    int sdkStateSid = stateHolder.currentSid.get();
                    // The 0xFFFFFFFFL mask prints sids as unsigned, so -1 shows as 4294967295.
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag,
                            "MEDIA_REGET_MS_LIST sid:" + (this.param1 & 0xFFFFFFFFL) + " sdkStateSid:" + (sdkStateSid & 0xFFFFFFFFL));
                    // The third argument is 1 when no sid is known yet (0) or the sid equals
                    // param1, otherwise 2. For example, sid 7 with param1 7 gives 1, and with
                    // param1 9 gives 2.
                    dispatcher.onConfigEvent(this.param1, this.param2, 0 == sdkStateSid ? 1 : sdkStateSid == this.param1 ? 1 : 2);
                } else if (910 == this.state) {
                    // Acts only while sdkState.state is 2. The check against 5 makes repeated
                    // reports dispatch once until retryCount changes.
                    if (2 == stateHolder.state && 5 != session.retryCount) {
                        session.retryCount = 5;
                        MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_PEER_NOT_ALIVE");
                        dispatcher.onEvent(session.retryCount, 0);
                    }
                } else if (911 == this.state) {
                    session.retryCount = 3;
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MS_PEER_CONNECTED");
                    dispatcher.onEvent(session.retryCount, 0);
                } else if (912 == this.state) {
                    // 912, 919 and 924 leave retryCount unchanged and send it with codes 3, 5 and
                    // 9.
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_RECORDER_DEVICE_ERROR");
                    dispatcher.onEvent(session.retryCount, 3);
                } else if (919 == this.state) {
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_AUDIO_RECORD_STARTED");
                    dispatcher.onEvent(session.retryCount, 5);
                } else if (924 == this.state) {
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_FIRST_PACKET_SENDED");
                    dispatcher.onEvent(session.retryCount, 9);
                } else if (1001 == this.state) {
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "OP_SUCCESS_MS_IP_REPORT");
                    // 1001 and 1003 send param1 as the first argument instead of retryCount.
                    dispatcher.onEvent(this.param1, 11);
                } else if (1002 == this.state) {
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "OP_FAIL_MS_IP_REPORT");
                    dispatcher.onConfigEvent(this.param1, this.param2, 12);
                } else if (1003 == this.state) {
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "OP_MEDIA_AUDIO_FLAG_REPORT");
                    dispatcher.onEvent(this.param1, 13);
                } else if (927 == this.state) {
                    // 927 and 928 are only logged; codes matching no branch are ignored.
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_PLAY_RECORD_PROCESS_DONE");
                } else if (928 == this.state) {
                    MediaTopics.FIRST_AUDIO.info(VoiceMediaSession.logTag, "MEDIA_CONNECT_ERROR");
                } else if (this.state == 1004) {
                    YYLog.info(VoiceMediaSession.logTag, "OP_SUCCESS_MS_IP_PORT_REPORT: " + this.param1 + ", " + this.param2);
                    dispatcher.onConfigEvent(this.param1, this.param2, 17);
                } else if (this.state == 1005) {
                    YYLog.info(VoiceMediaSession.logTag, "OP_FAIL_MS_IP_PORT_REPORT: " + this.param1 + ", " + this.param2);
                    dispatcher.onConfigEvent(this.param1, this.param2, 18);
                } else if (this.state == 1006) {
                    YYLog.info(VoiceMediaSession.logTag, "OP_AUDIO_LINK_RECV_FIRST_PACKET: " + this.param1 + ", " + this.param2);
                    dispatcher.onConfigEvent(this.param1, this.param2, 19);
                }
            } catch (Exception e) {
                // Dispatcher exceptions are logged and not rethrown.
                MediaTopics.FIRST_AUDIO.error(VoiceMediaSession.logTag, "handle media status failed", e);
            }
        }
    }
}
