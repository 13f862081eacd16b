package sg.cymeza.voicechat

/** A result code with its message, serialised as JSON {"code":..,"msg":..} for local HTTP answers. */
data class ResultDto(val code: Int, val msg: String) {
    companion object {
        @JvmStatic
        fun of(code: Int, msg: String): ResultDto = ResultDto(code, msg)
    }
}
