package sg.cymeza.voicechat

import android.os.IBinder

/** Passes the outcome of a client info update, true on success, to [onResult]. */
class LocationInfoCallback(private val onResult: (Boolean) -> Unit) : ResultListener10 {
    override fun asBinder(): IBinder? = null

    override fun onOpSuccess() {
        onResult(true)
    }

    override fun onOpFailed(errorCode: Int) {
        onResult(false)
    }
}
