package sg.cymeza.voicechat

/**
 * Ignores its string argument and always shows the same restart-required toast.
 */
class RestartToastAction : Function1<String, Unit> {
    override fun invoke(p1: String) {
        ToastUtils.showToast(0, "重启后生效，请杀进程后重启")
    }
}
