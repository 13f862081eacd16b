/*
 * Declares the start, result, success, error and progress callbacks for a request whose reply has
 * type Response, and keeps the reply class.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass
import sg.cymeza.voicechat.svcapi.IProtocol

abstract class ResponseHandler3<Response : IProtocol>(val resClass: KClass<Response>) {
    abstract fun onStart()

    abstract fun onResult(result: Boolean)

    abstract fun onSuccess(response: Response?)

    abstract fun onError(statusCode: Int)

    abstract fun onProgress(progress: Int)
}
