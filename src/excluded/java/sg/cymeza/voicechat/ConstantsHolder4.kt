package sg.cymeza.voicechat

object ConstantsHolder4 {
    init {
        LazyJVM.lazy(StartupTask(3))
    }

    /**
     * Computed by InitTask(2) through LazyJVM.lazy.
     */
    @JvmField
    val width = LazyJVM.lazy(InitTask(2))
}
