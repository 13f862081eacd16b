/*
 * Returns the tests.seed system property, or SeedConfig.defaultSeed when it is unset, as a
 * PrivilegedAction.
 */
package sg.cymeza.voicechat;

import java.security.PrivilegedAction;

public final class SeedPropertyReader implements PrivilegedAction {
    @Override // java.security.PrivilegedAction
    public final Object run() {
        return System.getProperty("tests.seed", SeedConfig.defaultSeed);
    }
}
