/*
 * Wraps one of five deferred actions in a single callable, chosen by kind. The actions build the
 * main activity's view binding, route the third-party account screen to a bind-phone dialog or
 * onward, read a gift panel's view model value, click a top-three holder's target, or start tag
 * editing in the room detail dialog. arg must have the type its branch casts to, or the cast
 * throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.view.ViewStub
import android.widget.RelativeLayout
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.account.PhoneAccountManagerActivity
import sg.dalvadex.live.account.ThirdAccountManagerFragment
import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent
import sg.dalvadex.live.room.detail.RoomDetailDialog

/**
 * Kinds 0 to 3 each pick a branch, and every other value falls through to the room detail branch.
 */
class SwitchAction(val arg: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = arg as MainActivity
                val view = InflaterUtils.getLayoutInflater(activity).inflate(R.layout.af, null, false)
                // The stub is looked up inside the freshly inflated root, and that root is cast to
                // RelativeLayout for the binding.
                val stub = ViewLookup.findChildView(R.id.vsHomeFragment, view) as ViewStub?
                if (stub == null) {
                    // A missing stub throws with the full resource name of the id instead of
                    // returning a partial binding.
                    val resourceName = view.resources.getResourceName(R.id.vsHomeFragment)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return MainActivityBinding(view as RelativeLayout, stub)
            }
            1 -> {
                val fragment = arg as ThirdAccountManagerFragment
                val phone = DeviceIdProvider.SafeUserInfo.getPhoneNumber()
                // A null or empty phone number leads to the confirmation dialog, and any other
                // value goes on to the disconnect or SMS path.
                if (phone == null || phone.isEmpty()) {
                    val ctx = fragment.activity
                    // The dialog appears only while the fragment's activity exists and is not
                    // finished. Otherwise nothing is shown and Unit is still returned.
                    if (ctx != null && !(ctx as CompatBaseActivity<*>).isFinished) {
                        val message = NewResourceUtils.getString(R.string.cp)
                        val headerArea = LayoutAreaView.CommonAreaBuilder().build(ctx)
                        val msgBuilder = AlertDialogView.AlertDialogBuilder()
                        msgBuilder.setDescription(message!!)
                        val msgArea = msgBuilder.build(ctx)
                        val buttonBuilder = ButtonDialogArea.ButtonDialogBuilder()
                        buttonBuilder.addButton(ctx, 1, NewResourceUtils.getString(R.string.a8f), BindPhoneConfirmAction(fragment))
                        buttonBuilder.addButton(ctx, 2, NewResourceUtils.getString(R.string.a84), AirToastCallback())
                        val btnArea = buttonBuilder.build(ctx)
                        val dialog = CommonCustomDialog.create(headerArea, msgArea, btnArea)
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.show(ctx.supportFragmentManager, "bind_phone_confirm")
                    }
                } else {
                    // needsRefresh chooses between the disconnect dialog, which gets the channel
                    // type as an Int, and opening the phone account screen.
                    if (fragment.needsRefresh) {
                        fragment.showDisconnectDialog(fragment.activity, (fragment.channelTypeLazy.value as Number).toInt())
                    } else {
                        AppLogger.info(fragment.logTag, "gotoSendSms()")
                        val intent = Intent(fragment.context, PhoneAccountManagerActivity::class.java)
                        intent.putExtra("source", 4)
                        // The result of this screen comes back to the fragment under request code
                        // 1001.
                        fragment.startActivityForResult(intent, 1001)
                    }
                }
                return Unit
            }
            2 -> {
                val panel = arg as LiveGiftPanelComponent
                // The value held by the panel's gift view model is returned, not the holder.
                return panel.getGiftViewModel().value
            }
            3 -> {
                val holder = arg as Top3ViewHolder
                holder.binding.target.performClick()
                return Unit
            }
            else -> {
                // Every kind outside 0 to 3 lands here, so arg must then be a RoomDetailDialog.
                return RoomDetailDialog.invokeEditTagsForOwner(arg as RoomDetailDialog)
            }
        }
    }
}
