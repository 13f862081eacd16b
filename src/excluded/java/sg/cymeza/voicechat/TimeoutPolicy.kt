package sg.cymeza.voicechat

class TimeoutPolicy : AnrStateHandler {

    override fun onStateEnter(params: AnrParams) {
        // 空实现
    }

    /**
     * isTimedOut holds only once elapsed time is strictly greater than 15000 ms.
     */
    override fun getTimeoutMillis(params: AnrParams): Long = 15000L

    override fun onStateExit(params: AnrParams) {
        // 空实现
    }

    override fun isTimedOut(params: AnrParams): Boolean = params.timebase.elapsed() > 15000L
}
