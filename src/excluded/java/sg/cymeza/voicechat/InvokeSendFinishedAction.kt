/*
 * Wraps a receiver-data object as a no-argument function that calls a reflectively obtained finish
 * method on it, logs the resulting finished flag, then sets that flag back to false so the object
 * reads as unfinished again.
 */
package sg.cymeza.voicechat

import android.annotation.SuppressLint
import java.lang.reflect.Field
import java.lang.reflect.Method

@SuppressLint("DiscouragedPrivateApi")
internal class InvokeSendFinishedAction(private val receiverData: Any) : () -> Unit {
    override fun invoke() {
        invokeSendFinished()
    }

    private fun invokeSendFinished() {
        val finishMethod =
            AnrHook.receiverDataFinishMethodHolder.value as Method
        finishMethod.invoke(receiverData)
        val mFinishedField =
            AnrHook.receiverDataFinishedFieldHolder.value as Field
        AnrHook.log("after invoke sendFinished, mFinished=${mFinishedField.get(receiverData)}", null)
        mFinishedField[receiverData] = false
    }
}
