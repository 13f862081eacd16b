/*
 * Singleton no-argument factory; each invoke returns a new EntriesAdapter created with null.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * 创建 EntriesAdapter 的工厂 lambda
 */
class ObjectFactoryLambda(arity: Int) : Lambda<EntriesAdapter>(arity), Function0<EntriesAdapter> {
    override fun invoke(): EntriesAdapter = EntriesAdapter(null)

    companion object {
        // JvmField exposes INSTANCE as a plain static field to Java callers.
        @JvmField
        val INSTANCE = ObjectFactoryLambda(0)
    }
}
