package sg.cymeza.voicechat

import android.os.IBinder

/** A service binder fetched from YYService, tagged with the interface name it was fetched for. */
class ServiceBinderWrapper(val interfaceName: String, val binder: IBinder) : IBinder by binder {
    override fun toString(): String = "ServiceBinderWrapper($interfaceName, $binder)"
}
