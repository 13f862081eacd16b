/*
 * Forwards each Callback7 result to the given handler, invoked as a function.
 */
package sg.cymeza.voicechat

class FunctionCallbackAdapter2(handler: ResultHandler) :
    Callback7<Any?> {
    @JvmField
    val function: Function1<Any?, Any?> = handler

    public override fun onResult(result: Any?) {
        function.invoke(result)
    }
}
