package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachSceneData

/**
 * The report (impeach) config by scene: 1 live, 4 me and 5 eye match hold a list of reasons,
 * 2 post and 3 comment a single reason with its sub-reasons. Kept in memory and in SettingsStore.
 */
object ImpeachConfigManager {
    private const val TAG = "ImpeachConfigManager"

    @JvmStatic
    @Volatile
    var isFetchingConfig = false

    @JvmStatic
    @Volatile
    var impeachConfigCache1: ImpeachSceneData? = null

    @JvmStatic
    @Volatile
    var impeachConfigCache4: ImpeachSceneData? = null

    @JvmStatic
    @Volatile
    var impeachConfigCache5: ImpeachSceneData? = null

    @Volatile
    private var postReason: ImpeachReasonData? = null

    @Volatile
    private var commentReason: ImpeachReasonData? = null

    @JvmStatic
    fun saveImpeachScene(scene: Int, data: ImpeachSceneData) {
        val json = GsonUtils.toJson(data)
        when (scene) {
            1 -> {
                impeachConfigCache1 = data
                SettingsStore.impeachConfigSceneLiveCache = json
            }
            4 -> {
                impeachConfigCache4 = data
                SettingsStore.impeachConfigSceneMeCache = json
            }
            5 -> {
                impeachConfigCache5 = data
                SettingsStore.impeachConfigSceneEyeMatchCache = json
            }
            else -> YYLog.error(TAG, "saveImpeachScene unknown scene $scene")
        }
    }

    @JvmStatic
    fun saveImpeachReason(scene: Int, data: ImpeachReasonData) {
        val json = GsonUtils.toJson(data)
        when (scene) {
            2 -> {
                postReason = data
                SettingsStore.impeachConfigScenePostCache = json
            }
            3 -> {
                commentReason = data
                SettingsStore.impeachConfigSceneCommentCache = json
            }
            else -> YYLog.error(TAG, "saveImpeachReason unknown scene $scene")
        }
    }

    /** The reason of scene 2 or 3, from memory or else from the stored JSON; null when none. */
    @JvmStatic
    fun getCachedReason(scene: Int): ImpeachReasonData? {
        val cached = when (scene) {
            2 -> postReason
            3 -> commentReason
            else -> return null
        }
        if (cached != null) return cached
        val json = if (scene == 2) SettingsStore.impeachConfigScenePostCache else SettingsStore.impeachConfigSceneCommentCache
        if (json.isEmpty()) return null
        val parsed = try {
            GsonUtils.jsonToBean(ImpeachReasonData::class.java, json)
        } catch (e: Exception) {
            YYLog.errorWithThrowable(TAG, "getCachedReason", e)
            null
        }
        if (scene == 2) postReason = parsed else commentReason = parsed
        return parsed
    }

    /** The scene whose config holds this content type and reason, or 0 when none does. */
    @JvmStatic
    fun getScene2(impeachContentType: Int, impeachReason: Int): Int {
        for (scene in intArrayOf(1, 4, 5)) {
            val reasons = sceneData(scene)?.reasons ?: continue
            if (reasons.any { it.impeachContentType == impeachContentType && it.impeachReason == impeachReason }) {
                return scene
            }
        }
        for (scene in intArrayOf(2, 3)) {
            val reason = getCachedReason(scene) ?: continue
            if (reason.impeachContentType == impeachContentType && reason.impeachReason == impeachReason) {
                return scene
            }
        }
        return 0
    }

    private fun sceneData(scene: Int): ImpeachSceneData? {
        val cached = when (scene) {
            1 -> impeachConfigCache1
            4 -> impeachConfigCache4
            5 -> impeachConfigCache5
            else -> return null
        }
        if (cached != null) return cached
        val json = when (scene) {
            1 -> SettingsStore.impeachConfigSceneLiveCache
            4 -> SettingsStore.impeachConfigSceneMeCache
            else -> SettingsStore.impeachConfigSceneEyeMatchCache
        }
        if (json.isEmpty()) return null
        val parsed = try {
            GsonUtils.jsonToBean(ImpeachSceneData::class.java, json)
        } catch (e: Exception) {
            YYLog.errorWithThrowable(TAG, "getImpeachConfigCache", e)
            null
        }
        when (scene) {
            1 -> impeachConfigCache1 = parsed
            4 -> impeachConfigCache4 = parsed
            else -> impeachConfigCache5 = parsed
        }
        return parsed
    }
}
