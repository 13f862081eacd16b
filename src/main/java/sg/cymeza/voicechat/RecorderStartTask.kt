/*
 * Sets the shared recorder's output path and a max duration of 60000 and starts it, all under the
 * recorder's lock; if start throws, record info 901 is reported.
 */
package sg.cymeza.voicechat

class RecorderStartTask(val recorder: OriginalAudioRecorder, val path: String) : Runnable {
    val maxDuration = 60000

    override fun run() {
        synchronized(recorder.lock) {
            recorder.outputPath = path
            recorder.maxDuration = maxDuration
            recorder.initRecorder()
            try {
                recorder.recorder?.start()
            } catch (e: Exception) {
                recorder.notifyRecordInfo(901, 0)
                AppLog.warn("OriginalAudioRecorder", "Audio Recorder start Error")
            }
        }
    }
}
