/*
 * Value holder for a waiting state: a mode, the seconds left (default 0) and tip text.
 */
package sg.cymeza.voicechat

data class Waiting(
    val mode: String? = null,
    val leftSec: Int = 0,
    val tips: String? = null,
)
