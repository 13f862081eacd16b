/*
 * Returns true only when "hide_follow_list" maps to exactly "1".
 */
package sg.cymeza.voicechat

class HideFollowListChecker : Function1<Map<String, String>, Boolean> {
    override fun invoke(config: Map<String, String>): Boolean {
        return config["hide_follow_list"] == "1"
    }
}
