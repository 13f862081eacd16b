package sg.cymeza.voicechat;

import java.util.Set;

/**
 * Used to filter message upon it's tags and determine the compatibility 
 * between two instances of filters.
 *
 */
public abstract interface TagFilter {
    /**
     * Shared instance that accepts every tag set.
     */
    public static final AllowAllTagFilter ALLOW_ALL = new AllowAllTagFilter();

    abstract boolean isValid(Set<String> messages);

    abstract Set<String> getTags();

    abstract boolean isCompatibleWith(TagFilter filter);
}
