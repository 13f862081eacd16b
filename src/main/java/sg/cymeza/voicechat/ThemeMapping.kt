/*
 * Converts two theme sources, server theme resources and room atmospheres, into the common
 * MultiRoomThemeStruct item. Both take the media type from the current voice room type and copy
 * their reserve map into a new HashMap, so the item does not share the source map.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.RoomThemeResource

/** Maps a theme resource to a multi-room theme item. */
fun resourceToThemeItem(
        resource: RoomThemeResource
): MultiRoomThemeStruct {
    // Only resource type 0 carries an atmosphere struct, built from that type and the dynamic
    // theme URL; other types get null.
    val struct =
            if (resource.resourceType == 0) {
                MultiRoomThemeAtmosphereStruct(
                        customType = resource.resourceType,
                        dynThemeUrl = resource.dynThemeUrl
                )
            } else {
                null
            }

    // Null preview and static URLs become empty strings, and a value of 1 maps to true. The URL
    // always starts empty.
    return MultiRoomThemeStruct(
            type = resource.resourceType,
            id = resource.resourceId,
            coverUrl = resource.priview ?: "",
            resourceUrl = "",
            selected = resource.isUsing == 1,
            iconUrl = resource.staThemeUrl ?: "",
            isReversal = resource.isReversal == 1,
            mediaType = RoomTypeUtils2.getVoiceRoomType(),
            atmosphereStruct = struct,
            reserve = HashMap(resource.reserve)
    )
}

/** Maps a room atmosphere to a multi-room theme item. */
fun atmosphereToThemeItem(
        atmosphere: MultiRoomAtmosphere
): MultiRoomThemeStruct {
    val idBean = atmosphere.idBean
    val atmosphereStruct =
            MultiRoomThemeAtmosphereStruct(
                    customType = idBean.type,
                    dynThemeUrl = atmosphere.data.dynThemeUrl
            )

    // Reserve data is looked up only for preset atmospheres; a non-preset one, or a preset with no
    // resource, gets an empty map.
    val reserve =
            if (RoomThemeHelper.isPreset(atmosphere)) {
                RoomThemeHelper.getResource(atmosphere)?.reserve ?: emptyMap<String, String>()
            } else {
                emptyMap<String, String>()
            }

    // Atmosphere items are always type 0, and their cover and icon both use the static theme URL.
    return MultiRoomThemeStruct(
            type = 0,
            id = idBean.themeId,
            coverUrl = RoomThemeHelper.getStaThemeUrl(atmosphere),
            resourceUrl = "",
            selected = RoomThemeHelper.isUsingTheme(atmosphere),
            iconUrl = RoomThemeHelper.getStaThemeUrl(atmosphere),
            isReversal = atmosphere.data.isReversal == 1,
            mediaType = RoomTypeUtils2.getVoiceRoomType(),
            atmosphereStruct = atmosphereStruct,
            reserve = HashMap(reserve)
    )
}
