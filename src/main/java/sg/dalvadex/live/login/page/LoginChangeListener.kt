/*
 * Role listener that only logs each requested role change, with its login type and extra, under
 * the LoginPageActivity log tag.
 */
package sg.dalvadex.live.login.page

import sg.cymeza.voicechat.EmptyRoleListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RoleChangeExtra
import sg.dalvadex.live.login.role.Role

class LoginChangeListener : EmptyRoleListener() {
    override fun onRoleRequested(
        role: Role?,
        loginType: String?,
        extra: RoleChangeExtra?
    ) {
        LogFacade.info("LoginPageActivity", "onChangeSuccess() role = [ $role ], loginType = [ $loginType ], extra = [ $extra ] ")
    }


}
