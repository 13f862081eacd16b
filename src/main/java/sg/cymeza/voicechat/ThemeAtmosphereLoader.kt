/*
 * Loads a room's theme resources with one protocol request and splits them into atmospheres and
 * per-type theme item lists. loadThemeResources sends the query and yields null for any outcome
 * that is not a success. loadAtmosphere turns that null into a null result. It then takes type 0
 * resources as atmospheres, appends a fixed default for room types 0 and 1, and groups types 1 to
 * 4 into a map keyed by type. The first list of the result is always empty.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.protocol.theme.PCS_QryRoomThemeResourceListReq
import sg.dalvadex.live.protocol.theme.PCS_QryRoomThemeResourceListRes
import sg.dalvadex.live.protocol.theme.RoomThemeResource

class ThemeAtmosphereLoader {
    suspend fun loadAtmosphere(requestParam: Int, roomType: Int): MultiRoomThemeResult? {
        val res = loadThemeResources(requestParam) ?: run {
            YYLog.warn("MultiRoomThemeRemoteData", "load() res is null")
            return null
        }
        val atmospheres = mutableListOf<MultiRoomAtmosphere>()
        // Resource type 0 holds the atmospheres
        val atmospherePackage = res.themePackage.find { it.resourceType == 0 }
        atmospherePackage?.themeResource?.forEach { resource ->
            atmospheres.add(MultiRoomAtmosphere(
                MultiRoomAtmosphereIDBean(0, resource.resourceId),
                resource,
            ))
        }
        // Voice rooms and room type 0 get a fixed default atmosphere with id 0. It is appended
        // after the server atmospheres, so their order is kept.
        // Room type 1 is the voice room (RoomTypeUtils.getVoiceRoomFlag).
        val defaultAtmos = if (roomType == 1 || roomType == 0) {
            MultiRoomAtmosphere(
                MultiRoomAtmosphereIDBean(0, 0),
                RoomThemeResource().apply {
                    resourceId = 0
                    resourceType = 0
                    priview = "https://static-web.example/as/app126-static/83382/aura_default.jpg"
                    staThemeUrl = "https://static-web.example/as/app126-static/83382/aura_default.jpg"
                },
            )
        } else null
        LogFacade.info("MultiRoomThemeLocalData", "loadAtmosphere() roomType = [ $roomType ] defaultAtmosphere = [ $defaultAtmos ] ")
        defaultAtmos?.let { atmospheres.add(it) }
        val resMap = mutableMapOf<Int, List<MultiRoomThemeStruct>>()
        // Packages whose type is outside 1 to 4 are skipped. If two packages share a type, the
        // later one replaces the earlier entry in resMap.
        for (themePkg in res.themePackage) {
            val type = themePkg.resourceType.takeIf {
                it == 1
                    || it == 2
                    || it == 3
                    || it == 4 }
                ?: continue
            resMap[type] = themePkg.themeResource.map { resource ->
                resourceToThemeItem(resource)
            }
        }
        resMap.forEach { (key, value) ->
            LogFacade.info("MultiRoomThemeRemoteData", "convertThemeList()  resMap = { key:$key, value:$value }")
        }
        // The first list is always passed empty. The atmospheres list holds the server entries
        // first and the default, if any, last.
        return MultiRoomThemeResult(
            emptyList(),
            atmospheres,
            resMap,
        )
    }

    /** The same load under the name the theme repository calls. */
    suspend fun loadAtmosphere2(uid: Int, roomType: Int): MultiRoomThemeResult? = loadAtmosphere(uid, roomType)

    /**
     * The result may be null, and loadAtmosphere treats null as a failed query.
     */
    suspend fun loadThemeResources(requestParam: Int): PCS_QryRoomThemeResourceListRes? {
        // The request fields are filled by ThemeRequestInit from requestParam inside the builder's
        // request lambda. The response's resCode decides success through resCodeMapper.
        val initRequest = ThemeRequestInit(requestParam)
        val outcome = ProtoRequest3.Builder(
            PCS_QryRoomThemeResourceListReq::class,
            PCS_QryRoomThemeResourceListRes::class,
        ).request { initRequest(this) }
            .apply { resCodeMapper = { it.resCode } }
            .build()
            .sendForOutcome()
        if (outcome !is Result4.Success) {
            YYLog.warn("MultiRoomThemeRemoteData", "loadThemeResources() failed: $outcome")
        }
        // The safe cast yields null for every outcome other than Success, which is how
        // loadAtmosphere detects failure.
        return (outcome as? Result4.Success)?.data
    }
}
