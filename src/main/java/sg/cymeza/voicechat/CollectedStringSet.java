/*
 * Builds a fixed string set through a Builder whose entries start empty. The factory argument is
 * only null-checked.
 */
package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.HashSet;

public final class CollectedStringSet implements MarkerInterface {
    public final HashSet stringSet;

    public CollectedStringSet(TypedItemFactory typedItemFactory) {
        this(new Builder(typedItemFactory));
    }

    public CollectedStringSet(Builder builder) {
        builder.getClass();
        // Copies the builder's entries, so later changes to the builder do not reach this set.
        this.stringSet = new HashSet(builder.entries);
    }

    public static final class Builder {
        public Collection<String> entries = new HashSet<>();

        public Builder(TypedItemFactory typedItemFactory) {
            typedItemFactory.getClass();
        }
    }
}
