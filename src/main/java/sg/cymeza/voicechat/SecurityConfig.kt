/*
 * Holds one account-security config entry: its name resource, content, sp type, report type and
 * target step fragment. toString leaves out content and reportType.
 */
package sg.cymeza.voicechat

open class SecurityConfig(val configNameRes: Int, // 配置界面名称
                          val content: String,
                          val spType: Int?,
                          val reportType: String,
                          val targetState: Class<out DeleteAccountStepFragment>) {

    override fun toString(): String {
        return "SecurityConfig(configNameRes=$configNameRes, " +
                " spType=$spType" +
                ", targetState=$targetState)"
    }
}
