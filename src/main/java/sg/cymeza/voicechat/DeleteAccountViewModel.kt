package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel

/** State of the account-deletion screen: the report page of the deletion step on show. */
class DeleteAccountViewModel : ViewModel() {
    var page: String = "1"
}
