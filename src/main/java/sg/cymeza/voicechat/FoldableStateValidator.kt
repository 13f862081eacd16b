/*
 * Two ways to decide whether the device is foldable and in a valid fold state, behind one sealed
 * interface so that callers can switch over both. SystemValidator reads display features from
 * layoutInfo, and ResolutionValidator compares a screen ratio.
 */
package sg.cymeza.voicechat

sealed interface FoldableStateValidator {
    abstract val isFoldableDevice: Boolean
    abstract val isValidFoldableState: Boolean

    /**
     * Validator based on system display features
     */
    class SystemValidator : FoldableStateValidator {
        var layoutInfo: WindowLayoutInfoData? = null

        /**
         * True if any display feature is a FoldingFeature; a null layoutInfo or a null feature
         * list gives false.
         */
        override val isFoldableDevice: Boolean
            get() = layoutInfo?.displayFeatures?.any { it is androidx.window.layout.FoldingFeature } ?: false

        override val isValidFoldableState: Boolean
            get() = layoutInfo?.displayFeatures?.any {
                FoldableDeviceUtil.isValidFoldableState(it)
            } ?: false

        override fun toString(): String =
            "SystemValidator(layoutInfo=$layoutInfo, isFoldableDevice=$isFoldableDevice, " +
                "isValidFoldableState=$isValidFoldableState)"
    }

    /**
     * Validator based on screen resolution
     */
    class ResolutionValidator : FoldableStateValidator {
        var realScreenRatio: Float? = null

        /**
         * Null counts as 0. For example, a ratio of 0.8 is foldable and 0.75 is not.
         */
        override val isFoldableDevice: Boolean
            get() = (realScreenRatio ?: 0f) > 0.75f

        override val isValidFoldableState: Boolean
            get() = true

        override fun toString(): String =
            "ResolutionValidator(realScreenRatio=$realScreenRatio, isFoldableDevice=$isFoldableDevice, " +
                "isValidFoldableState=true)"
    }
}
