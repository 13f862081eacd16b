package sg.cymeza.voicechat

internal class LocalTimeExtraProvider : IExtraInfoSource {
  override fun fillExtraInfo(networkExtraInfoMap: MutableMap<String, String>, override: Boolean) {
    val time = System.currentTimeMillis().toString()
    // Epoch milliseconds from the device clock, so the value shifts if the user changes the time.
    AppUtils.putOrKeep("local_time", time, networkExtraInfoMap, override)
  }
}
