/*
 * Supplies, when invoked, an MMKVFactory-created instance keyed by the owner's sdkName.
 */
package sg.cymeza.voicechat

class LazyServiceLambda(private val owner: ShakeOwnerConfig) : () -> Option? {

    override fun invoke(): Option? {
        val context = AppContextHolder.context
        return MMKVFactory.create(owner.sdkName)
    }
}
