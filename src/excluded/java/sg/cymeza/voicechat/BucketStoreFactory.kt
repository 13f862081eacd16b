package sg.cymeza.voicechat

/**
 * Used as the lazy initializer, so store is created once on first access.
 */
object BucketStoreFactory : () -> ShakeOwnerConfig {
    /** Creates the token store on first use. */
    override fun invoke(): ShakeOwnerConfig = ShakeOwnerConfig()
}
