/*
 * Forwards every call on a dynamic proxy to the wrapped target and returns the target's result.
 * Before forwarding, a call named serviceDoneExecuting is logged through AnrHook with its first
 * four arguments.
 */
package sg.cymeza.voicechat

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ServiceProxyHandler(val target: Any) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "serviceDoneExecuting") {
            val token: Any?
            val type: Any?
            val startId: Any?
            val res: Any?
            if (args != null) {
                // Reading indexes 0 to 3 assumes serviceDoneExecuting brings at least four
                // arguments.
                token = args[0]
                type = args[1]
                startId = args[2]
                res = args[3]
            } else {
                token = null
                type = null
                startId = null
                res = null
            }
            AnrHook.log("AMS proxyServiceDone token=$token type=$type startId=$startId res=$res", null)
        }
        // A call with no parameters arrives with null args, so it is invoked with none.
        if (args == null) {
            return method.invoke(this.target)
        }
        // The copy is spread into the reflective call. An exception thrown by the target reaches
        // the caller wrapped in InvocationTargetException by Method.invoke.
        return method.invoke(this.target, *args.copyOf(args.size))
    }
}
