package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds a raw HashMap and a HashSet of names as static fields shared by all callers.
 */
public final class RegistryHolder {

    public static final HashMap map = new HashMap();
    public static final HashSet<String> nameSet = new HashSet<String>();
}
