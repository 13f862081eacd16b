package sg.cymeza.voicechat;

import java.util.Collection;

/** Collection checks. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return FirebaseReporter.isEmptyCollection(collection);
    }
}
