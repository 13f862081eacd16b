/*
 * Holds shared constants: three ascending playback speeds and a 4dp spacing converted to pixels
 * when the object initializes.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveTag

object PlaybackSpeedConfig {

    private val TAG = LiveTag.buildKeyedPath("LayoutParamMgr", LiveTag.Category.MODULE, "FloatWindow")

    private val BASE_SIZE: Float = SettingsStore.liveFloatWindowSizeTimes

    private val SMALL_SPACING: Int = ScreenUtils.dpToPx(2.0f)

    val SPEEDS: List<Float> = listOf(1.0f, 1.5f, 2.0f)
    val SPACING: Int = ScreenUtils.dpToPx(4.0f)
}
