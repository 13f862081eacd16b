/*
 * Ties each keyboard-handling mode to a CommonBaseDialog.Strategy class, and newStrategy turns the
 * stored class into a strategy object. The when block compares clz against the known classes
 * rather than calling the class's constructor.
 */
package sg.ixvalin.live.uidesign.dialog.base.keyboard

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.AdjustNothingBottomDialogCallback
import sg.cymeza.voicechat.DialogContentProvider
import sg.cymeza.voicechat.FlagsDialogCallback
import sg.cymeza.voicechat.KeyboardObserverHelper
import sg.cymeza.voicechat.NoOpDialogListener

enum class KeyboardStrategy(val clz: Class<out CommonBaseDialog.Strategy>) {
    NONE(NoOpDialogListener::class.java),
    ADJUST_NOTHING(AdjustNothingBottomDialogCallback::class.java),
    WRAP_BOTTOM(DialogContentProvider::class.java),
    TRANSLUCENT(FlagsDialogCallback::class.java),
    CUSTOM(KeyboardObserverHelper::class.java)
    ;

    /**
     * Each call for ADJUST_NOTHING, WRAP_BOTTOM, TRANSLUCENT or CUSTOM creates a new instance, so
     * those strategies are never shared between dialogs.
     */
    fun newStrategy(): CommonBaseDialog.Strategy = when (clz) {
        AdjustNothingBottomDialogCallback::class.java -> {
            AdjustNothingBottomDialogCallback()
        }
        DialogContentProvider::class.java -> {
            DialogContentProvider()
        }
        FlagsDialogCallback::class.java -> {
            FlagsDialogCallback()
        }
        KeyboardObserverHelper::class.java -> {
            KeyboardObserverHelper()
        }
        else -> {
            // NONE, and any class not matched above, gets the single shared NoOpDialogListener
            // object instead of a new instance.
            NoOpDialogListener
        }
    }
}
