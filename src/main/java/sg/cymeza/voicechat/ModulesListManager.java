package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The names of the app's dynamic feature modules, as their module objects' getName() give them. */
public final class ModulesListManager {
    private static final Set<String> MODULES = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            "imchat", "pk", "post", "audio", "overwall", "xlog")));

    private ModulesListManager() {
    }

    public static Set<String> getModules() {
        return MODULES;
    }
}
