package sg.cymeza.voicechat

import kotlin.jvm.internal.Lambda

// Reads the value from the owner's provider again on each call.
class ComponentProviderLambda(val owner: ComponentHelper) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Store and provider are looked up through owner on every call, so replacing either takes
     * effect at once.
     */
    override fun invoke(): Any? {
        return owner.store.provider.provide()
    }
}
