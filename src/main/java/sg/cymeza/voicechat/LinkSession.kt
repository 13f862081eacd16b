/*
 * Mutable record for one intent-driven session: request and result codes, a destroy reason, a
 * params map, an extras bundle, and elapsed-realtime timestamps.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import kotlin.LazyThreadSafetyMode
import sg.evreria.al.deeplink.DestroyReason

class LinkSession(
    val intent: Intent,
) {
    var requestCode = -1
    var resultCode: Int? = null
    var destroyReason: DestroyReason = DestroyReason.UNKNOWN
    /**
     * Created on first access without synchronization, so it is meant for single-thread use.
     */
    val params by lazy(LazyThreadSafetyMode.NONE) { mutableMapOf<String, Any?>() }
    val extras by lazy(LazyThreadSafetyMode.NONE) { Bundle() }
    var createdAt = SystemClock.elapsedRealtime()
    var startTimeMs: Long? = null
    var endTimeMs: Long? = null
}
