package sg.cymeza.voicechat

object AudioEffectResolver {
    /**
     * Maps each mic mode and size tier to one preset label. Neither when has an else branch, so a
     * new MicModeKey or SizeTier constant stops compilation here until every mode handles it.
     */
    fun resolve(micMode: MicModeKey, type: SizeTier): MatchLabel = when (micMode) {
        MicModeKey.VideoMode12Key -> when (type) {
            SizeTier.SizeTier2 -> DefaultPageOption
            SizeTier.SizeTier4 -> DefaultSession2
            // Unsupported pairs throw IllegalStateException instead of falling back. SizeTier6 is
            // valid only for VideoMode6Key, and SizeTier10 only for VideoMode12Key and
            // AudioMode12Key.
            SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier8 -> DefaultTimer
            SizeTier.SizeTier10 -> DefaultRoute
            SizeTier.SizeTier12 -> DefaultPair
        }
        MicModeKey.VideoMode4Key -> when (type) {
            SizeTier.SizeTier2 -> DefaultConfig3
            SizeTier.SizeTier4 -> DefaultGuestPkConfig
            SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier8 -> DefaultHtmlConfig
            SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier12 -> DefaultSettings5
        }
        MicModeKey.VideoMode6Key -> when (type) {
            SizeTier.SizeTier2 -> DefaultSession
            SizeTier.SizeTier4 -> DefaultSettings
            SizeTier.SizeTier6 -> DefaultConfig
            SizeTier.SizeTier8 -> DefaultSettings2
            SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier12 -> DefaultPageDispatch
        }
        MicModeKey.VideoMode9Key -> when (type) {
            SizeTier.SizeTier2 -> DefaultSettings3
            SizeTier.SizeTier4 -> DefaultInstance
            SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier8 -> DefaultSettings4
            SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier12 -> DefaultInit
        }
        MicModeKey.AudioMode12Key -> when (type) {
            SizeTier.SizeTier2 -> FallbackInstance
            SizeTier.SizeTier4 -> DefaultOther
            SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier8 -> DefaultConfig2
            SizeTier.SizeTier10 -> DefaultLinkPolicy
            SizeTier.SizeTier12 -> DefaultLinkPolicy2
        }
        MicModeKey.AudioModeKey -> when (type) {
            SizeTier.SizeTier2 -> ConfigHolder8
            SizeTier.SizeTier4 -> DefaultConfigHolder
            SizeTier.SizeTier6 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier8 -> DefaultPolicyHolder
            SizeTier.SizeTier10 -> error("unsupported type: $type for micMode: $micMode")
            SizeTier.SizeTier12 -> DefaultPkConfig
        }
    }
    /**
     * This holds the Lazy itself. ValueSupplier3 is built on the first .value read and reused
     * after that.
     */
    val micSettings = lazy { ValueSupplier3() }
}
