/*
 * Holds a list of URLs and a reversible flag, and compares them by value.
 */
package sg.cymeza.voicechat

class DynamicThemeConfig {
    var urls: List<String>? = ArrayList()
    var reversible = false

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DynamicThemeConfig) return false
        if (urls != o.urls) return false
        return reversible == o.reversible
    }

    override fun hashCode(): Int {
        // A null urls list hashes as 0.
        var result = urls.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + if (reversible) 1231 else 1237
        return result
    }

    override fun toString(): String {
        return "DynamicTheme(urls=$urls, reversible=$reversible)"
    }
}
