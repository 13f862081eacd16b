/*
 * Classifies user ids. isOfficialUid maps the id through the exported IndexedSet and accepts
 * 10000, 10001, or what MergedOfficialChatUids accepts. isServiceUid accepts ids in the
 * responsible set, 30000, or 80000 through 99999.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public final class MediaSupport {
    public static final IndexedSet indexedSet = ImChatModule.getExportWrapper(IndexedSet.class);

    public static boolean isOfficialUid(long uid) {
        IndexedSet wrapper = indexedSet;
        // With no wrapper the mapped id is 0, which is then checked by MergedOfficialChatUids.
        long mappedUid = wrapper != null ? wrapper.getMappedUid(uid) : 0L;

        return mappedUid != 10000L && mappedUid != 10001L ? MergedOfficialChatUids.INSTANCE.isOfficialUid((int) mappedUid) : true;
    }

    public static boolean isServiceUid(long uid) {
        Set<Integer> responsibleUids = MergedOfficialChatUids.responsableUids;
        // A null set counts as no match.
        boolean match = Boolean.TRUE.equals(
                responsibleUids != null
                        ? Boolean.valueOf(responsibleUids.contains(Integer.valueOf((int) uid)))
                        : null);
        if (match) {
            return true;
        }

        // For example, 85000 passes, while 79999 and 100000 fail.
        return uid != 30000L && (80000L > uid || uid > 99999L) ? false : true;
    }
}
