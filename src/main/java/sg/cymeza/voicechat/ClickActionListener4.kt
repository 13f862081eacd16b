/*
 * One click listener serves several views: the type given at construction picks the branch, and
 * target is cast to the class that branch expects, so a mismatched pair throws ClassCastException
 * on click. Type 0 toggles password visibility, 1 acts on the microphone join button, 2 either
 * leaves the reason panel or closes the LBS match dialog, and any other value dismisses a
 * DialogHolder2.
 */
package sg.cymeza.voicechat

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import sg.dalvadex.live.account.widget.AccountPasswordView
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog

class ClickActionListener4(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val view = target as AccountPasswordView
                view.passwordVisible = !view.passwordVisible
                val isVisible = view.passwordVisible
                // The caret position is read before the transformation method is swapped so it can
                // be put back by the setSelection call after the swap.
                val start = view.getEtPassword().selectionEnd
                val binding = view.binding

                // Visible shows plain text with the a_e icon; hidden masks the text with the a2s
                // icon.
                if (isVisible) {
                    binding.ivVisibilityPassword.setImageResource(R.drawable.a_e)
                    view.getEtPassword().setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    binding.ivVisibilityPassword.setImageResource(R.drawable.a2s)
                    view.getEtPassword().setTransformationMethod(PasswordTransformationMethod.getInstance())
                }

                view.getEtPassword().setSelection(start)
            }

            1 -> {
                val v1 = target as MicrophoneJoinButton
                RoomGiftSender.sendPendingGift()
                // Only a nonzero seatMode clears the busy flag and messages LiveRoomCallbacks; if
                // the component or the callback lookup returns null, the message is skipped.
                if (RoomDataManager.getRoomInfo().seatMode != 0) {
                    RoomGiftSender.sendingBusy = false
                    v1.config.activityWrapper.getComponent()?.get(LiveRoomCallbacks::class.java)?.onMessage("panel.updateFunctionBtn")
                }
            }

            2 -> {
                val view = target as LbsMatchSettingDialog
                val binding = view.binding
                // While the reason panel shows, a click flips the switch from its stored tag,
                // treating a missing or non-Boolean tag as false, and returns to the switch view;
                // otherwise the dialog closes.
                if (binding.reasonContainer.visibility == View.VISIBLE) {
                    val selected = (binding.ivSwitch.getTag() as? Boolean) ?: false
                    view.updateSwitch(!selected)
                    binding.switchContainer.visibility = View.VISIBLE
                    binding.ivCoffeeCup.visibility = View.VISIBLE
                    binding.reasonContainer.visibility = View.GONE
                } else {
                    view.dismiss()
                }
            }

            else -> {
                // Every type other than 0, 1 and 2, negatives included, lands here.
                val dialog = target as DialogHolder2
                dialog.dismiss()
            }
        }
    }
}
