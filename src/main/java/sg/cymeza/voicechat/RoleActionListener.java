/*
 * Callback for role events: a role being selected, being requested with an action and extra data,
 * or being removed.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.login.role.Role;

public interface RoleActionListener {
    void onRoleSelected(Role role);

    void onRoleRequested(Role role, String action, RoleChangeExtra extra);

    void onRoleRemoved(Role target);
}
