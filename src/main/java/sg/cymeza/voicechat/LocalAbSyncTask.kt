package sg.cymeza.voicechat

import android.util.Log
import org.json.JSONObject
import kotlin.random.Random

/**
 * Puts every experiment without a stored group into one, drawn by the groups' percentages, and
 * stores the groups as "local_ab_flags" (the JSON that [LocalAbManager] loads).
 */
class LocalAbSyncTask(private val experiments: List<LocalAbExperiment?>, private val source: Int) : Runnable {
    override fun run() {
        val manager = LocalAbManager.getInstance()
        manager.getFlags()
        var changed = false
        for (experiment in experiments) {
            if (experiment == null || manager.flags.containsKey(experiment.key())) continue
            var draw = Random.nextInt(100)
            var group = 0
            for ((index, g) in experiment.groups().withIndex()) {
                draw -= g.percentage()
                if (draw < 0) {
                    group = index
                    break
                }
            }
            manager.flags[experiment.key()] = group.toString()
            changed = true
        }
        if (changed) {
            manager.prefs.edit().putString("local_ab_flags", JSONObject(manager.flags as Map<*, *>).toString()).apply()
        }
        Log.i("LocalABManager", "sync source=$source changed=$changed flags=${manager.flags}")
    }
}
