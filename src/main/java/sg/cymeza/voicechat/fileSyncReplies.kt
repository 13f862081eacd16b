package sg.cymeza.voicechat

import sg.dalvadex.live.filesync.Code
import sg.dalvadex.live.filesync.model.BaseDTO

/** Reply bodies of the file-sync server: a code with its message. */
fun create(code: Int, message: String): BaseDTO = BaseDTO().apply {
    this.code = code
    this.message = message
}

@JvmName("codeFromCode") fun Code.fromCode(): BaseDTO = create(code, msg)

fun fromCode(code: Code): BaseDTO = code.fromCode()
