/*
 * A NotificationTypePushAction whose only change is the tag default.
 */
package sg.cymeza.voicechat

class DefaultDynamicModule : NotificationTypePushAction() {
    override fun getTag() = "default"
}
