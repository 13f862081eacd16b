package sg.cymeza.voicechat

import java.util.HashMap

class RelationCallback(callback: ResultCallbackImpl<Map<Int, Byte>?>) : RelationListener {
  @JvmField
  val callback: ResultCallback<Map<Int, Byte>?> = callback

  override fun onPayload(uids: IntArray, relations: ByteArray, relationsMap: HashMap<Int, Byte>) {
    ResultUtils.resumeResultSafely(relationsMap, this.callback)
  }

  /**
   * Any status, whatever its value, completes the callback with null instead of a map.
   */
  override fun onStatus(status: Int) {
    ResultUtils.resumeResultSafely(null, this.callback)
  }
}
