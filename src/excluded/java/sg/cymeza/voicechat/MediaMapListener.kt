package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia

internal class MediaMapListener(private val sessionData: MediaDataPersistenceHelper) : YYMedia.e {
   /**
    * u reads, and x writes, the same int through sharedPrefsWrapper.
    */
   override fun u(): Int {
      return BarcodeUtils.sharedPrefsWrapper
         .loadInt(AppContext2.getApplication())
   }

   override fun v(): MutableMap<Int, Long> {
      sessionData.preloadDataMap()
      return sessionData.getOrCreateRootMap()
   }

   /**
    * w and y always save with needSave false. Only z can request a save.
    */
   override fun w(key: Int) {
      sessionData.prepareDataMapForEdit()
      val map = sessionData.getOrCreateRootMap()
      map.remove(key)
      sessionData.saveData2(needSave = false)
   }

   override fun x(value: Int) {
      BarcodeUtils.sharedPrefsWrapper.saveInt(AppContext2.getApplication(), value)
   }

   override fun y() {
      sessionData.prepareDataMapForEdit()
      val map = sessionData.getOrCreateRootMap()
      map.clear()
      sessionData.saveData2(needSave = false)
   }

   override fun z(key: Int, value: Long) {
      sessionData.prepareDataMapForEdit()
      val map = sessionData.getOrCreateRootMap()
      // This is checked before the put, so needSave is true only when key is new to the map.
      val needSave = !map.containsKey(key)
      sessionData.saveData2(needSave)
      map[key] = value
   }
}
