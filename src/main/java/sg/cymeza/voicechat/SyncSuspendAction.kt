/*
 * Suspend function object that ignores its scope and calls GameDataHolder.fetchDataIfNeeded2 with
 * false.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

class SyncSuspendAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GameDataHolder.fetchDataIfNeeded2(false)
    }
}
