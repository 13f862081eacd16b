package sg.dalvadex.live.room

/**
 * App-wide room settings. Only the multi-live switch is read (MultiRoomTypeObserver caches it);
 * multi-mic live is on unless something turns it off.
 */
class Settings2 private constructor() {
    @Volatile
    var multiLiveEnabled: Boolean = true

    fun isMultiLiveEnabled(): Boolean = multiLiveEnabled

    companion object {
        private val INSTANCE = Settings2()

        @JvmStatic
        fun getInstance(): Settings2 = INSTANCE
    }
}
