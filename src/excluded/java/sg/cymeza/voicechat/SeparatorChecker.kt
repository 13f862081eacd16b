package sg.cymeza.voicechat

internal object SeparatorChecker : ValueProvider3<Any?>, ValueMapper {
    private val helper = AndroidIdHolder()

    /**
     * True only when "__" occurs at two different positions, e.g. "a__b__c" is true and "a__b" is
     * false. Overlapping "a___b" is also true.
     */
    fun hasSeparator(stringData: String): kotlin.Boolean {
        val indexOfSep = stringData.indexOf("__")
        val lastIndexOfSep = stringData.lastIndexOf("__")
        return indexOfSep >= 0 && lastIndexOfSep >= 0 && indexOfSep != lastIndexOfSep
    }

    /**
     * Unchecked cast: a callback value of another type throws ClassCastException.
     */
    override fun get(): Any = (DefaultLifecycleOwner.callback.get() as FlagValues).value()

    override fun call(o: Any?): Any? {
        val config = o as Subscription?
        // Obtains the logger instance; the value passes through unchanged
        DefaultExceptionLogger._connectionHelper.logger
        return config
    }
}
