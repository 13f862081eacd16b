/*
 * Picks the server call by whether the room session is preparing, logs a summary of the result,
 * then pushes one theme struct into each live data the repository supports. A null server result
 * ends the call early without invoking onComplete. Otherwise onComplete runs once, after every
 * type has been handled.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

// Loads the themes in use from the server and applies one per supported theme type,
// falling back to a local default where the server has none.
class RemoteThemeFetcher(
    val repository: BaseAtmosphereThemeRepository,
    val type: Int,
    val micNumber: Int,
    val onComplete: () -> Unit
) {
    /**
     * This call suspends on the repository; the preparing path sends both type and micNumber, the
     * other path sends only type.
     */
    suspend fun fetch() {
        var usingThemes: List<MultiRoomThemeStruct>? = null
        if (RoomHelper.session().isPreparing) {
            usingThemes = repository.fetchUsingByThemeList2(this.type, this.micNumber)
        } else {
            usingThemes = repository.fetchUsingTheme2(this.type)
        }

        val tag = repository.tag
        val usingList = usingThemes?.map { item ->
            val customType = item.atmosphereStruct?.customType
            "MultiRoomThemeStruct(type=${item.type}, id=${item.id}, coverUrl=${item.coverUrl}, customType=$customType)"
        }

        LogFacade.v(tag, "fetchRemoteUsing() usingList:$usingList")
        // A null result means there is no list, which is not the same as an empty list: an empty
        // list still runs the loop and gives every supported type its local default.
        if (usingThemes == null) {
            return
        }

        // A type with no live data in the repository is logged as an error and skipped, so it gets
        // no update.
        val typesToReport = MultiRoomThemeTypes.all(false)
        for (aetherType in typesToReport) {
            val liveData = repository.liveDataForType(aetherType)
            if (liveData == null) {
                YYLog.e(repository.tag, "fetchRemoteUsing() not support type = [ $aetherType ]")
            } else {
                // find returns the first struct with that type, so any later duplicate of that
                // type from the server is ignored.
                var struct = usingThemes.find { it.type == aetherType }
                if (struct == null) {
                    LogFacade.v(repository.tag, "fetchRemoteUsing() remote using themeType($aetherType) is null, replace by local default")
                    // A struct built from the type alone serves as the local default.
                    struct = MultiRoomThemeStruct(aetherType)
                } else {
                    ResourceHelper.consume(LogFacade.v(repository.tag, "fetchRemoteUsing() remote using themeType($aetherType), use remote"))
                }
                OverWallState.update(liveData, struct)
            }
        }

        onComplete()
        return
    }
}
