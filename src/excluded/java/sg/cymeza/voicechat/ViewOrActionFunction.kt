/*
 * Packs three unrelated actions behind one no-argument function, picked by mode. Mode 0 applies a
 * theme view model's selection and then runs the payload function. Mode 1 inflates a gift spinner
 * "more" view wired to the spinner and returns its binding. Every other mode passes a room tag to
 * a header card's tag click listener. target and payload must have the types the chosen mode casts
 * them to, or invoke throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner
import sg.dalvadex.live.home.tab.home.widget.card.HomeHeaderTagCardView

class ViewOrActionFunction(
    private val mode: Int,
    private val target: Any,
    private val payload: Any,
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val themeViewModel = (target as MultiRoomThemeViewModel)
                val function: () -> Unit = (payload as () -> Unit)
                themeViewModel.applySelection()
                function.invoke()
                return Unit
            }

            1 -> {
                val context: Context = target as Context
                val horizontalGiftSpinner: HorizontalGiftSpinner = payload as HorizontalGiftSpinner
                // The layout is inflated with no parent and is not attached. The caller gets the
                // binding back and has to place its root view itself.
                val binding = GiftSpinnerMoreBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.fj, null, false)
                )!!
                binding.giftSpinnerMoreTitle.setText(
                    try {
                        NewResourceUtils.getString(R.string.a7m)
                    } catch (exception: Exception) {
                        ResourceUtils.getString(R.string.a7m)
                    }
                )
                // The click listener holds both the binding and the spinner, so a click on the
                // root can reach either of them.
                binding.rootLayout.setOnClickListener(
                    GiftSpinnerMoreClickListener(
                        binding,
                        horizontalGiftSpinner
                    )
                )
                return binding
            }

            else -> {
                // Every mode other than 0 and 1 lands here, negative values included.
                val headerTagCardView: HomeHeaderTagCardView = target as HomeHeaderTagCardView
                val roomTag: RoomTag = payload as RoomTag
                headerTagCardView.onTagClickListener.invoke(roomTag)
                return Unit
            }
        }
    }
}
