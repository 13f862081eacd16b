package sg.cymeza.voicechat;

import java.util.Set;

/** Makes a set of one element, through {@link SingletonSets}. */
public final class SetsHelper {
    private SetsHelper() {
    }

    public static <T> Set<T> setOf(T element) {
        return SingletonSets.singletonSet(element);
    }
}
