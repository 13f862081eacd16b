package sg.cymeza.voicechat

import android.os.SystemClock

class LinkdConnectTimeRecorder : AudioListener {
    override fun onStateChanged(state: Int) {
        // Only state 2 records the time. elapsedRealtime is monotonic, so wall-clock changes do
        // not skew it.
        if (state == 2) {
            BootStatHolder.linkdConnectedTime = SystemClock.elapsedRealtime()
            ServiceGlobals.linkdClient.addListener(this)
        }
    }

    override fun onData(flag: Int, data: ByteArray) {
    }
}
