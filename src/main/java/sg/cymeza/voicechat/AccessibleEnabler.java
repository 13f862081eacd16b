/*
 * Implements the access hook by calling setAccessible(true) on whatever reflective member it
 * receives.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.AccessibleObject;

public final class AccessibleEnabler extends AccessibilityHelper2 {
    @Override
    public void setAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
