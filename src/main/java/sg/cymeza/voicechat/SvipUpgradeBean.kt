/*
 * Parses an SVIP upgrade payload from a JSON string once, in the constructor, into mutable fields
 * whose defaults stand when a key or section is missing. The top level supplies the status type
 * and push time. The nested svipInfo, userInfo and svipUpgradeInfo sections are each read with
 * optString and parsed again, so each may arrive either as a JSON object or as a JSON-encoded
 * string. Identity rests on the raw data string alone.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SvipUpgradeBean(val data: String) {

    /**
     * level stays -1 when svipInfo is absent or leaves it out.
     */
    var level: Int = -1
    var badgeStaticImg: String = ""
    var badgeMp4: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var endTime: Int = 0
    val privilege = ArrayList<SvipPrivilege>()
    var animationUrl: String = ""
    var eventDay: String = ""
    var source: String = ""
    var expireDate: String = ""
    var svipStatusType: Int = 0
    var pushMillsTime = 0L
    var userInfo: SvipUserInfo? = null
    var keepValue: Long = 0
    var upgradeValue: Long = 0

    init {

        // An empty string skips parsing and leaves every field at its default.
        if (data.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(data)

                this.svipStatusType = jsonObject.optInt("svipStatusType", 0)
                this.pushMillsTime = jsonObject.optLong("pushMillsTime", 0)
                val svipInfo = jsonObject.optString("svipInfo", "")
                if (!svipInfo.isNullOrEmpty()) {
                    val svipInfoJson = JSONObject(svipInfo)
                    this.level = svipInfoJson.optInt("level", -1)
                    this.badgeStaticImg = svipInfoJson.optString("badgeStaticImg")
                    this.badgeMp4 = svipInfoJson.optString("badgeMp4")
                    this.startDate = svipInfoJson.optString("startDate", "")
                    this.endDate = svipInfoJson.optString("endDate", "")
                    this.endTime = svipInfoJson.optInt("endTime")

                    val privileges = svipInfoJson.optString("privilege", "")
                    if (!privileges.isNullOrEmpty()) {
                        // Each privilege copies svipStatusType and level, which are assigned
                        // above. This loop must therefore run after those assignments.
                        val privilegeArray = JSONArray(privileges)
                        privilegeArray.let {
                            // The first and last flags come from the array index, so a one-element
                            // array marks its entry as both first and last. Elements that are not
                            // objects add no entry.
                            for (i in 0 until it.length()) {
                                val privilegeItem = it.optJSONObject(i)
                                privilegeItem?.let {
                                    this.privilege.add(
                                        SvipPrivilege(
                                            it.optInt("type", 0),
                                            it.optString("name", ""),
                                            it.optString("pageDesc", ""),
                                            it.optString("pageIcon", ""),
                                            it.optString("pageModalImg", ""),
                                            it.optInt("itemType", 0),
                                            it.optInt("itemId", 0),
                                            this.svipStatusType,
                                            this.level,
                                            i == 0,
                                            i == privilegeArray.length() - 1
                                        )
                                    )
                                }
                            }
                        }
                    }

                    this.source = svipInfoJson.optString("source", "")
                    this.expireDate = svipInfoJson.optString("expireDate", "")
                }
                this.animationUrl = jsonObject.optString("animationUrl")
                val userInfo = jsonObject.optString("userInfo", "")
                if (!userInfo.isNullOrEmpty()) {
                    val userInfoJson = JSONObject(userInfo)
                    this.userInfo =
                        SvipUserInfo(userInfoJson.optInt("uid", 0), userInfoJson.optString("nickName"))
                }
                val upgradeInfo = jsonObject.optString("svipUpgradeInfo", "")
                if (!upgradeInfo.isNullOrEmpty()) {
                    val upgradeInfoJson = JSONObject(upgradeInfo)
                    this.keepValue = upgradeInfoJson.optLong("keepValue", 0)
                    this.upgradeValue = upgradeInfoJson.optLong("upgradeValue", 0)
                }
                this.eventDay = jsonObject.optString("eventDay", "")
            } catch (e: JSONException) {
                LogFacade.error("SvipUpgradeBean", "json parse fail $e", e)
            }
        }
    }

    /**
     * Equality and hashCode use only data, so beans built from differently formatted but
     * equivalent JSON compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SvipUpgradeBean) return false

        if (this.data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return this.data.hashCode()
    }

    override fun toString(): String {
        return "SvipUpgradeBean(data=$data)"
    }
}
