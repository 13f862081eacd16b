/*
 * Builds a two-button options dialog whose buttons report back through one listener, and asks the
 * LBS service for a pin code. A pin result comes through PinListenerWrapper; any failure before
 * the request posts a PinFailureTask to the main thread instead.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.PinCodeType
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

object LiveDialogHelper {

    @JvmStatic
    fun showOptionsDialog(activity: BaseErrorActivity, listener: Function1<Boolean, Unit>) {
        val builder = CommonAlertBuilder()
        // Each text tries NewResourceUtils first and falls back to ResourceUtils on any Exception.
        val title: String = try {
            NewResourceUtils.getString(R.string.ads)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.ads)
        }
        builder.setTitle(title)
        val description: String = try {
            NewResourceUtils.getString(R.string.v1)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.v1)
        }
        builder.setDescription(description)
        val button1Text: String = try {
            NewResourceUtils.getString(R.string.a8f)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a8f)
        }
        // Buttons get ids 1 and 2, each with its own adapter around the same listener.
        builder.addButton(activity, 1, button1Text, BooleanCallbackAdapter(listener))
        val button2Text: String = try {
            NewResourceUtils.getString(R.string.cr)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.cr)
        }
        builder.addButton(activity, 2, button2Text, FalseInvokingAction(listener))
        val commonBaseDialog: CommonBaseDialog = builder.build()
        commonBaseDialog.setWholeViewClickable(true)
        // The dialog can also be closed by a touch outside it, which goes through neither button's
        // adapter.
        commonBaseDialog.setCanceledOnTouchOutside(true)
        commonBaseDialog.show(activity.supportFragmentManager)
    }

    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun requestPinCode(phone: Long, type: Byte, flag: Boolean, option: Int, seqId: Int, listener: IGetPinListener?) {
        // Both failure paths post the same PinFailureTask, with 9 and the UNKNOWN pin type,
        // to the main thread; a null listener gets nothing.
        val lbsService = ServiceGlobals.getLbsManager()
        // A missing LBS manager means requestPin is never called.
        if (lbsService == null) {
            LogFacade.error("lorlator-app", "LbsLet getPin fail lbs is null")
            val value = PinCodeType.UNKNOWN.value
            if (listener == null) {
                return
            }
            CallbackDispatcher9.mainHandler.post(PinFailureTask(listener, 9, seqId, value))
            return
        }
        try {
            val channel = PinListenerWrapper()
            // Registers the wrapper as the local implementation for the listener descriptor, so it
            // can be handed to the service as a binder listener.
            channel.attachInterface(channel, "com.yy.sdk.service.IGetPinListener")
            // The wrapper relays the first result to listener on the main thread.
            channel.lt = listener
            // flag is passed through while the fourth argument is always false.
            lbsService.requestPin(phone, type, flag, false, option, seqId, channel)
        } catch (e: RemoteException) {
            LogFacade.exception("lorlator-app", "LbsLet getPin fail", e)
            val value = PinCodeType.UNKNOWN.value
            if (listener == null) {
                return
            }
            CallbackDispatcher9.mainHandler.post(PinFailureTask(listener, 9, seqId, value))
        }
    }
}
