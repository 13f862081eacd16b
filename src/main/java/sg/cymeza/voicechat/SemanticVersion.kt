/*
 * Represents a major.minor.patch version with an optional pre-release tag, and Parser2 parses it
 * from text. Ordering uses a BigInteger built lazily for each version. Equality and hashing use
 * only the three numbers and ignore the tag. toString prints major.minor.patch and appends "-tag"
 * when the tag is non-empty.
 */
package sg.cymeza.voicechat

import java.math.BigInteger
import java.util.regex.Pattern

/**
 * Arguments come in the order major, minor, preRelease, patch, so patch is passed last even though
 * it prints third.
 */
class SemanticVersion(
    @JvmField val major: Int,
    @JvmField val minor: Int,
    @JvmField val preRelease: String,
    @JvmField val patch: Int
) : Comparable<Any> {

    /**
     * BigIntegerKeyFactory builds this on its first read in compareTo. compareTo casts its
     * argument, so comparing with anything that is not a SemanticVersion throws
     * ClassCastException.
     */
    @JvmField
    val bigValue = lazy(BigIntegerKeyFactory(this))

    override fun compareTo(other: Any): Int {
        val otherVersion = other as SemanticVersion
        val firstBig: BigInteger = bigValue.value
        val secondBig: BigInteger = otherVersion.bigValue.value
        val res: Int = firstBig.compareTo(secondBig)
        return res
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SemanticVersion) {
            return false
        }
        // Example: 1.2.3-beta and 1.2.3 are equal and share a hash code.
        return major == other.major && minor == other.minor && patch == other.patch
    }

    override fun hashCode(): Int {
        var result: Int = 17
        result = result * 31 + major
        result = result * 31 + minor
        result = result * 31 + patch
        return result
    }

    override fun toString(): String {
        val preReleaseSuffix: String
        if (!StringUtils2.isEmpty(this.preRelease)) {
            preReleaseSuffix = "-" + this.preRelease
        } else {
            preReleaseSuffix = ""
        }
        return StringBuilder().append(major).append('.').append(minor).append('.')
            .append(patch).append(preReleaseSuffix).toString()
    }

    class Parser2 {
        companion object {
            @JvmStatic
            fun parse(str: String?): SemanticVersion? {
                if (str != null && !StringUtils2.isEmpty(str)) {
                    // Minor and patch are required, so "1.2" does not match and parse returns
                    // null. "1.2.3-rc.1" gives the tag "rc.1".
                    val matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(str)
                    if (!matcher.matches()) {
                        return null
                    }
                    val majorGroup: String = matcher.group(1) ?: return null
                    // Digits too large for an Int make toInt throw NumberFormatException instead
                    // of returning null.
                    val major: Int = majorGroup.toInt()
                    val minorGroup: String = matcher.group(2) ?: return null
                    val minor: Int = minorGroup.toInt()
                    val patchGroup: String = matcher.group(3) ?: return null
                    val patch: Int = patchGroup.toInt()
                    val preReleaseVersion: String
                    if (matcher.group(4) != null) {
                        preReleaseVersion = matcher.group(4)
                    } else {
                        preReleaseVersion = ""
                    }
                    return SemanticVersion(major, minor, preReleaseVersion, patch)
                }
                return null
            }
        }
    }

    companion object {
        @JvmField
        val BASE_VERSION: SemanticVersion

        init {
            SemanticVersion(0, 0, "", 0)
            // BASE_VERSION is 0.1.0 with an empty tag.
            BASE_VERSION = SemanticVersion(0, 1, "", 0)
            SemanticVersion(1, 0, "", 0)
        }
    }
}
