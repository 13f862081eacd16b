/*
 * Holds one call session record for a target uid and peer. reset fills it in, and the timeout task
 * clears it unless restartTimer is called again within 5 s.
 */
package sg.cymeza.voicechat

import android.text.TextUtils

class CallSessionState {
    @JvmField
    var uid: Int = 0
    @JvmField
    var token: String = ""
    @JvmField
    var peerUid: String = ""
    @JvmField
    var startTime: String = ""
    @JvmField
    var state: Int = 1
    @JvmField
    val timeoutTask = Runnable {
        // No send within 5 s ends the session; the record is cleared as on a room switch.
        uid = 0
        token = ""
        startTime = ""
        state = 0
    }

    fun reset(targetId: Int, toUidString: String) {
        // The record is cleared and gets a new start time when the uid or peer changes, the token
        // is set, or no start time exists yet. Otherwise the existing startTime is kept.
        if (this.uid != targetId || this.token != "" || TextUtils.isEmpty(this.startTime) || !TextUtils.equals(this.peerUid, toUidString)) {
            this.uid = 0
            this.token = ""
            this.startTime = ""
            this.state = 0
            this.startTime = System.currentTimeMillis().toString()
        }
        this.uid = targetId
        this.token = ""
        this.peerUid = toUidString
    }

    fun restartTimer() {
        // Removing the callback first leaves only one pending timeout, so each call moves the
        // deadline to 5 s from now.
        ThreadUtils.removeCallbacks(timeoutTask)
        ThreadUtils.postDelayed(timeoutTask, 5000L)
    }
}
