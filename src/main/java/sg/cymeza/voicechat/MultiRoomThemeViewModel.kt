package sg.cymeza.voicechat

import android.content.Context
import sg.dalvadex.live.room.RoomHelper

// Holds the selected multi-room mic layout type and applies it to the current room.
public class MultiRoomThemeViewModel : BaseViewModel() {
  public val repository: MultiRoomMicNumRepo = MultiRoomMicNumRepo()

  public val selectionLiveData: StateLiveData<MultiRoomThemeMicNumItem> = StateLiveData()

  public val loadingLiveData: MainThreadLiveData<Boolean> = MainThreadLiveData()

  init {
    initSelection()
  }

  // Selects the supported type that matches the room's current multi-room type.
  public final fun initSelection() {
    // If the room's type is not in SUPPORTED_TYPES, no selection is set and loading is not posted.
    val match = SUPPORTED_TYPES.firstOrNull { RoomHelper.session().multiRoomType == it }
    if (match != null) {
      val item = MultiRoomThemeMicNumItem(match)
      BaseViewModel.emitValue(selectionLiveData, item)
      BaseViewModel.postEmitValue(loadingLiveData, true)
    }
  }

  public fun applySelection() {
    // Nothing is applied until a selection exists.
    val item = selectionLiveData.current() ?: return
    val oldType = RoomHelper.session().multiRoomType
    val newType = item.type
    // No request is sent when the type is unchanged.
    if (newType == oldType) {
      YYLog.verbose("MultiRoomThemeMicNumVM", "internalApplySelection() called, newType == oldType")
      return
    }

    CoroutineBuilders.launchWithDefaults(CoroutineScopes.primaryScope) {
      // The callback is registered before the change request is sent.
      // Once the room has become the new type, the selection is read again from it.
      repository.registerCallback(newType) { changed -> if (changed) initSelection() }
      val resp = repository.changeMultiRoomType(newType)

      // Only 200 counts as success. Other codes skip the atmosphere update and the manager
      // message, but loading is still posted.
      if (resp == 200) {
        YYLog.verbose("MultiRoomThemeMicNumVM", "internalApplySelection() called, changeMultiRoomType success")
        val context: Context? = AppContextHolder.context
        AtmosphereController.applyMultiRoomType(newType, true)
        if (RoomHelper.session().isManager) {
          // Type 3 sends message id 12. Every other type sends 9.
          val messageId = if (newType == 3) {
            12
          } else {
            9
          }
          RoomAttrUtils.sendManagerOpMsg(messageId, "3")
        }
      }

      BaseViewModel.postEmitValue(loadingLiveData, true)
    }
  }

  public companion object {
    /**
     * These are the only room types initSelection can match.
     */
    public val SUPPORTED_TYPES: List<Int> = listOf(0, 3)
  }
}
