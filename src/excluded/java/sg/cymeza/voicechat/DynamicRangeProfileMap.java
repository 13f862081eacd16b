/*
 * Two-way static table between dynamic range profile keys and DynamicRangeGroup values.
 * findSupportedProfile uses it to pick the first key of a group that a camera's
 * DynamicRangeProfiles reports as supported.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DynamicRangeProfileMap {

    /**
     * Four keys have a group each, and two groups of four keys share one group value: 64, 128, 16
     * and 32 map to GROUP_5, and 1024, 2048, 256 and 512 map to GROUP_6.
     */
    public static final HashMap<Long, DynamicRangeGroup> keyToProfile;

    /**
     * Each list keeps the order it was built in, and findSupportedProfile relies on that order as
     * a preference.
     */
    public static final HashMap<DynamicRangeGroup, List<Long>> profileToKeys;

    static {
        HashMap<Long, DynamicRangeGroup> hashMap = new HashMap<>();
        keyToProfile = hashMap;
        HashMap<DynamicRangeGroup, List<Long>> hashMap2 = new HashMap<>();
        profileToKeys = hashMap2;
        Long lValueOf = 1L;
        hashMap.put(lValueOf, DynamicRangeGroup.GROUP_1);
        // The group is read back from keyToProfile rather than written out a second time, so both
        // maps stay consistent for each key.
        hashMap2.put((DynamicRangeGroup) hashMap.get(lValueOf), Collections.singletonList(lValueOf));
        Long lValueOf2 = 2L;
        hashMap.put(lValueOf2, DynamicRangeGroup.GROUP_2);
        hashMap2.put((DynamicRangeGroup) hashMap.get(lValueOf2), Collections.singletonList(lValueOf2));
        Long lValueOf3 = 4L;
        hashMap.put(lValueOf3, DynamicRangeGroup.GROUP_3);
        hashMap2.put((DynamicRangeGroup) hashMap.get(lValueOf3), Collections.singletonList(lValueOf3));
        Long lValueOf4 = 8L;
        hashMap.put(lValueOf4, DynamicRangeGroup.GROUP_4);
        hashMap2.put((DynamicRangeGroup) hashMap.get(lValueOf4), Collections.singletonList(lValueOf4));
        List<Long> listAsList = Arrays.asList(64L, 128L, 16L, 32L);
        Iterator<Long> it = listAsList.iterator();
        while (it.hasNext()) {
            hashMap.put(it.next(), DynamicRangeGroup.GROUP_5);
        }
        // The whole list is stored under the group of its first key, so all four keys resolve to
        // one GROUP_5 entry.
        hashMap2.put((DynamicRangeGroup) hashMap.get(listAsList.get(0)), listAsList);
        List<Long> listAsList2 = Arrays.asList(1024L, 2048L, 256L, 512L);
        Iterator<Long> it2 = listAsList2.iterator();
        while (it2.hasNext()) {
            hashMap.put(it2.next(), DynamicRangeGroup.GROUP_6);
        }
        hashMap2.put((DynamicRangeGroup) hashMap.get(listAsList2.get(0)), listAsList2);
    }

    /**
     * Returns null for a group with no list, or when none of its keys is supported. Otherwise it
     * returns the first supported key in list order. For example, GROUP_5 with supported keys {16,
     * 128} returns 128, because 128 comes before 16 in 64, 128, 16, 32.
     */
    public static Long findSupportedProfile(DynamicRangeGroup dynamicRangeGroup, DynamicRangeProfiles dynamicRangeProfiles) {
        List<Long> list = profileToKeys.get(dynamicRangeGroup);
        if (list == null) {
            return null;
        }
        Set<Long> supportedProfiles = dynamicRangeProfiles.getSupportedProfiles();
        for (Long l : list) {
            if (supportedProfiles.contains(l)) {
                return l;
            }
        }
        return null;
    }
}
