/*
 * Wraps one of two deferred UI steps as a no-argument function, chosen by kind when it is invoked.
 * It returns the inflated spinner item or Unit. The context and target are cast to the types each
 * branch needs, so a mismatched pair throws ClassCastException when invoked, not when constructed.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner
import sg.dalvadex.live.home.component.HomeHeaderComponent
import sg.dalvadex.live.home.tab.follow.FollowLiveActivity
import sg.dalvadex.live.home.tabfun.report.HomeBottomTabReporter

// kind 0 builds the gift spinner's custom input item; any other kind opens the followed lives page
class DeferredUiAction(val context: Context, val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val view = target as HorizontalGiftSpinner
            val bind = GiftSpinnerItemHolder.bind(
                LayoutInflater.from(context).inflate(R.layout.fj, null, false)
            )
            // If NewResourceUtils throws, the same string id is read through ResourceUtils
            // instead, so the label is set either way.
            val text = try {
                NewResourceUtils.getString(R.string.nv)
            } catch (e: Exception) {
                ResourceUtils.getString2(R.string.nv)
            }
            bind.textView.setText(text)
            bind.actionView.setOnClickListener(DispatchingClickListener(view, 3))
            val listener = view.customInput
            // Without a custom input the send handler is left unset, but the bound item is still
            // returned.
            if (listener != null) {
                listener.onSendButtonClickListener = ChatSendAction(view, bind)
            }
            bind
        }
        else -> {
            val activity = context as FragmentActivity
            val homeHeaderComponent = target as HomeHeaderComponent
            HomeBottomTabReporter.report("1", "8")
            val ownerActivity = activity as? CompatBaseActivity
            // The report above is sent for any activity; the page launch and the reminder clearing
            // happen only for a CompatBaseActivity.
            if (ownerActivity != null) {
                ownerActivity.startActivity(Intent(activity, FollowLiveActivity::class.java))
                val viewModel = homeHeaderComponent.viewModel
                LogFacade.info("HomeViewModel", "clearReminder")
                LiveDataHelper.setValue(viewModel.reminderState, false)
            }
            Unit
        }
    }
}
