/*
 * Passes the shared result and error refs to the request builder's success and error callbacks; if
 * both refs are set, both fire, success first.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.svcapi.IProtocol

class ResultNotifyLambda(
  val resultRef: Ref.ObjectRef<IProtocol?>,
  val errorRef: Ref.ObjectRef<Throwable?>,
  val listenerHolder: ProtoRequest<IProtocol, IProtocol>,
) : () -> Unit {
  override fun invoke() {
    resultRef.element?.also {
      listenerHolder.builder.successCallback?.invoke(it)
    }
    errorRef.element?.also {
      listenerHolder.builder.errorCallback?.invoke(it)
    }
  }
}
