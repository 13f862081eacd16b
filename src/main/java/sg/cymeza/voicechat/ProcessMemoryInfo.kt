/*
 * Carries process memory settings given to the constructor; mode and background are fixed at 0 and
 * false for every instance.
 */
package sg.cymeza.voicechat

class ProcessMemoryInfo(
    val enabled: Boolean,
    val version: Int,
    val names: Array<String>?,
    val debug: Boolean = false,
    val extraMemoryInfo: Array<String>,
) {
    val mode: Int = 0
    val background: Boolean = false
}
