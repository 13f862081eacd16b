package sg.cymeza.voicechat

import android.content.Context

/** Factory for component services; bound to the application's base context. */
class ServiceFactoryB<T> : AppComponentService {
    @Volatile
    var context: Context? = null
}
