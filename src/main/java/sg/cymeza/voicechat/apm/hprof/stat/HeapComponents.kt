/*
 * Bundles the results of one heap analysis and flattens them into string keys for reporting. toMap
 * serializes each list and the label map to JSON with Gson. It also adds summary tags taken from
 * the first top instance and from the two private tag getters, which are recomputed on every read.
 */
package sg.cymeza.voicechat.apm.hprof.stat

import com.google.gson.Gson

import java.io.Serializable

import sg.cymeza.voicechat.MapConvertible

class HeapComponents(
    val topInstances: List<HamoHeapObject>,
    val leakInstances: List<HamoHeapObject>,
    val filteredInstances: List<FilteredHeapInstance>,
    val instancesLabels: Map<Long, Set<String>>
) : Serializable, MapConvertible {

    private val filteredInstancesTag: String
        get() {
            return if (filteredInstances.isEmpty()) {
                "no_filtered"
            } else {
                // The tag is the class with the largest retained size; on a tie the earlier list
                // entry wins because the sort is stable.
                filteredInstances.sortedByDescending { it.retainedSize }[0].className
            }
        }

    private val leakInstancesTag: String
        get() {
            return if (leakInstances.isEmpty()) {
                "no_leak"
            } else {
                // Count leaked instances per class and pick the most frequent one
                val hm = mutableMapOf<String, Int>()
                // Example: leaks of classes A, B, A give {A=2, B=1}, so the tag is A; tied counts
                // keep first-seen order because the map is insertion-ordered and the sort is
                // stable.
                leakInstances.forEach {
                    val count = hm[it.className] ?: 0
                    hm[it.className] = count + 1
                }
                hm.toList().sortedByDescending { it.second }.getOrNull(0)?.first ?: "no_leak"
            }
        }

    override fun toMap(): Map<String, String> {
        val gson = Gson()
        return mutableMapOf<String, String>().also { map ->
            topInstances.getOrNull(0)?.let {
                map["top_instance_tag"] = it.className
                map["top_instance_sub_tag"] = it.gcRoot
            }
            map["top_instances"] = gson.toJson(topInstances)
            map["leak_instances"] = gson.toJson(leakInstances)
            map["leak_instances_tag"] = leakInstancesTag
            map["filtered_instances"] = gson.toJson(filteredInstances)
            map["filtered_instances_tag"] = filteredInstancesTag
            map["instances_labels"] = gson.toJson(instancesLabels)
        }
    }

    override fun toString(): String {
        return "HeapComponents(topInstances=$topInstances, leakInstances=$leakInstances, filteredInstances=$filteredInstances, instancesLabels=$instancesLabels)"
    }
}
