/*
 * Filter that accepts every tag set and reports null as its tags. It counts as compatible only
 * with a null filter or one whose tags FirebaseReporter.isEmptyCollection accepts.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public final class AllowAllTagFilter implements TagFilter{

    @Override
    public final boolean isValid(Set<String> tags) {
        return true;
    }

    @Override
    public final Set<String> getTags() {
        return null;
    }

    @Override
    public final boolean isCompatibleWith(TagFilter filter) {
        if (filter == null || FirebaseReporter.isEmptyCollection(filter.getTags())) {
            return true;
        }
        return false;
    }
}
