/*
 * Defines a closed set of protocol request failures, each carrying a numeric code and a message.
 * Timeout and NullRes are open classes whose companion objects are instances of themselves, so the
 * bare type name can be thrown as a ready instance with no protocol attached. describe() builds
 * the protocol detail placed in messages, and toString labels the subtype.
 */
package sg.evreria.proto.lite

import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol

sealed class ProtoException(val code: Int, val msg: String) :
    Exception(msg) {
    open class Timeout(protocol: IProtocol? = null, code:Int = TIMEOUT) :
        ProtoException(code,"connect timeout. ${ProtoException.describe(protocol)}") {
        /**
         * This companion extends the enclosing Timeout with a null protocol, so it carries code
         * TIMEOUT and its message ends with an empty description.
         */
        companion object Timeout : ProtoException.Timeout(null)
    }

    open class NullRes(protocol: IProtocol? = null) :
        ProtoException(NULL_RES,"res is null. ${ProtoException.describe(protocol)}") {
        companion object NullRes : ProtoException.NullRes(null)
    }

    class SendError(code: Int) :
        ProtoException(code,"code is $code indicate the res was not sent normally.")

    class ResError(code: Int) :
        ProtoException(code,"resCode is $code indicate the response is Abnormal.")

    class Cancellation(protocol: IProtocol? = null) :
        ProtoException(CANCELLED,"request was cancelled. ${ProtoException.describe(protocol)}")

    companion object {
        const val PENDING_ERROR_TIMEOUT = -20002
        const val PENDING_ERROR_NOT_SENT = -20001
        const val SELF_TIMEOUT = -1004
        const val NULL_RES = -1003
        const val NOT_SEND = -1002
        const val TIMEOUT = -1001
        const val CANCELLED = -1005
        const val SUCCESS=0
        const val SUCCESS_200 = 200

        /**
         * A null protocol yields an empty string through orEmpty. Otherwise the result holds the
         * runtime class name, the sequence from seq() formatted by UnsignedInt, and the protocol's
         * own toString.
         */
        fun describe(protocol: IProtocol?): String {
            return protocol?.run {
                val name = this::class.java.simpleName
                "name:$name;seq:${UnsignedInt.toUnsignedString(seq())};body:$this"
            }
                .orEmpty()
        }
    }

    override fun toString(): String {
        // The when has no else branch because the sealed hierarchy makes it exhaustive. A new
        // subclass must get a branch here. The companion singletons match their own class's
        // branch.
        val str = when (this) {
            is Timeout -> "Timeout"
            is NullRes -> "NullRes"
            is SendError -> "SendError"
            is ResError -> "ResError"
            is Cancellation -> "Cancellation"
        }
        return "ProtoException@${hashCode()}(code=$code, msg=$msg type=$str)"
    }
}
