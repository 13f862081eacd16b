package sg.cymeza.voicechat;

import java.util.Collection;

/** Collection checks. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return FirebaseReporter.isEmptyCollection(collection);
    }
}
