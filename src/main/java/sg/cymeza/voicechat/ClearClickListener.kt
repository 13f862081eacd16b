package sg.cymeza.voicechat

/**
 * Action of a settings or verification screen, picked by kind: 2 — the password step was verified, so it
 * stops requesting and opens the account-deletion qualification page; 5 — the clear button empties the input.
 */
class ClearClickListener(val target: Any, val kind: Int) : Runnable, () -> Unit {
    override fun invoke() = run()

    override fun run() {
        when (kind) {
            2 -> {
                val fragment = target as PasswordInputFragment
                fragment.requesting = false
                fragment.openQualificationPage()
            }
            5 -> (target as InputBinding).editInputContent.setText("")
        }
    }
}
