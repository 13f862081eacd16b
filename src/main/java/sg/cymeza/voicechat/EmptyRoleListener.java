/*
 * Implements RoleActionListener with three empty callbacks, so it works as a no-op listener or a
 * base for overrides.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.login.role.Role;

public class EmptyRoleListener implements RoleActionListener {
    @Override
    public void onRoleRemoved(Role role) {

    }

    @Override
    public void onRoleSelected(Role role) {

    }

    @Override
    public void onRoleRequested(Role role, String action, RoleChangeExtra extra) {

    }
}
