/*
 * Converts a percentage sample rate into a keep-one-in-N interval.
 */
package sg.cymeza.voicechat

/**
 * event sample rate
 */
data class EventSampleRate(val sampleRate: Double) {

    val sampleInterval: Int by lazy {
        when {
            // The values 0.0 and -1.0 pass through as the integers 0 and -1.
            sampleRate == 0.0 || sampleRate == -1.0 -> sampleRate.toInt()
            else -> {
                // For example, 25 gives 0.25 and then 4, and 30 gives 3.33, which truncates to 3.
                val percent = sampleRate / 100
                val interval = 1 / percent
                interval.toInt()
            }
        }
    }

}
