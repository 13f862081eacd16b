package sg.cymeza.voicechat

/** A native library entry: its volatile flag records that the library has been loaded. */
typealias NativeLibrary = VolatileFlagHolder
