package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia

internal class MediaMapListener(private val sessionData: MediaDataPersistenceHelper) : YYMedia.SdkDataListener {
   /**
    * getLastSuccessStrategy reads, and recordLastSuccessStrategy writes, the same int through sharedPrefsWrapper.
    */
   override fun getLastSuccessStrategy(): Int {
      return BarcodeUtils.sharedPrefsWrapper
         .loadInt(AppContext2.getApplication())
   }

   override fun getGlobalRecvUdpPortMap(): MutableMap<Int, Long> {
      sessionData.preloadDataMap()
      return sessionData.getOrCreateRootMap()
   }

   /**
    * eraseGlobalRecvUdpPort and clearGlobalRecvUdpPortMap always save with needSave false. Only
    * insertGlobalRecvUdpPort can request a save.
    */
   override fun eraseGlobalRecvUdpPort(key: Int) {
      sessionData.prepareDataMapForEdit()
      val map = sessionData.getOrCreateRootMap()
      map.remove(key)
      sessionData.saveData2(needSave = false)
   }

   override fun recordLastSuccessStrategy(value: Int) {
      BarcodeUtils.sharedPrefsWrapper.saveInt(AppContext2.getApplication(), value)
   }

   override fun clearGlobalRecvUdpPortMap() {
      sessionData.prepareDataMapForEdit()
      val map = sessionData.getOrCreateRootMap()
      map.clear()
      sessionData.saveData2(needSave = false)
   }

   override fun insertGlobalRecvUdpPort(key: Int, value: Long) {
      sessionData.prepareDataMapForEdit()
      val map = sessionData.getOrCreateRootMap()
      // This is checked before the put, so needSave is true only when key is new to the map.
      val needSave = !map.containsKey(key)
      sessionData.saveData2(needSave)
      map[key] = value
   }
}
