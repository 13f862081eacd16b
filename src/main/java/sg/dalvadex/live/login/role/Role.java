/*
 * The three states a login can take: user, visitor or invalid.
 */
package sg.dalvadex.live.login.role;

public enum Role {

    user,
    visitor,
    invalid,
}
