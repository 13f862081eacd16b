package sg.cymeza.voicechat

import android.content.Context

/** Factory for app-level services; bound to the application's base context. */
class ServiceFactoryA<T> : AppService {
    @Volatile
    var context: Context? = null
}
