/*
 * Picks one preset label for a mic mode and size tier through a nested when: the outer branch
 * matches the MicModeKey subtype, the inner one the SizeTier. Not every pair resolves. SizeTier6
 * throws for every listed mode except VideoMode6Key, and SizeTier10 throws for VideoMode4Key,
 * VideoMode6Key, VideoMode9Key and AudioMode9Key. For example, VideoMode6Key with SizeTier6
 * returns DefaultConfig.defaultConfig, while AudioMode12Key with SizeTier6 fails with
 * IllegalStateException. The object also holds one lazily built shared value, micSettings.
 */
package sg.cymeza.voicechat

/**
 * Each inner when lists all six tiers with no else, so the compiler checks it as exhaustive and a
 * new tier forces a branch in every mode. The outer when has an else, so a new mode still compiles
 * and fails only at run time. micSettings uses lazy in its default synchronized mode, so
 * concurrent first reads wait for a single run of the supplier and then share its result.
 */
object AudioEffectResolver {
    /**
     * Maps each mic mode and size tier to one preset label. A mode without a branch throws IllegalStateException.
     */
    fun createMatchLabel(micMode: MicModeKey, type: SizeTier): MatchLabel = when (micMode) {
        is MicModeKey.VideoMode12Key -> when (type) {
            is SizeTier.SizeTier2 -> DefaultPageOption.DEFAULT
            is SizeTier.SizeTier4 -> DefaultSession2.DEFAULT
            is SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier8 -> DefaultTimer.DEFAULT
            is SizeTier.SizeTier10 -> DefaultRoute.DEFAULT
            is SizeTier.SizeTier12 -> DefaultPair.DEFAULT
        }
        is MicModeKey.VideoMode4Key -> when (type) {
            is SizeTier.SizeTier2 -> DefaultConfig3
            is SizeTier.SizeTier4 -> VideoMode4Label2V2.DEFAULT
            is SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier8 -> DefaultHtmlConfig.defaultInstance
            is SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier12 -> DefaultSettings5.DEFAULT
        }
        is MicModeKey.VideoMode6Key -> when (type) {
            is SizeTier.SizeTier2 -> DefaultSession.defaultInstance
            is SizeTier.SizeTier4 -> DefaultSettings.DEFAULT
            is SizeTier.SizeTier6 -> DefaultConfig.defaultConfig
            is SizeTier.SizeTier8 -> DefaultSettings2.DEFAULT
            is SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier12 -> DefaultPageDispatch
        }
        is MicModeKey.VideoMode9Key -> when (type) {
            is SizeTier.SizeTier2 -> DefaultSettings3.DEFAULT
            is SizeTier.SizeTier4 -> DefaultInstance.INSTANCE
            is SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier8 -> DefaultSettings4.DEFAULT_INSTANCE
            is SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier12 -> DefaultInit.DEFAULT
        }
        is MicModeKey.AudioMode12Key -> when (type) {
            is SizeTier.SizeTier2 -> FallbackInstance.DEFAULT
            is SizeTier.SizeTier4 -> DefaultOther.DEFAULT
            is SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier8 -> DefaultConfig2.DEFAULT
            is SizeTier.SizeTier10 -> DefaultLinkPolicy.DEFAULT_INSTANCE
            is SizeTier.SizeTier12 -> DefaultLinkPolicy2.DEFAULT
        }
        is MicModeKey.AudioMode9Key -> when (type) {
            is SizeTier.SizeTier2 -> ConfigHolder8.INSTANCE
            is SizeTier.SizeTier4 -> DefaultConfigHolder.DEFAULT
            is SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier8 -> DefaultPolicyHolder.DEFAULT
            is SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            is SizeTier.SizeTier12 -> DefaultPkConfig.DEFAULT
        }
        else -> error("unsupported micMode: $micMode")
    }
    /**
     * The default punishment notice: ValueSupplier3 (kind 1) runs on the first .value read and its
     * result is reused after that.
     */
    val micSettings: Lazy<Any> = lazy(ValueSupplier3(1))
}
