/*
 * Closed set of six tier subclasses, each holding an Int value and a DEFAULT instance with the
 * matching number, from 2 to 12 in steps of 2. The constructors stay public, so other values can
 * be built, and equality is by identity.
 */
package sg.cymeza.voicechat

sealed class SizeTier(val value: Int) {
    class SizeTier2(value: Int) : SizeTier(value) {
        companion object {
            val DEFAULT = SizeTier2(2)
        }
    }

    class SizeTier4(value: Int) : SizeTier(value) {
        companion object {
            val DEFAULT = SizeTier4(4)
        }
    }

    class SizeTier6(value: Int) : SizeTier(value) {
        companion object {
            val DEFAULT = SizeTier6(6)
        }
    }

    class SizeTier8(value: Int) : SizeTier(value) {
        companion object {
            val DEFAULT = SizeTier8(8)
        }
    }

    class SizeTier10(value: Int) : SizeTier(value) {
        companion object {
            val DEFAULT = SizeTier10(10)
        }
    }

    class SizeTier12(value: Int) : SizeTier(value) {
        companion object {
            val DEFAULT = SizeTier12(12)
        }
    }
}
