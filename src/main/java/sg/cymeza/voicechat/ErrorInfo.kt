/*
 * Holds the timing, outcome and retry data of one call. The nested Builder starts from zero times,
 * no success, error code "0" and retryable set, and build copies its current fields.
 */
package sg.cymeza.voicechat

class ErrorInfo(
    val resCode: Int,
    val appCode: Int,
    val startTime: Long,
    val endTime: Long,
    val costTime: Long,
    val success: Boolean,
    val errorCode: String,
    val timestamp: Long,
    val retryable: Boolean
) {
    /**
     * The first argument is not stored. resCode and appCode are fixed here, while the other fields
     * may be changed before build.
     */
    class Builder(unused: Int, val resCode: Int, val appCode: Int) {
        var startTime: Long = 0
        var endTime: Long = 0
        var costTime: Long = 0
        var success: Boolean = false
        var errorCode: String = "0"
        var timestamp: Long = 0
        var retryable: Boolean = true

        fun build(): ErrorInfo {
            return ErrorInfo(
                resCode, appCode, startTime, endTime, costTime, success,
                errorCode, timestamp, retryable
            )
        }
    }
}
