package sg.cymeza.voicechat

import android.os.IBinder

/** Forwards account-config results to its listener until the listener is cleared. */
class MapResultListenerHolder(@JvmField var listener: MapResultListener?) : MapResultListener {
    override fun onMapResult(result: MutableMap<Any?, Any?>?) {
        listener?.onMapResult(result)
    }

    override fun onErrorCode(errorCode: Int) {
        listener?.onErrorCode(errorCode)
    }

    override fun asBinder(): IBinder? = null
}
