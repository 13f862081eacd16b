package sg.cymeza.voicechat

/** The report of a Java crash, as the crash callbacks name it. */
typealias JavaCrash = JavaCrashReport
