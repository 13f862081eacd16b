/*
 * The failure outcomes of an upload, each carrying a result code. Check and send failures may also
 * carry ban info.
 */
package sg.cymeza.voicechat

sealed class UploadResult2 {
    data class CheckFail(val resCode: Int, val banInfo: PostBanInfo?) : UploadResult2()
    data class ParamException(val resCode: Int? = null) : UploadResult2()
    data class SendFail(val resCode: Int, val banInfo: PostBanInfo?) : UploadResult2()
    data class UploadFail(val resCode: Int) : UploadResult2()
}
