/*
 * Holds the fixed version 2.0.21 and compares versions only by the packed build number.
 */
package sg.cymeza.voicechat

class AppVersion : Comparable<AppVersion> {

    val major = 2

    val minor = 0

    val patch = 21

    // major shl 16 or minor shl 8 or patch
    val build = 131093

    override fun compareTo(other: AppVersion): Int = build - other.build

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other as? AppVersion)?.let { it.build == build } == true
    }

    override fun hashCode(): Int = build

    override fun toString() = "$major.$minor.$patch"

    companion object {

        @JvmField
        val CURRENT = AppVersion()
    }
}
