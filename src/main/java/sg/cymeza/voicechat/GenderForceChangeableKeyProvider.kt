/*
 * Returns a fixed prefix followed by the current uid, or zero.
 */
package sg.cymeza.voicechat

/**
* 性别可操作key
 */
class GenderForceChangeableKeyProvider : Function0<String> {
    override fun invoke(): String {
        return "key_gender_force_changeable" + UserInfoHelper.SafeUserInfo.getUidOrZero()
    }
}
