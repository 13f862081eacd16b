package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.Set;

/** Makes an immutable set of one element. */
public final class SingletonSets {
    private SingletonSets() {
    }

    public static <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }
}
