/*
 * Resumes a waiting coroutine with the relations map on a payload, or with null on a status. The
 * isActive check keeps a later callback from resuming it a second time.
 */
package sg.cymeza.voicechat

import java.util.HashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RelationCallback(@JvmField val callback: CancellableContinuation<Map<Int, Byte>?>) : RelationListener {

  @Suppress("UNCHECKED_CAST")
  override fun onPayload(uids: IntArray, relations: ByteArray, relationsMap: HashMap<*, *>?) {
    if (callback.isActive) callback.resume(relationsMap as Map<Int, Byte>?)
  }

  override fun onStatus(status: Int) {
    if (callback.isActive) callback.resume(null)
  }
}
