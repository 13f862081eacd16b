/*
 * Flattens boot data into a new string map on each call. extraParams are copied last, so they
 * override boot_flag, package_name or version_name if they repeat those keys.
 */
package sg.cymeza.voicechat

class AppBootInfo(
    val packageName: String,
    val versionName: String
) : MapConvertible {
    val extraParams = mutableMapOf<String, String>()
    override fun toMap(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params["boot_flag"] = "true"
        params["package_name"] = packageName
        params["version_name"] = versionName
        params.putAll(extraParams)
        return params
    }
}
