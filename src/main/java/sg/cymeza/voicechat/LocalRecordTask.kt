/*
 * startRecordTask does not use its task or path: it throws and catches a NullPointerException, so
 * each call only logs the start error.
 */
package sg.cymeza.voicechat

class LocalRecordTask {

    companion object{
        fun startRecordTask(task: LocalRecordTask, path: String) {
            // 总是抛出并记录错误
            try {
                throw java.lang.NullPointerException("stopLocalRecord")
            } catch (e: Exception) {
                LogHelper2.logWithPrefix("start AduioRecorder error, error = ", e.message, null)
            }
        }
    }

}
