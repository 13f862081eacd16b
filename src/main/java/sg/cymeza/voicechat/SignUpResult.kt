/*
 * Carries a sign-up response code, payload string and success flag, with field-by-field equality,
 * a matching hash and a readable string form.
 */
package sg.cymeza.voicechat

class SignUpResult(
    @JvmField val resCode: Int,
    @JvmField val resData: String,
    @JvmField val isSuccess: Boolean) {

    /**
     * The no-argument form defaults to code 0, empty data and success true.
     */
    constructor() : this(0, "", true)

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is SignUpResult) {
            return false
        }
        val other: SignUpResult = obj
        if (this.isSuccess != other.isSuccess) {
            return false
        }
        if (resCode != other.resCode) {
            return false
        }
        if (resData != other.resData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val successHash: Int = if (isSuccess) 1231 else 1237
        val code: Int = resCode
        val data: String = resData
        // Combines as ((flag*31)+code)*31 plus the data hash; for example, success true, code 0
        // and data "a" give 1231*31*31 + 97 = 1183088.
        return data.hashCode() + (((successHash * 31) + code) * 31)
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder("SignUpResult(isSuccess=").append(isSuccess).append(", resCode=").append(resCode).append(", resData=")
        val data: String = resData
        return sb.append(data).append(")").toString()
    }
}
