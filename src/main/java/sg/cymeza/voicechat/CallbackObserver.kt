/*
 * Adapts a Kotlin lambda to OnSuccessListener by forwarding each success result.
 */
package sg.cymeza.voicechat

class CallbackObserver(
    val callback: (Any?) -> Unit,
) : OnSuccessListener<Any?>
{
    override fun onSuccess(it: Any?) : Unit
    {
        callback.invoke(it)
        return
    }
}
