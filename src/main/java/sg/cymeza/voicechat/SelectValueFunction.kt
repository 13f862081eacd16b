/*
 * Singleton one-argument function, reached through INSTANCE, that maps a WeakKeyEntry to its
 * isEntryDeleted value.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Lambda

class SelectValueFunction(arity: Int) : Lambda<Any?>(arity),
        (WeakKeyEntry) -> Any? {

    override fun invoke(entry: WeakKeyEntry): Any? {
        return entry.isEntryDeleted
    }

    companion object {
        val INSTANCE: SelectValueFunction = SelectValueFunction(1)
    }

}
