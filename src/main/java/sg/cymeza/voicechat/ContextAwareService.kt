package sg.cymeza.voicechat

import android.content.Context

/** A service that hands out the application context it was created with. */
interface ContextAwareService {
    val context: Context
}
