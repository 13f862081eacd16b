package sg.cymeza.voicechat

/** Result of one gift send from a multi-click (combo) burst. */
interface IMultiClickBlastListener {
    fun onSuccess(code: Int)

    fun onFail(code: Int)
}
