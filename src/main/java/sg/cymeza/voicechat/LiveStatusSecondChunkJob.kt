/*
 * Fetches live status for one chunk of user ids through LiveStatusHelper.
 */
package sg.cymeza.voicechat

class LiveStatusSecondChunkJob(private val chunk: List<Int>) {
    suspend fun run(): Map<Int, Map<String, String>>? {
        return LiveStatusHelper.fetchLiveStatus(chunk)
    }
}
