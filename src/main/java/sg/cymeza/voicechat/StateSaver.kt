/*
 * Keeps a JSON array of single-key records, one per state key, in preferences under
 * sys_exit_state_values. The first syncState call also sets the process state summary to the
 * provider's key and prunes a stored array of 10 or more records. Later calls write only when the
 * provider's value differs from the last value written.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 进程退出状态保存类
 */
class StateSaver(stateProvider: AppExitReporter.DebugInfoSource) {

    val stateProvider: AppExitReporter.DebugInfoSource = stateProvider

    /**
     * Set by the first syncState call so that stateWorker runs once per instance.
     */
    val runningTask: AtomicBoolean = AtomicBoolean(false)

    /**
     * Starts empty, so the first non-empty state is always written.
     */
    var lastState = ""

    fun syncState() {
        if (runningTask.compareAndSet(false, true)) {
            stateWorker()
        }
        //状态未变化直接返回
        val state = stateProvider.value
        if (state == lastState) return
        lastState = state

        var stringValue = AppPrefs.getPrefs()
            .getString("sys_exit_state_values", "")

        try {
            val crashStateValues = JSONObject()
            val stateKey = stateProvider.key
            crashStateValues.put(stateKey, lastState)

            // With nothing stored, a new array holding only this record is started.
            stringValue = if (stringValue.isEmpty()) {
                val jsonArray = JSONArray()
                jsonArray.put(crashStateValues)
                jsonArray.toString()
            } else {
                //已存在相同key则覆盖，否则追加
                val jsonArray = JSONArray(stringValue)
                val len = jsonArray.length()
                var i = 0
                while (i < len) {
                    // Only the first key of each stored element is compared with stateKey.
                    val key = jsonArray.optJSONObject(i).keys().next()
                    if (stateKey == key) {
                        break
                    }
                    i++
                }
                // For example, with [{a:x},{b:y}] stored, key b replaces index 1 to give
                // [{a:x},{b:new}], while key c is appended at index 2.
                if (i < len) {
                    jsonArray.put(i, crashStateValues)
                } else {
                    jsonArray.put(crashStateValues)
                }
                jsonArray.toString()
            }

            LogFacade.verbose(
                "stateWorker",
                "saveStateToLocal suc : $lastState"
            )
        } catch (e: JSONException) {
            // Malformed stored JSON resets the stored value to an empty string, dropping every
            // earlier record.
            stringValue = ""
            LogFacade.error("stateWorker", "save state values failed", e)
        }

        // commit writes synchronously, so the record is persisted before syncState returns.
        AppPrefs.getPrefs().edit().putString("sys_exit_state_values", stringValue).commit()
    }

    private fun stateWorker() {
        val activityManager = AppContext2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val stateKey = stateProvider.key
        // The key's bytes become the summary the system keeps with this process's exit
        // information.
        activityManager.setProcessStateSummary(stateKey.toByteArray())
        // Pruning runs before syncState adds this call's record, so the array can hold 10 records
        // again afterward.
        tryPruneLocalState(stateProvider.key)
    }

    private fun tryPruneLocalState(key: String) {
        val local = AppPrefs.getPrefs()
            .getString("sys_exit_state_values", "")

        //移除最早状态
        if (!local.isEmpty()) {
            try {
                val jsonArray = JSONArray(local)
                //超限状态剪枝 0 -> index
                if (jsonArray.length() < 10) return
                LogFacade.verbose(
                    "stateWorker",
                    "state exceed limit ${jsonArray.length()}"
                )
                val jsonObject = jsonArray.get(0) as JSONObject?
                LogFacade.verbose(
                    "stateWorker",
                    "prune key=${jsonObject?.keys()?.next()}, " +
                            "inert new key=$key"
                )
                val newArray = JSONArray()
                // Copies indices 1 to 9, dropping the oldest record at index 0 and any beyond
                // index 9; 12 records become 9.
                for (i in 1 until 10) {
                    newArray.put(jsonArray.get(i))
                }
                val localState = newArray.toString()
                AppPrefs.getPrefs()
                    .edit()
                    .putString("sys_exit_state_values", localState)
                    .commit()

                LogFacade.verbose("stateWorker", "prune state suc : $localState")
            } catch (e: JSONException) {
                LogFacade.error("stateWorker", "tryPruneLocalState failed", e)
            }
        }

    }
}
