package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.widget.clip.PictureClipActivity

/**
 * Mode 0 needs target MultiRoomThemeStruct and payload MultiRoomThemeElementBinder. Any other mode
 * needs PictureClipActivity and ItemPictureTextBinding. A mismatch throws ClassCastException.
 */
class ThemeSelectClickListener(
    private val mode: Int,
    private val target: Any,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            (target as MultiRoomThemeStruct).takeIf { !it.selected }?.also {
                // view must be non-null here. If no FragmentActivity is found, nothing is shown
                // and the toast is also skipped, because also still yields the theme.
                ActivityUtils.findFragmentActivity(view!!)?.also { fragmentActivity ->
                    val alertBuilder: CommonAlertBuilder = CommonAlertBuilder().apply {
                        setDescription(
                            try {
                                NewResourceUtils.getString(R.string.ya)
                            } catch (exception: Exception) {
                                ResourceUtils.getString(R.string.ya)
                            }
                        )
                        addButton(
                            fragmentActivity,
                            1,
                            try {
                                NewResourceUtils.getString(R.string.xy)
                            } catch (exception: Exception) {
                                ResourceUtils.getString(R.string.xy)
                            },
                            DataCallbackAdapter(payload as MultiRoomThemeElementBinder, it)
                        )
                        // Only button 1 carries a callback. Button 2 has none, so it only closes
                        // the dialog.
                        addButton(
                            fragmentActivity,
                            2,
                            try {
                                NewResourceUtils.getString(R.string.xx)
                            } catch (exception: Exception) {
                                ResourceUtils.getString(R.string.xx)
                            },
                            null
                        )
                        dismissable = true
                    }
                    alertBuilder.build().show(fragmentActivity.supportFragmentManager)
                }
            } ?: run {
                ToastHelper.show(ToastMessage(R.string.xz, 0))
                return
            }
        } else {
            val activity = target as PictureClipActivity
            val binding = payload as ItemPictureTextBinding
            activity.selectRatio(0.75f, binding)
        }
    }
}
