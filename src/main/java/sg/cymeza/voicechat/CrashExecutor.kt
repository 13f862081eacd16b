package sg.cymeza.voicechat

/** The crash module's executor, CrashModuleExecutors. */
typealias CrashExecutor = TaskExecutor
