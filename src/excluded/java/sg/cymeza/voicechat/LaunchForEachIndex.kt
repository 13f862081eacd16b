/*
 * Starts one launch block per listed index, each sending that index's provider sync message.
 */
package sg.cymeza.voicechat

suspend fun CoroutineContextProvider.launchForEachIndex(indices: List<Int>) {
    for (idx in indices) {
        launch {
            toggleAndSendProviderSyncMessage(idx)
        }
    }
}
