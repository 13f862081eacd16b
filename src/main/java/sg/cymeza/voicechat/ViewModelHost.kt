package sg.cymeza.voicechat

/** The app's name for the activity that hosts view models and a lifecycle: androidx FragmentActivity. */
typealias ViewModelHost = androidx.fragment.app.FragmentActivity
