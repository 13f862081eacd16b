/*
 * Function reference bound to a KeyboardObserverHelper's onKeyboardCallback(Int, Int, Int). invoke
 * converts each argument from Number to Int and passes all three to the helper's dialog's
 * onKeyboard.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.FunctionReferenceImpl
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

class KeyboardCallbackRef(strategy: KeyboardObserverHelper) : FunctionReferenceImpl(
    3,
    strategy,
    KeyboardObserverHelper::class.java,
    "onKeyboardCallback",
    "onKeyboardCallback(III)V",
    0
), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A non-Number argument throws ClassCastException here.
        val index = (p1 as Number).toInt()
        val height = (p2 as Number).toInt()
        val unused = (p3 as Number).toInt()
        val strategy: CommonBaseDialog.Strategy = receiver as KeyboardObserverHelper
        // When the strategy has no dialog, the keyboard event is dropped and Unit is still
        // returned.
        strategy.dialog?.onKeyboard(index, height, unused)
        return Unit
    }

}
