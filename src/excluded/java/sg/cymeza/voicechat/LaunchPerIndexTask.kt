/*
 * Starts one GuestMicMuteCoroutine per index through asyncWithDefaults, in list order, and
 * discards the returned handles; an empty list starts nothing.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

class LaunchPerIndexTask(
    val indexes: List<Int>
) {
    suspend fun launch(scope: CoroutineScope) {
        for(i in indexes) {
            CoroutineBuilders.asyncWithDefaults(
                scope,
                null,
                GuestMicMuteCoroutine(i, null),
                3
            )
        }
    }
}
