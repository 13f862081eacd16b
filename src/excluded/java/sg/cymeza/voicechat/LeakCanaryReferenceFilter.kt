package sg.cymeza.voicechat

/**
 * Matches instances of LeakCanary's KeyedWeakReference, old and new package.
 */
object LeakCanaryReferenceFilter: (HeapRecord.ClassRecord) -> Boolean {
    override fun invoke(instance: HeapRecord.ClassRecord): Boolean {
        val tempResult = instance.className()
        // Exact name match, so subclasses and other reference types are never matched.
        return tempResult == "leakcanary.KeyedWeakReference" || tempResult == "com.squareup.leakcanary.KeyedWeakReference"
    }

}
