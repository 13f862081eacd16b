package sg.cymeza.voicechat

/** The app's name for androidx ViewModelStoreOwner. */
typealias ViewModelOwner = androidx.lifecycle.ViewModelStoreOwner
