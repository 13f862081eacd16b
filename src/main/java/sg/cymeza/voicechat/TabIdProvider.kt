package sg.cymeza.voicechat

/**
 * The sub tabs of the multi-room theme panel, in panel order: -2 the suits (when asked for), 0 the
 * atmospheres, then the theme types 4 (four-mic), 2, 3 and 1 (MultiRoomThemeViewModel2.getLiveDataByType).
 */
object TabIdProvider {
    @JvmStatic
    fun getTabIds(withSuits: Boolean): List<Int> {
        val ids = ArrayList<Int>()
        if (withSuits) {
            ids.add(-2)
        }
        ids.addAll(listOf(0, 4, 2, 3, 1))
        return ids
    }
}
