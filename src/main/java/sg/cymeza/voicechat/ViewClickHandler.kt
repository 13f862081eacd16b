/*
 * One click listener serves two unrelated views, and kind selects the branch and the types that
 * target and data are cast to. Kind 0 reports the action and marks the CallSettings muted. If the
 * session is not on a mic, it also selects that user in the multi-live component, and it then
 * disables and relabels the holder's action button. Any other kind asks the PictureClipActivity to
 * select ratio 0 for the binding.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.widget.clip.PictureClipActivity

class ViewClickHandler(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Passing a target or data of the wrong type for the kind throws ClassCastException.
        when (kind) {
            0 -> {
                val setting = target as CallSettings
                val holder = data as BackgroundViewHolder
                RoomDetailReporter.report("2", "", "2", "21", "", setting.sessionId.toString())
                setting.muted = true
                val context = view.context
                // Selecting the user happens only inside a LiveVideoBaseActivity, but the button
                // below is updated in every case.
                if (context is LiveVideoBaseActivity) {
                    val manager = MicControllerFactory.getMicConnectController()
                    val isLocalUser = manager.isOnMic(setting.sessionId)
                    if (!isLocalUser) {
                        val activity = view.context as LiveVideoBaseActivity
                        val component = activity.getCommonComponent()
                        val sessionId = setting.sessionId
                        val multiLiveComponent = component.liveActivity.getMultiLiveComponent()
                        multiLiveComponent?.selectUser(sessionId)
                        // The component is reset only after a user is selected.
                        component.reset()
                    }
                }
                holder.binding.actionButton.setEnabled(false)
                val binding = holder.binding
                binding.actionButton.setText(NewResourceUtils.getString(R.string.tf))
                val color = NewResourceUtils.getColor(R.color.uz)
                binding.actionButton.textView.setTextColor(color)
            }

            else -> {
                val activity = target as PictureClipActivity
                val binding = data as ItemPictureTextBinding
                activity.selectRatio(0.0f, binding)
            }
        }
    }
}
