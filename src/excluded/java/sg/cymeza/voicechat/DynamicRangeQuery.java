/*
 * Adapts the camera2 DynamicRangeProfiles to the DynamicRangeSupport.Impl contract. Each query
 * asks the wrapped profiles for long profile values and maps them to DynamicRangeSpec objects
 * through DynamicRangeProfileMap.keyToProfile.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DynamicRangeQuery implements DynamicRangeSupport.Impl {
    public final DynamicRangeProfiles profiles;

    /**
     * The argument must be a DynamicRangeProfiles, or the cast throws ClassCastException.
     */
    public DynamicRangeQuery(Object obj) {
        this.profiles = (DynamicRangeProfiles) obj;
    }

    /**
     * Empty input returns the shared empty set. Otherwise each long is looked up in keyToProfile,
     * and a value with no mapping reaches checkNotNull with a message naming that value. The
     * result is an unmodifiable set, so two profiles that map to the same spec appear once.
     */
    public static Set<DynamicRangeSpec> toDynamicRanges(Set<Long> set) {
        if (set.isEmpty()) {
            return Collections.emptySet();
        }
        HashSet hashSet = new HashSet(set.size());
        Iterator<Long> it = set.iterator();
        while (it.hasNext()) {
            long longValue = it.next().longValue();
            DynamicRangeSpec profileToDynamicRange = (DynamicRangeSpec) DynamicRangeProfileMap.keyToProfile.get(Long.valueOf(longValue));
            Preconditions2.checkNotNull(profileToDynamicRange, "Dynamic range profile cannot be converted to a DynamicRange object: " + longValue);
            hashSet.add(profileToDynamicRange);
        }
        return Collections.unmodifiableSet(hashSet);
    }

    @Override // sg.cymeza.voicechat.DynamicRangeSupport.Impl
    public final Set<DynamicRangeSpec> getConstraints(DynamicRangeSpec dynamicRange) {
        DynamicRangeProfiles dynamicRangeProfiles = this.profiles;
        // A range with no matching supported profile yields null, which sets the check flag to
        // false below.
        Long findSupportedProfile = DynamicRangeProfileMap.findSupportedProfile(dynamicRange, dynamicRangeProfiles);
        boolean z = true;
        if (findSupportedProfile == null) {
            z = false;
        }
        Preconditions2.checkArgument("DynamicRange is not supported: " + dynamicRange, z);
        // Reached only after checkArgument. The constraints for the found profile pass through the
        // same mapping as the supported set.
        return toDynamicRanges(dynamicRangeProfiles.getProfileCaptureRequestConstraints(findSupportedProfile.longValue()));
    }

    @Override // sg.cymeza.voicechat.DynamicRangeSupport.Impl
    public final Set<DynamicRangeSpec> getSupportedRanges() {
        return toDynamicRanges(this.profiles.getSupportedProfiles());
    }

    @Override // sg.cymeza.voicechat.DynamicRangeSupport.Impl
    public final DynamicRangeProfiles unwrap() {
        // Returns the instance given to the constructor.
        return this.profiles;
    }
}
