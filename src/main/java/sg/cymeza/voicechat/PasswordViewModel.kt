package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel

/** The view model of the phone-login password page; the page holds it for its lifetime. */
class PasswordViewModel : ViewModel()
