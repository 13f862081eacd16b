package sg.cymeza.voicechat;

import java.util.Set;

/** Makes a set of one user id, through {@link SingletonSets}. */
public final class UserIdSet {
    private UserIdSet() {
    }

    public static <T> Set<T> singletonSet(T userId) {
        return SingletonSets.singletonSet(userId);
    }
}
