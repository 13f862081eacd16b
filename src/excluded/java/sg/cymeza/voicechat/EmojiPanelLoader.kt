/*
 * Loads one emoji page by starting two loaders at the same time. The first loader's list is used
 * when it is not empty; otherwise the second loader's result is returned.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class EmojiPanelLoader() {
    suspend fun CoroutineScope.loadPage(pageIndex: Int): List<*>? {
        val fastPath = async { DelayedLoadSuspend((pageIndex)).invokeSuspend() }
        val slowPath = async { PageLoadSuspend((pageIndex)).invokeSuspend() };


        val fast = fastPath.await() as List<*>;
        val fastList = if (fast.isEmpty()) null else fast;

        if (fastList != null) {
            return fastList;
        }

        // The second loader keeps running while the first is awaited, and its result may be null.
        return slowPath.await() as List<*>?;
    }
}
