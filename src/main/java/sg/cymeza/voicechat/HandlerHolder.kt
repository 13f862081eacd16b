/*
 * Holds a HandlerThread and a Handler, both reassignable and null by default.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.HandlerThread

		internal data class HandlerHolder(var thread: HandlerThread? = null, var handler: Handler? = null)
