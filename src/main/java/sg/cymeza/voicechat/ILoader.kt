package sg.cymeza.voicechat

/** The APM uploader's name for the file loader contract. */
typealias ILoader = FileLoader

typealias LoadListener = FileLoader.LoadListener
