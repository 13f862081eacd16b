/*
 * Handles one media first-frame event as a Runnable, acting only when the event's token equals the
 * session's current sid or is a nonzero PK sid. Event 922, first frame played, logs the sid, may
 * mark the frame played depending on a setting cached on the session, records the sid in
 * pendingSids and reports event 6. Event 923, first frame arrived, logs and reports event 7. Any
 * other event type does nothing.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomUiGlobals

class FirstFrameEventTask(
    val eventType: Int,
    val sid: Int,
    val token: Int,
    val media: VoiceMediaSession
) : Runnable {

    override fun run() {
        val session = media

        when (eventType) {
            922 -> {
                // Leaves early unless the token is the current sid or a PK sid; a token of 0 is
                // never checked against the PK sids.
                if (session.sdkState.currentSid.get() != token
                    && (token == 0 || !session.sdkState.isPkSid(token))
                ) {
                    return
                }
                MediaTopics.FIRST_AUDIO.info(
                    VoiceMediaSession.logTag,
                    "[AudioStatusMsg] MEDIA_FIRST_FRAME_PLAYED uid:" + (sid.toLong() and 0xFFFFFFFFL)
                )
                // The setting is read once per session and cached, so later events reuse the first
                // answer.
                if (session.cachedFlag == null) {
                    session.cachedFlag = RoomUiGlobals.getSettings2().fixMarkFirstVoicePlayOnMediaThread()
                    LogFacade.info(VoiceMediaSession.logTag, "fixMarkFirstVoicePlayOnMediaThread: ${session.cachedFlag}")
                }
                if (session.cachedFlag!!) {
                    media.markFirstFramePlayed(eventType, sid, token, true)
                }
                // Locks on the set itself, so other code that locks the same set sees the add
                // whole.
                synchronized(session.pendingSids) {
                    session.pendingSids.add(sid)
                }
                LogFacade.info(VoiceMediaSession.logTag, "onFirstVoicePlay uid:" + (sid.toLong() and 0xFFFFFFFFL))
                session.statusListener.onEvent(sid, 6)
            }
            923 -> {
                if (session.sdkState.currentSid.get() == token
                    || (token != 0 && session.sdkState.isPkSid(token))
                ) {
                    MediaTopics.FIRST_AUDIO.info(
                        VoiceMediaSession.logTag,
                        "[AudioStatusMsg] MEDIA_FIRST_FRAME_ARRIVED " + "uid:" + (sid.toLong() and 0xFFFFFFFFL)
                    )
                    // Reports the session's retry count here, not the sid.
                    session.statusListener.onEvent(session.retryCount, 7)
                }
            }
        }
    }
}
