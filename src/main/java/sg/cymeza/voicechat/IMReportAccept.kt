package sg.cymeza.voicechat

/** The recorder's stop callback for a kept recording (sends it as a voice message): [AudioRecordStopConsumer]. */
typealias IMReportAccept = AudioRecordStopConsumer
