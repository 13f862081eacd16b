package sg.cymeza.voicechat

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/** A ServiceConnection whose callbacks are handled by onServiceConnected2 and onServiceDisconnected2. */
abstract class ServiceConnectionBase : ServiceConnection {
    abstract fun onServiceConnected2(name: ComponentName?, service: IBinder?)

    abstract fun onServiceDisconnected2(name: ComponentName?)

    final override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        onServiceConnected2(name, service)
    }

    final override fun onServiceDisconnected(name: ComponentName?) {
        onServiceDisconnected2(name)
    }
}
