package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * Nerv test rows of the developer settings. Kind 1 (the IStream test) opens a Nerv session on the
 * short-video test file that the download test also fetches, reads it to its end off the main
 * thread and logs how many bytes came.
 */
class miscCallback(private val kind: Int) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        val url = "http://media.example/asia_live/7h2/M0A/BF/7E/8fobAF1uamSEd8_uAAAAAAymuFc121.mp4?crc=1838715938&type=5&i=00e8e3d1000454&crc1=2737191611"
        AppExecutors.getInstance().execute(TaskType.NETWORK) {
            try {
                val stream = TitanSdkHost.Holder.instance.nervClient.createSession(url, HashMap())
                if (stream == null) {
                    LogFacade.debug("NervTask", "IStream kind=$kind no session")
                    return@execute
                }
                var total = 0L
                val buffer = ByteArray(8192)
                stream.use {
                    while (true) {
                        val n = it.read(buffer)
                        if (n < 0) break
                        total += n
                    }
                }
                LogFacade.debug("NervTask", "IStream kind=$kind read $total bytes")
            } catch (e: Exception) {
                LogFacade.debug("NervTask", "IStream kind=$kind error $e")
            }
        }
    }
}
