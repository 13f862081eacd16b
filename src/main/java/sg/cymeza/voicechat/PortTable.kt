/*
 * Exposes two fixed lists of Short values as static properties. Each getter calls
 * ListUtils4.listOf again on every access instead of reading a stored field, and order follows the
 * source.
 */
package sg.cymeza.voicechat

object PortTable {
    @JvmStatic
    val primaryPorts: List<Short>
        get() = ListUtils4.listOf<Short>(
            1,
            15,
            4,
            8,
            10,
            12,
            22,
            21,
            6,
            30,
            19,
            49,
            67,
            68,
            94,
            24,
            13,
            69
        )

    @JvmStatic
    val secondaryPorts: List<Short>
        get() = ListUtils4.listOf<Short>(
            1,
            2,
            5,
            3,
            15,
            16,
            8,
            22,
            31,
            28,
            25,
            41,
            32,
            6,
            19,
            69
        )
}
