/*
 * A function whose param decides what data is: 0 a location, which starts a client-info update; 1
 * settings, whose fix flag is returned; anything else an attribute update response, after which
 * the saved owner room title and tags are cleared.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.amap.module.proto.LocationInfo
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes

internal class SettingsRoomActionFunction(
  private val param: Int) :
    Function1<Any?, Any?> {
  override fun invoke(data: Any?): Any? {
    when (param) {
      0 -> {
        val info = data as LocationInfo
        ClientInfoHelper.updateClientInfo(true, LocationInfoCallback(LocationResultFunction(2)))
      }
      1 -> {
        val settings = data as LiveLibSettings
        return settings.fixOwnerRebootNotClearDirtyMic()
      }
      else -> {
        data as PCS_UpdateRoomAttrRes
        LogFacade.info("RoomDetailVM", "submit RoomAttr suc")
        RoomPreferences.ownerRoomTitle = ""
        RoomPreferences.ownerRoomTags = ""
      }
    }
    return Unit
  }
}
