/*
 * Wraps a reference pattern as a filter whose toString labels it with that pattern.
 */
package sg.cymeza.voicechat

import shark.ReferencePattern

class IgnoredReferenceRule(val pattern: ReferencePattern) : FilterBase(0) {
    override fun toString(): String =
        "ignored ref: $pattern"
}
