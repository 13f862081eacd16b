/*
 * Item values with bounds; the secondary constructor fixes customMin at 1.
 */
package sg.cymeza.voicechat

data class BaggageBatchInfo(
    val items: List<Int>,
    val customMin: Int,
    val customMax: Int
) {
    constructor(customMax: Int, items: ArrayList<Int>) : this(items, 1, customMax)
}
