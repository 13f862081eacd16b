package sg.cymeza.voicechat

/** View model whose coroutines run in a scope cancelled on clear, with flow emit helpers (the same thing as [JobTrackingViewModel]). */
typealias BaseViewModel2 = JobTrackingViewModel
