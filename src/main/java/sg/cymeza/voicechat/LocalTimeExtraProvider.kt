/*
 * Adds the current time in milliseconds under local_time to the network extra-info map, passing
 * override through to putOrKeep.
 */
package sg.cymeza.voicechat

internal class LocalTimeExtraProvider : ExtraInfoSource {
  override fun appendExtraInfo(networkExtraInfoMap: Map<String, String>, override: Boolean) {
    val time = System.currentTimeMillis().toString()
    AppUtils4.putOrKeep("local_time", time, networkExtraInfoMap as MutableMap<String, String>, override)
  }
}
