/*
 * A base class for each step in the deep-link handler chain. A handler reports its outcome through
 * one of three helpers. Each helper logs the outcome and wraps a Result, tagged with the handler's
 * typeName, in a Result2 variant: ignored gives Loading, handled gives Failure, and error gives
 * Success carrying an error code. DeepLinkHandler moves on to the next handler on Loading and
 * stops on either of the other two.
 */
package sg.dalvadex.live.deeplink.handler

import sg.cymeza.voicechat.Result2
import sg.cymeza.voicechat.StepFactoryC
import sg.cymeza.voicechat.YYLog

abstract class DeepLinkBaseHandler : StepFactoryC {

    /**
     * Assigned by HandlerType.newInstance to the enum's name string. It stays null for instances
     * created any other way, and becomes the name of every Result this handler returns.
     */
    var typeName: String? = null

    // 事件被 handler 忽略（没有处理）
    fun ignored(msg: String): Result2.Loading {
        YYLog.info("LiveDeepLinkHandler", "ignore: handler $this, msg $msg")
        return Result2.Loading(Result(typeName, msg, null))
    }

    // 事件被 handler 处理了
    fun handled(msg: String): Result2.Failure {
        YYLog.info("LiveDeepLinkHandler", "handled: handler $this, msg $msg")
        return Result2.Failure(Result(typeName, msg, null))
    }

    // 事件被 handler 处理，并且处理结果为失败
    fun error(errCode: Int, msg: String): Result2.Success {
        YYLog.info("LiveDeepLinkHandler", "error: handler $this, msg $msg")
        return Result2.Success(Result(typeName, msg, errCode))
    }

    /**
     * A value type whose equality compares name, errCode and msg. In hashCode, nulls count as 0.
     * For example, with name null, errCode null and msg "x", the hash is (0*31+0)*31 +
     * "x".hashCode(), which is 120.
     */
    class Result(
        val name: String?,
        val msg: String,
        val errCode: Int?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Result) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (errCode != other.errCode) {
                return false
            }
            if (msg != other.msg) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            val result = (name?.hashCode() ?: 0) * 31
            return (result + (errCode?.hashCode() ?: 0)) * 31 + msg.hashCode()
        }

        override fun toString(): String {
            return "Result(name=$name, errCode=$errCode, msg=$msg)"
        }
    }
}
