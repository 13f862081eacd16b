/*
 * Static lookup tables that pair bit depths, encodings and HDR formats with integers, built once
 * in the static initializer. isSupported reads only compatibleProfiles and profileLevels. The
 * other three maps are filled here for code that reads them directly.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CodecCapabilities {
    public static final HashMap compatibleProfiles;
    public static final HashMap profileLevels;
    public static final HashMap selfMappings;
    public static final HashMap levelMapping;
    public static final HashMap mimeCapabilityMaps;

    /**
     * Both checks must pass. The item's bit depth must be in the set keyed by format.bitDepth, and
     * the item's HDR value must be in the set keyed by format.encoding. For example, with
     * format.bitDepth 0 and format.encoding 2, an item reporting 10 and 3 passes. A key with no
     * entry gives false.
     */
    public static boolean isSupported(UserStatsProvider.ItemX item, HdrFormat format) {
        int profileId = item.getBitDepth();
        Set profiles = (Set) compatibleProfiles.get(format.bitDepth);
        if (profiles != null && profiles.contains(profileId)) {
            int levelId = item.getHdrFormat();
            Set validLevels = (Set) profileLevels.get(format.encoding);
            return validLevels != null && validLevels.contains(levelId);
        } else {
            return false;
        }
    }

    static {
        compatibleProfiles = new HashMap();
        profileLevels = new HashMap();
        selfMappings = new HashMap();
        levelMapping = new HashMap();
        mimeCapabilityMaps = new HashMap();
        // Key 8 accepts only 8, key 10 accepts only 10, and key 0 accepts either one.
        Integer eight = 8;
        compatibleProfiles.put(eight, new HashSet(Collections.singletonList(eight)));
        Integer ten = 10;
        compatibleProfiles.put(ten, new HashSet(Collections.singletonList(ten)));
        compatibleProfiles.put(0, new HashSet(Arrays.asList(eight, ten)));
        Integer one = 1;
        Integer two = 2;
        Integer three = 3;
        Integer four = 4;
        // Key 0 accepts 0 to 4, and key 2 accepts 1 to 4. Keys 1, 3, 4, 5 and 6 each accept a
        // single value: 0, 1, 2, 3 and 4.
        profileLevels.put(0, new HashSet(Arrays.asList(0, one, two, three, four)));
        profileLevels.put(one, new HashSet(Collections.singletonList(0)));
        profileLevels.put(two, new HashSet(Arrays.asList(one, two, three, four)));
        profileLevels.put(three, new HashSet(Collections.singletonList(one)));
        profileLevels.put(four, new HashSet(Collections.singletonList(two)));
        Integer five = 5;
        profileLevels.put(five, new HashSet(Collections.singletonList(three)));
        Integer six = 6;
        profileLevels.put(six, new HashSet(Collections.singletonList(four)));
        // Identity map for 8 and 10.
        selfMappings.put(eight, eight);
        selfMappings.put(ten, ten);
        // Chaining this map with profileLevels gives back a set holding the original key. For
        // example, 2 maps to 4, and profileLevels key 4 holds only 2.
        levelMapping.put(0, one);
        levelMapping.put(one, three);
        levelMapping.put(two, four);
        levelMapping.put(three, five);
        levelMapping.put(four, six);
        // The HEVC and AV1 tables hold the same four HdrFormat values.
        HashMap hevcProfiles = new HashMap();
        HdrFormat sdr = HdrFormat.SDR;
        hevcProfiles.put(sdr, one);
        HdrFormat hlg = HdrFormat.HLG_10_BIT;
        hevcProfiles.put(hlg, two);
        HdrFormat hdr10 = HdrFormat.HDR10_10_BIT;
        Integer hdr10Profile = 4096;
        hevcProfiles.put(hdr10, hdr10Profile);
        HdrFormat hdr10Plus = HdrFormat.HDR10_PLUS_10_BIT;
        Integer hdr10PlusProfile = 8192;
        hevcProfiles.put(hdr10Plus, hdr10PlusProfile);
        HashMap av1Profiles = new HashMap();
        av1Profiles.put(sdr, one);
        av1Profiles.put(hlg, two);
        av1Profiles.put(hdr10, hdr10Profile);
        av1Profiles.put(hdr10Plus, hdr10PlusProfile);
        // VP9 differs from HEVC and AV1 for HLG, which gives 4 instead of 2, and for HDR10+, which
        // gives 16384 instead of 8192.
        HashMap vp9Profiles = new HashMap();
        vp9Profiles.put(sdr, one);
        vp9Profiles.put(hlg, four);
        vp9Profiles.put(hdr10, hdr10Profile);
        Integer vp9Hdr10PlusProfile = 16384;
        vp9Profiles.put(hdr10Plus, vp9Hdr10PlusProfile);
        // Holds only the two Dolby Vision formats, so looking up any other format here returns
        // null.
        HashMap dolbyVisionProfiles = new HashMap();
        HdrFormat dolbyVision10Bit = HdrFormat.DOLBY_VISION_10_BIT;
        dolbyVisionProfiles.put(dolbyVision10Bit, 256);
        HdrFormat dolbyVision8Bit = HdrFormat.DOLBY_VISION_8_BIT;
        dolbyVisionProfiles.put(dolbyVision8Bit, 512);
        mimeCapabilityMaps.put("video/hevc", hevcProfiles);
        mimeCapabilityMaps.put("video/av01", av1Profiles);
        mimeCapabilityMaps.put("video/x-vnd.on2.vp9", vp9Profiles);
        mimeCapabilityMaps.put("video/dolby-vision", dolbyVisionProfiles);
    }
}
