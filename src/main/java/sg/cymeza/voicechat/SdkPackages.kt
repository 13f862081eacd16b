package sg.cymeza.voicechat

/** Package prefixes of the third-party SDK whose init is blocked after it crashes (see SdkInitializer). */
object SdkPackages {
    @JvmField
    val SDK_PACKAGE_PREFIXES: List<String> = listOf("com.facebook")
}
