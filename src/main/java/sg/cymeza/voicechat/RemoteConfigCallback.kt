/*
 * Bundles several unrelated callbacks in one class: a room-change notifier, a failure logger, a
 * reset of the current mic session, a task continuation that always completes with null, and a
 * loader that stores remote configuration keyed by region.
 */
package sg.cymeza.voicechat

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.HashMap
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.RoomHelper

internal class RemoteConfigCallback : Action1<Any?>, OnFailureListener, RoomAction,
    SuccessContinuation<Any?, Any?>, ConfigLoadListener {

  override fun call(o: Any?) {
    (o as IRoomListener).onRoomChanged()
  }

  override fun onFailure(it: Exception) {
    TraceLog.warn("SmsPinCodeViewModel", "startSmsRetrieverTask() failure", it)
  }

  override fun perform() {
    val session = RoomHelper.getMicSession()
    // Without a mic session, nothing is reset.
    if (session != null) {
      session.setMicIndex(0)
      session.setMicEnabled(false)
      session.stop()
      RoomHelper.getRoomComponents().micController.reset()
    }
  }

  override fun then(result: Any?): Task<Any?> {
    return Tasks.forResult(null)
  }

  override fun onConfigLoaded(json: String?) {
    val type = LocalConfigCache.mapType
    if (json != null) {
      // Malformed JSON is caught here and leaves the cached configs unchanged.
      runCatching {
        val map = GsonUtils.jsonToObject<HashMap<*, *>?>(json, type)
        if (map != null) {
          LocalConfigCache.allConfigs = map
          // Pick the entry that belongs to the current region
          val current = map[CountryCodeUtil.getCountryCodeForUse(AppContext2.getContext())] as HashMap<*, *>?
          if (current != null) {
            LocalConfigCache.currentConfigs = current
          }
        }
      }
    }
  }
}
