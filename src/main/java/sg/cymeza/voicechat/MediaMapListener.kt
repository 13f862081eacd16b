package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia

internal class MediaMapListener(private val sessionData: MediaDataPersistenceHelper) : YYMedia.SdkDataListener {
   /**
    * getLastSuccessStrategy reads, and recordLastSuccessStrategy writes, the same int in the
    * "app_status" preferences; -1 before any was recorded.
    */
   override fun getLastSuccessStrategy(): Int {
      return MediaDataPersistenceHelper.prefs().getInt(KEY_LAST_SUCCESS_STRATEGY, -1)
   }

   override fun getGlobalRecvUdpPortMap(): MutableMap<Int, Long> {
      sessionData.preloadDataMap()
      return sessionData.dataMapOrCreate
   }

   /**
    * eraseGlobalRecvUdpPort and clearGlobalRecvUdpPortMap always save without a flush. Only
    * insertGlobalRecvUdpPort can request one.
    */
   override fun eraseGlobalRecvUdpPort(key: Int) {
      sessionData.ensureDataMapLoaded()
      val map = sessionData.dataMapOrCreate
      map.remove(key)
      sessionData.saveData(false)
   }

   override fun recordLastSuccessStrategy(value: Int) {
      MediaDataPersistenceHelper.prefs().edit().putInt(KEY_LAST_SUCCESS_STRATEGY, value).apply()
   }

   override fun clearGlobalRecvUdpPortMap() {
      sessionData.ensureDataMapLoaded()
      val map = sessionData.dataMapOrCreate
      map.clear()
      sessionData.saveData(false)
   }

   override fun insertGlobalRecvUdpPort(key: Int, value: Long) {
      sessionData.ensureDataMapLoaded()
      val map = sessionData.dataMapOrCreate
      // This is checked before the put, so the save is flushed only when key is new to the map.
      val needSave = !map.containsKey(key)
      sessionData.saveData(needSave)
      map[key] = value
   }

   companion object {
      private const val KEY_LAST_SUCCESS_STRATEGY = "key_media_last_success_strategy"
   }
}
