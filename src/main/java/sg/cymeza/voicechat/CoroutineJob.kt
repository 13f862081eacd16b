package sg.cymeza.voicechat

import kotlinx.coroutines.Job

/** A coroutine's job, as the app names it. */
typealias CoroutineJob = Job
