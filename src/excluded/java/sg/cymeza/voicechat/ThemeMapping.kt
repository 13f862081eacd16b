package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.RoomThemeResource

/** Maps a theme resource to a multi-room theme item. */
fun resourceToThemeItem(
        resource: RoomThemeResource
): MultiRoomThemeStruct {
    // Only resource type 0 carries an atmosphere struct; other types get null.
    val struct =
            if (resource.resourceType == 0) {
                MultiRoomThemeAtmosphereStruct(
                        type = resource.resourceType,
                        dynThemeUrl = resource.dynThemeUrl
                )
            } else {
                null
            }

    // Null preview and static URLs become empty strings, and a value of 1 maps to true. The URL,
    // download state and version always start empty, false and 0.
    return MultiRoomThemeStruct(
            resourceType = resource.resourceType,
            resourceId = resource.resourceId,
            priview = resource.priview ?: "",
            resourceUrl = "",
            isUsing = resource.isUsing == 1,
            hasDownloaded = false,
            thumbUrl = resource.staThemeUrl ?: "",
            resVersion = 0,
            isReversal = resource.isReversal == 1,
            roomType = RoomTypeUtils.getVoiceRoomType(),
            atmosphereStruct = struct,
            reserve = resource.reserve
    )
}

/** Maps a room atmosphere to a multi-room theme item. */
fun atmosphereToThemeItem(
        atmosphere: MultiRoomAtmosphere
): MultiRoomThemeStruct {
    val idBean = atmosphere.idBean
    val atmosphereStruct =
            MultiRoomThemeAtmosphereStruct(
                    type = idBean.getType(),
                    dynThemeUrl = atmosphere.data.dynThemeUrl
            )

    // Only preset atmospheres take reserve from their resource. A missing resource or a non-preset
    // gives an empty map.
    val reserve =
            if (RoomThemeHelper.isPreset(atmosphere)) {
                RoomThemeHelper.getResource(atmosphere)?.reserve ?: emptyMap<String, String>()
            } else {
                emptyMap<String, String>()
            }

    // Atmospheres always map to resource type 0. The static theme URL serves as both preview and
    // thumbnail.
    return MultiRoomThemeStruct(
            resourceType = 0,
            resourceId = idBean.getThemeId(),
            priview = RoomThemeHelper.getStaThemeUrl(atmosphere),
            resourceUrl = "",
            isUsing = RoomThemeHelper.isUsingTheme(atmosphere),
            hasDownloaded = false,
            thumbUrl = RoomThemeHelper.getStaThemeUrl(atmosphere),
            resVersion = 0,
            isReversal = atmosphere.data.isReversal == 1,
            roomType = RoomTypeUtils.getVoiceRoomType(),
            atmosphereStruct = atmosphereStruct,
            reserve = reserve
    )
}
