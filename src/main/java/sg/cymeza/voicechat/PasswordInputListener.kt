package sg.cymeza.voicechat

import sg.dalvadex.live.login.phone.fragment.LoginPhonePasswordFragment

/** On each password edit, enables the page's action button only while the password is long enough. */
class PasswordInputListener(private val fragment: LoginPhonePasswordFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding ?: return
        binding.btnAction.setButtonEnabled(binding.apvPassword.isPasswordLongEnough())
    }
}
