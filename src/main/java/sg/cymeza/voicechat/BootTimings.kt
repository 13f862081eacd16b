package sg.cymeza.voicechat

import java.util.concurrent.TimeUnit

/** Time limits of the boot measurement: a boot not completed within [timeoutMs] ends as a timeout. */
class BootTimings(@JvmField val timeoutMs: Long) {
    companion object {
        @JvmField
        val DEFAULT = BootTimings(TimeUnit.SECONDS.toMillis(30))
    }
}
