package sg.cymeza.voicechat

/** Told how a post publish goes: its upload progress, then success or the failure and its item. */
interface SessionCallback {
    fun onStateChanged(state: Int)

    fun onSuccess(data: ConfigItem)

    fun onError(result: UploadResult2, data: ConfigItem)
}
