/*
 * Forwards each value it observes according to mode. In modes 0, 1 and 2 the value is passed
 * unchanged to target, which is called as a one-argument function. In every other mode target is
 * an AudienceListFragment and the value is an Int session id. The first audience entry with that
 * session id is removed from the fragment's list and, if present, from its adapter's items.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.audience.fragment.AudienceListFragment

class ConsumerDispatcher(val target: Any, val mode: Int) : DataObserver<Any?> {
    override fun onChanged(result: Any?) {
        when (mode) {
            0 -> {
                (target as (Any?) -> Unit).invoke(result)
            }

            1 -> {
                (target as (Any?) -> Unit).invoke(result)
            }

            2 -> {
                (target as (Any?) -> Unit).invoke(result)
            }

            else -> {
                val it = target as AudienceListFragment
                val sessionId = result as Int
                val audiences = it.audiences
                for (audienceViewBean in audiences) {
                    if (audienceViewBean.sessionId == sessionId) {
                        // The loop breaks right after this removal, so iteration never continues
                        // over the list it has just changed.
                        audiences.remove(audienceViewBean)
                        val adapter = it.adapter
                        if (adapter != null) {
                            val items = adapter.items
                            // The adapter holds a separate item list, so it is searched on its own
                            // and only refreshed when the entry is found there.
                            val index = items.indexOf(audienceViewBean)
                            if (index != -1) {
                                items.removeAt(index)
                                adapter.notifyDataSetChanged()
                            }
                        }
                        break
                    }
                }
            }
        }
    }
}
