package sg.cymeza.voicechat

import kotlinx.coroutines.Job

/** The handle of a launched coroutine, as the screens keep it to cancel or replace the work. */
typealias ExceptionHandledJob = Job
