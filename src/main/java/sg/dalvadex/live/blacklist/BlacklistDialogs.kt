/*
 * Builds and shows three blacklist dialogs: an avatar dialog, a block confirmation and an unblock
 * confirmation. The first two record a shown event and then go through showDialog. showDialog
 * sends a click on the first button to a single callback as true and a click on the second as
 * false. It keeps at most one such dialog open by dismissing the one held in currentDialogRef.
 * BlacklistResultListener answers a blacklist operation's outcome with a toast or, for one failure
 * reason, the block confirmation. showUnblockDialog uses its own alert builder and never touches
 * currentDialogRef.
 */
package sg.dalvadex.live.blacklist

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.app.CompatDialogFragment
import androidx.fragment.app.FragmentActivity
import com.yy.iheima.image.avatar.YYAvatar
import java.lang.ref.WeakReference
import kotlin.Unit
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseDialogBuilder
import sg.cymeza.voicechat.Action3
import sg.cymeza.voicechat.AlertDialogView
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.BooleanCallbackRunnable
import sg.cymeza.voicechat.ButtonDialogArea
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.NetworkSwitchCallback
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ObserverActionDispatcher
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.AppContextHolder

object BlacklistDialogs {
    /**
     * Weak, so the holder does not keep a closed dialog alive; only showDialog reads or writes it,
     * and only when given a FragmentActivity.
     */
    var currentDialogRef: WeakReference<CompatDialogFragment>? = null

    /**
     * block and sid go only into the NetworkSwitchCallback, which becomes the button callback; url
     * is passed unchanged to the avatar view.
     */
    fun showAvatarDialog(context: Context, url: String?, block: Boolean, sid: Long) {
        val listener = NetworkSwitchCallback(sid, block, context)
        val reporter = DialogShownReporter()
        reporter.setAction("1")
        reporter.setType("256")
        // Reported before any dialog is built, so it is sent even when context is not a
        // FragmentActivity and nothing appears.
        reporter.reportCommon()
        val title = ResourceUtils.getString(R.string.c7)
        val customView = LayoutInflater.from(context)
            .inflate(R.layout.b5, null)
        val avatarView = customView.findViewById<YYAvatar>(R.id.ivHeader)
        avatarView.loadUrl(url)
        showDialog(
            context, customView, title,
            ResourceUtils.getString(R.string.c6),
            ResourceUtils.getString(R.string.cr),
            listener, null
        )
    }

    private fun showDialog(
        context: Context,
        customView: View?,
        title: String,
        btn1Text: String,
        btn2Text: String,
        listener: Function1<*, *>?,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        val builder = AlertDialogView.AlertDialogBuilder()
        builder.setDescription(title)
        val contentView = builder.build(context)
        val area_builder =
            ButtonDialogArea.ButtonDialogBuilder()
        // The cast is unchecked, so a listener whose parameter is not Boolean fails with
        // ClassCastException only when a button is clicked; a null listener makes both buttons
        // no-ops.
        @Suppress("UNCHECKED_CAST")
        val callback = listener as Function1<Boolean, Any?>?
        area_builder.addButton(context, 1, btn1Text, Action3 { callback?.invoke(true) })
        area_builder.addButton(context, 2, btn2Text, Action3 { callback?.invoke(false) })
        val area = area_builder.build(context)
        // With any other Context the views are built but no dialog is shown and currentDialogRef
        // is left as it was.
        if (context is FragmentActivity) {
            // only one blacklist dialog is shown at a time
            val dialogRef = currentDialogRef
            if (dialogRef != null) {
                val dlg = dialogRef.get()
                // The reference may already be cleared or point to a closed dialog, so both are
                // checked before dismissing.
                if (dlg != null && dlg.isShow) {
                    dlg.dismiss()
                }
            }
            currentDialogRef = null
            val dialogBuilder = CommonBaseDialogBuilder()
            dialogBuilder.headAreaView(customView)
            dialogBuilder.middleAreaView(contentView)
            dialogBuilder.bottomAreaView(area)
            val dialog = CommonBlacklistDialog(dialogBuilder)
            // Runs only on dismissal by an outside touch, through
            // CommonBlacklistDialog.dismissByOutside; both callers here pass null.
            dialog.dismissOutsideListener = dismissListener
            dialog.adjustFullScreen = false
            dialog.setCanceledOnTouchOutside(true)
            dialog.show(context.supportFragmentManager)
            // Stored only after show, so the next call can dismiss this dialog.
            currentDialogRef = WeakReference(dialog)
        }
    }

    /**
     * Uses no header view; the dispatcher built with context and 1 gets true from the first button
     * and false from the second.
     */
    fun showBlockConfirmDialog(context: Context) {
        val reporter = DialogShownReporter()
        reporter.setAction("1")
        reporter.setType("257")
        reporter.reportCommon()
        val listener = ObserverActionDispatcher(context, 1)
        val confirmTitle = ResourceUtils.getString(R.string.c3)
        val ok = ResourceUtils.getString(R.string.q8)
        val title = ResourceUtils.getString(R.string.a84)
        showDialog(
            context, null, confirmTitle,
            ok, title, listener, null
        )
    }

    /**
     * need_toast affects only the success path; failures always give the user feedback.
     */
    class BlacklistResultListener(val context: Context, val need_toast: Boolean) :
        BlackListManager.BlackListOpListener {
        override fun onSuccess(code: Int) {
            if (need_toast) {
                ToastUtils.showToastByResId(R.string.ais, Toast.LENGTH_SHORT)
            }
        }

        override fun onFailure(resCode: Int, reason: Int) {
            // resCode is not consulted; reason 3 opens the block confirmation, and every other
            // reason shows the generic failure toast.
            if (reason == 3) {
                showBlockConfirmDialog(context)
            } else {
                ToastUtils.showToast(
                    Toast.LENGTH_SHORT,
                    AppContextHolder.getContext().getString(R.string.ci)
                )
            }
        }

    }


    /**
     *
     * 取消拉黑提示
     */
    fun showUnblockDialog(
        context: FragmentActivity,
        userName: String?,
        action: kotlin.Function1<Boolean, Unit>
    ) {
        val builder: CommonAlertBuilder = CommonAlertBuilder()
        val title = ResourceUtils.getFormattedString(R.string.c2, userName)
        builder.title = title
        var desc: String?
        try {
            desc = NewResourceUtils.getString(R.string.bv)
        } catch (e: Exception) {
            desc = ResourceUtils.getString(R.string.bv)
        }
        builder.description = desc
        builder.cancelable = true
        var okText: String?
        try {
            okText = NewResourceUtils.getString(R.string.a7v)
        } catch (e: Exception) {
            okText = ResourceUtils.getString(R.string.a7v)
        }
        // A single button, whose result reaches action through BooleanCallbackRunnable.
        builder.addButton(
            context, 4, okText,
            BooleanCallbackRunnable(action)
        )
        val dlg: CommonBaseDialog = builder.build()
        // Dismissal, including a tap outside, reports false through the same action, so callers
        // receive false when the user leaves without pressing the button.
        dlg.dismissListener = DialogInterface.OnDismissListener { action(false) }
        dlg.setCanceledOnTouchOutside(true)
        dlg.show(context.supportFragmentManager)
    }
}
