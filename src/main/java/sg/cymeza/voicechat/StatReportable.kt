package sg.cymeza.voicechat

/** A part of a stat report that adds its own fields. */
typealias StatReportable = StatReportListener
