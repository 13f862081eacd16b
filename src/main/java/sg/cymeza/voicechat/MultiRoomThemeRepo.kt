/*
 * Builds theme data for a multi-person room from a remote loader's atmospheres and typed theme
 * lists, merged with local mic layout presets. Type 4 holds mic layouts. Video room 0 takes them
 * from local presets, voice rooms take remote entries filtered and renamed by the presets, and
 * other room types get none. Other theme types pass through from the remote map without
 * duplicates.
 */
package sg.cymeza.voicechat

class MultiRoomThemeRepo() {
    private val remoteData: ThemeAtmosphereLoader = ThemeAtmosphereLoader()
    private val localData: MultiRoomThemeLocalData = MultiRoomThemeLocalData()
    /**
     * Suspends while the remote load runs. A null answer counts as empty atmospheres and an empty
     * theme map, not as an error.
     */
    suspend fun getThemeList2(uid: Int, roomType: Int, seatType: Int): MultiRoomThemeResult {
        LogFacade.info(
            "MultiRoomThemeRepo",
            "fetchData() uid = [ " + uid + " ], roomType = [ " + roomType + " ], seatType = [ " + seatType + " ] "
        )
        val loadAtmosphere2: MultiRoomThemeResult? = remoteData.loadAtmosphere2(uid, roomType)
        val atmosphereThemes: List<MultiRoomAtmosphere> =
            loadAtmosphere2?.atmosphereList ?: emptyList()
        val remoteThemeMap: Map<Int, List<MultiRoomThemeStruct>> =
            loadAtmosphere2?.themeMap ?: emptyMap()
        // Remote type-4 entries matter only for voice rooms, as the pool the supported ids are
        // picked from.
        val remoteThemes: List<MultiRoomThemeStruct> = remoteThemeMap[4] ?: emptyList()
        val localDataMap: Map<Int, List<MultiRoomThemeStruct>>

        // Only a nonzero, non-voice room type takes this early path; room 0 and voice rooms go on
        // to build local layouts.
        if (roomType != 0) {
            if (!RoomTypeUtils2.isVoiceRoomType(
                    roomType
                )
            ) {
                // No local data exists here, so the log loop prints nothing, and any remote type-4
                // list is replaced by an empty one in the merge.
                localDataMap = emptyMap()
                for (entry in localDataMap.entries) {
                    LogFacade.info(
                        "MultiRoomThemeLocalData",
                        "loadTheme()  mergeMap = { key:" + entry.key + ", value:" + entry.value + " }"
                    )
                }
                val keys: Set<Int> = localDataMap.keys + remoteThemeMap.keys
                // Mic layouts (key 4) come only from the local data, other types merge remote and local entries
                val associateMapWithCapacity: Map<Int, List<MultiRoomThemeStruct>> =
                    keys.associateWith { key ->
                        if (key == 4) {
                            localDataMap[key] ?: emptyList()
                        } else {
                            ((remoteThemeMap[key] ?: emptyList()) + (localDataMap[key] ?: emptyList())).distinct()
                        }
                    }
                for (entry in associateMapWithCapacity.entries) {
                    LogFacade.info(
                        "MultiRoomThemeRepo",
                        "getThemeList()  mergedThemeMap = { key:" + entry.key + ", value:" + entry.value + " }"
                    )
                }
                // The first list of the result is always empty from this method.
                return MultiRoomThemeResult(
                    emptyList(),
                    atmosphereThemes,
                    associateMapWithCapacity.toMutableMap()
                )
            }
        }

        val localMap: MutableMap<Int, List<MultiRoomThemeStruct>> =
            LinkedHashMap<Int, List<MultiRoomThemeStruct>>()

        LogFacade.info(
            "MultiRoomThemeLocalData",
            "loadMicLayout() roomType = [ " + roomType + " ], seatType = [ " + seatType +
                " ], remoteSupportList = [ " + remoteThemes + " ] "
        )
        val needList: MutableList<MultiRoomThemeStruct>
        // Room 0 ignores remote layouts. With seatType 2, each video preset becomes a type-4
        // entry, marked default when its id is -100000; any other seatType leaves the list empty.
        if (roomType == 0) {
            val layouts: Map<Int, MicLayoutConfig> =
                if (seatType == 2) localData.videoLayouts else emptyMap()
            needList = ArrayList<MultiRoomThemeStruct>(layouts.size)
            for ((layoutId, layout) in layouts) {
                needList.add(
                    MultiRoomThemeStruct(
                        type = 4,
                        id = layoutId,
                        name = layout.name,
                        isDefault = layoutId == -100000,
                        iconUrl = layout.iconUrl,
                        isLocal = true
                    )
                )
            }
            LogFacade.info("MultiRoomThemeLocalData", "loadMicLayout() needVideoList:" + needList)
        } else {
            // Only seatType 0 and 3 have voice presets; with other seat types the filtered remote
            // ids keep empty names and icons.
            val layouts: Map<Int, MicLayoutConfig> = if (RoomTypeUtils2.isVoiceRoomType(roomType)) {
                when (seatType) {
                    0 -> localData.voiceLayouts
                    3 -> localData.voiceLayoutsForSeatType3
                    else -> emptyMap()
                }
            } else {
                emptyMap()
            }
            val supportIds: List<Int> = if (RoomTypeUtils2.isVoiceRoomType(roomType)) listOf(0, 100001) else emptyList()
            // Only remote layouts with id 0 or 100001 are kept.
            // Ids without a preset get empty name and icon.
            needList = remoteThemes.filter { supportIds.contains(it.id) }.map { theme ->
                val layout: MicLayoutConfig? = layouts[theme.id]
                theme.copy(name = layout?.name ?: "", iconUrl = layout?.iconUrl ?: "", isLocal = true)
            }.toMutableList()
            // The id 0 preset replaces any remote id 0 entry and goes first, even when the remote
            // list lacked it. Example: remote ids [5, 100001, 0] with presets for 0 and 100001
            // give [0 from the preset, 100001 renamed].
            if (RoomTypeUtils2.isVoiceRoomType(roomType)) {
                val defaultLayouts: Map<Int, MicLayoutConfig> = when (seatType) {
                    0 -> localData.voiceLayouts
                    3 -> localData.voiceLayoutsForSeatType3
                    else -> emptyMap()
                }
                val defaultLayout: MicLayoutConfig? = defaultLayouts[0]
                if (defaultLayout != null) {
                    needList.removeAll { it.id == 0 }
                    needList.add(
                        0,
                        MultiRoomThemeStruct(
                            type = 4,
                            id = 0,
                            name = defaultLayout.name,
                            iconUrl = defaultLayout.iconUrl,
                            isLocal = true
                        )
                    )
                }
            }
            LogFacade.info("MultiRoomThemeLocalData", "loadMicLayout() needVoiceList = [ " + needList + " ]}")
        }

        // An empty list leaves key 4 out of the local map, yet the merge still maps it to an empty
        // list when the remote map has it.
        if (!needList.isEmpty()) {
            localMap[4] = needList
        }
        localDataMap = localMap
        for (entry in localDataMap.entries) {
            LogFacade.info(
                "MultiRoomThemeLocalData",
                "loadTheme()  mergeMap = { key:" + entry.key + ", value:" + entry.value + " }"
            )
        }
        // The key set keeps insertion order with local keys first. Example: remote {1: [a, a, b],
        // 4: [x]} with local {4: [y]} gives {4: [y], 1: [a, b]}.
        val keys: Set<Int> = localDataMap.keys + remoteThemeMap.keys
        // Mic layouts (key 4) come only from the local data, other types merge remote and local entries
        val associateMapWithCapacity: Map<Int, List<MultiRoomThemeStruct>> =
            keys.associateWith { key ->
                if (key == 4) {
                    localDataMap[key] ?: emptyList()
                } else {
                    ((remoteThemeMap[key] ?: emptyList()) + (localDataMap[key] ?: emptyList())).distinct()
                }
            }
        for (entry in associateMapWithCapacity.entries) {
            LogFacade.info(
                "MultiRoomThemeRepo",
                "getThemeList()  mergedThemeMap = { key:" + entry.key + ", value:" + entry.value + " }"
            )
        }
        return MultiRoomThemeResult(
            emptyList(),
            atmosphereThemes,
            associateMapWithCapacity.toMutableMap()
        )
    }
}
