package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

/** The default global handler: it runs posted work on the main thread. */
class DefaultGlobalHandler : Handler(Looper.getMainLooper())
