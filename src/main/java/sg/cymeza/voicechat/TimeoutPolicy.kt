package sg.cymeza.voicechat

/** ANR state handler with a fixed 15 s timeout; start and stop need no work. */
internal class TimeoutPolicy : OiStateHandler {

    override fun onStart(params: AnrParams) {
    }

    override fun getElapsed(anrParams: AnrParams): Long = 15000L

    // Timed out only once the elapsed time is strictly greater than 15000 ms.
    override fun shouldReport(anrParams: AnrParams): Boolean = anrParams.timebase.elapsedTime() > 15000L

    override fun onStop(anrParams: AnrParams) {
    }
}
