/*
 * Abstracts making reflective members accessible; IMPL picks one strategy once, at class load,
 * with Java major version 9 as the split.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibilityHelper2 {
    public abstract void setAccessible(AccessibleObject object);

    public static final AccessibilityHelper2 IMPL = JavaVersion.majorVersion < 9 ? new AccessibleEnabler() : new ModernAccessibilityHelper();

}
