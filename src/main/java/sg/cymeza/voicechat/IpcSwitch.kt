package sg.cymeza.voicechat

/** Whether linkd traffic goes over IPC; false until the settings are initialized. */
object IpcSwitch {
    @JvmField
    val enabledLazy: Lazy<Any?> = lazy(LazySupplier(0) as () -> Any?)
}
