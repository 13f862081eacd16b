package sg.cymeza.voicechat

import android.content.res.TypedArray
import android.view.View
import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.protocol.theme.RoomThemeResource
import sg.dalvadex.live.theme.ThemeBgView

/** Callback shared by several call sites; [type] selects which one runs on [receiver]. */
class CallbackDispatcher4(val receiver: Any?, val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // Each branch casts receiver and arg to the types its call site passes. A mismatched pair
        // throws ClassCastException.
        return when (type) {
            1 -> {
                val bean = receiver as MultiRoomAtmosphereIDBean
                val multiRoomAtmosphere = arg as MultiRoomAtmosphere
                // The flag is true when the receiver bean equals this item's id bean. It is set on
                // a new copy, and the copy is returned.
                val using = bean == multiRoomAtmosphere.idBean
                val idBean = multiRoomAtmosphere.idBean
                val data: RoomThemeResource = multiRoomAtmosphere.data
                val copy = MultiRoomAtmosphere(idBean, data)
                RoomThemeHelper.setUsing(copy, using)
                copy
            }
            6 -> {
                val binding = receiver as LiveVideoPrepareBinding
                val visible = arg as Boolean
                val ivCoverFailed = binding.ivCoverFailed
                // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                ivCoverFailed.visibility = if (!visible) View.GONE else View.VISIBLE
                Unit
            }
            else -> {
                val view = receiver as ThemeBgView
                val array = arg as TypedArray
                // Reads index 0 of the TypedArray and defaults to disabled when the attribute is
                // absent.
                view.themeEnabled = array.getBoolean(0, false)
                Unit
            }
        }
    }
}
