package sg.cymeza.voicechat

/** Counts gift combos per combo flag; the room's combo component registers as one. */
interface ComboCounter : BaseCallbacks {
    /** 0 for a flag that was never added. */
    fun getComboCount(comboFlag: String): Int

    fun addCombo(count: Int, comboFlag: String)

    companion object {
        /** Combo totals of the gift messages sent from this process, by combo flag. */
        @JvmField
        val counts = HashMap<String?, Int>()
    }
}
