/*
 * Builds a table of native .so files for the device ABI once, at class load, and hands it out
 * through getLibraries. The static initializer gets the ABI index from AbiUtils, caching it in
 * AbiUtils.abiIndex, and fills only the map for that index. Index 1 and index 2 each get a full
 * table keyed by file name with a SessionInfo value. Indexes 3 and 4 leave every map empty, and
 * any other index throws from the initializer, which fails class loading. getLibraries maps the
 * same index to the matching field.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class NativeLibraryRegistry {
    /**
     * Raw maps from file name (String) to SessionInfo; the initializer fills at most one of the
     * four, the one picked by the ABI index at load time.
     */
    public static final HashMap isa1Libraries;
    public static final HashMap isa2Libraries;
    /**
     * isa4Libraries and isa3Libraries are never filled by this class, so index 3 or 4 ends up with
     * an empty table.
     */
    public static final HashMap isa4Libraries;
    public static final HashMap isa3Libraries;

    static {
        // The local names do not match the fields: hashMap3 becomes isa1Libraries, hashMap4
        // isa2Libraries, hashMap isa4Libraries and hashMap2 isa3Libraries, so edit the right local
        // when changing a table.
        HashMap hashMap;
        HashMap hashMap2;
        HashMap hashMap3;
        HashMap hashMap4;
        hashMap = new HashMap();
        hashMap2 = new HashMap();
        hashMap3 = new HashMap();
        hashMap4 = new HashMap();
        // -1 marks the index as not yet detected, so detection runs only when nothing is cached
        // and the stored result is reused by getLibraries.
        if (AbiUtils.abiIndex == -1) {
            AbiUtils.abiIndex = AbiUtils.detectAbiIndex();
        }
        int abiIndex = AbiUtils.abiIndex;
        if (abiIndex != 1) {
            if (abiIndex != 2) {
                // Indexes 3 and 4 fall through with all four maps empty; any other index throws
                // here, and since this is a static initializer the exception surfaces as
                // ExceptionInInitializerError and later uses of the class fail.
                if (abiIndex != 3 && abiIndex != 4) {
                    throw new RuntimeException(StringJoiner.joinWithInt("isa ", abiIndex, " not supported!"));
                }
            } else {
                // Index 2 table. Each SessionInfo gets the file name again, a flag, a string,
                // three ints and an array of short names; in every entry a false flag comes with
                // an empty string and -1, -1, and a true flag comes with a non-empty string and
                // two positive ints.
                hashMap4.put("libbspatch-lib.so", new SessionInfo("libbspatch-lib.so", false, "", -1, -1, 58064, new String[]{"c++_shared"}));
                // Each short name in the arrays, with lib and .so added, is itself a key in the
                // same table; for example c++_shared maps to libc++_shared.so. Renaming or
                // dropping an entry therefore means updating every array that mentions it.
                hashMap4.put("libshadowhook.so", new SessionInfo("libshadowhook.so", false, "", -1, -1, 57332, null));
                hashMap4.put("libprotobuf-lite.so", new SessionInfo("libprotobuf-lite.so", true, "ec80c9a8896f5db5c5b32a1fd0672c59219c833d", 920, 110593, 410940, new String[]{"c++_shared"}));
                hashMap4.put("libverify.so", new SessionInfo("libverify.so", false, "", -1, -1, 2628, new String[]{"c++_shared"}));
                // Under index 2, libRecorderSdk.so, libipv6kit_android.so and
                // libmusesbaudioplayer.so carry a false flag, while the index 1 table flags all
                // three and gives each a string; the two tables are not mirror images, so check
                // both when editing one.
                hashMap4.put("libRecorderSdk.so", new SessionInfo("libRecorderSdk.so", false, "", -1, -1, 43860, new String[]{"phoenix", "c++_shared"}));
                hashMap4.put("libnative-filters.so", new SessionInfo("libnative-filters.so", false, "", -1, -1, 9328, null));
                hashMap4.put("libanti.so", new SessionInfo("libanti.so", false, "", -1, -1, 261648, new String[]{"c++_shared"}));
                hashMap4.put("libhamokey.so", new SessionInfo("libhamokey.so", false, "", -1, -1, 321188,  new String[]{"c++_shared"}));
                hashMap4.put("libopenssl.so", new SessionInfo("libopenssl.so", false, "", -1, -1, 1063724, null));
                hashMap4.put("libreflection.so", new SessionInfo("libreflection.so", false, "", -1, -1, 2484, null));
                hashMap4.put("libhamocrash_helper.so", new SessionInfo("libhamocrash_helper.so", false, "", -1, -1, 6008,  new String[]{"bytehook"}));
                hashMap4.put("libencrypt.so", new SessionInfo("libencrypt.so", false, "", -1, -1, 4152, null));
                hashMap4.put("libipv6kit_android.so", new SessionInfo("libipv6kit_android.so", false, "", -1, -1, 79388, new String[]{"c++_shared"}));
                hashMap4.put("libhamocrash.so", new SessionInfo("libhamocrash.so", false, "", -1, -1, 60044, null));
                hashMap4.put("libheap_dumper.so", new SessionInfo("libheap_dumper.so", false, "", -1, -1, 19688, new String[]{"xdl","xhook","c++_shared"}));
                // In the flagged entries of this table the fourth argument is 904, 920 or 936,
                // while the index 1 table uses 1296, 1312 or 1328 for the same files; the numbers
                // are per ABI and must not be copied across tables.
                hashMap4.put("libnative-imagetranscoder.so", new SessionInfo("libnative-imagetranscoder.so", true, "ffa140c4e139c8277a059a34bb0b08ec79e40513", 936, 78453, 158880,  new String[]{"c++_shared"}));
                hashMap4.put("libxdl.so", new SessionInfo("libxdl.so", false, "", -1, -1, 14532, null));
                // libfoamonerv.so has a null array here but lists openssl and c++_shared in the
                // index 1 table.
                hashMap4.put("libfoamonerv.so", new SessionInfo("libfoamonerv.so", true, "47496c6720780825c6d23713d6bbdbe9c6f1f819", 904, 829807, 1807456, null));
                hashMap4.put("libhamo_mmkv.so", new SessionInfo("libhamo_mmkv.so", false, "", -1, -1, 92368, new String[]{"c++_shared"}));
                hashMap4.put("libplugin-cpu.so", new SessionInfo("libplugin-cpu.so", false, "", -1, -1, 3232, null));
                hashMap4.put("libmaterialsymbol.so", new SessionInfo("libmaterialsymbol.so", false, "", -1, -1, 7728, new String[]{"c++_shared"}));
                hashMap4.put("libmusesbaudiorecorder.so", new SessionInfo("libmusesbaudiorecorder.so", false, "", -1, -1, 21736, new String[]{"c++_shared"}));
                // libstatic-webp.so lists c++_shared here, whereas its index 1 entry has a null
                // array.
                hashMap4.put("libstatic-webp.so", new SessionInfo("libstatic-webp.so", true, "17078d429929df99ddd959e23c9c08c3bccd4def", 904, 143230, 340800,  new String[]{"c++_shared"}));
                hashMap4.put("libimagepipeline.so", new SessionInfo("libimagepipeline.so", false, "", -1, -1, 5872, null));
                hashMap4.put("liblinker5.so", new SessionInfo("liblinker5.so", false, "", -1, -1, 4632, new String[]{"shadowhook"}));
                hashMap4.put("libmusesbaudioplayer.so", new SessionInfo("libmusesbaudioplayer.so", false, "", -1, -1, 63212, new String[]{"phoenix","c++_shared"}));
                hashMap4.put("libanrhook.so", new SessionInfo("libanrhook.so", false, "", -1, -1, 6724, new String[]{"bytehook","shadowhook","c++_shared"}));
                hashMap4.put("libsurface_util_jni.so", new SessionInfo("libsurface_util_jni.so", false, "", -1, -1, 3440, null));
                // libmediasdk.so names eight short names, more than any other entry, and each of
                // them is a key in this table.
                hashMap4.put("libmediasdk.so", new SessionInfo("libmediasdk.so", true, "e62caac26eca6af7f360a1e9d814b237fab6184b", 920, 753774, 1864860, new String[]{"RecorderSdk","openssl","musesbaudioplayer","musesbaudiorecorder","protobuf-lite","brtp","phoenix","c++_shared"}));
                // The sixth argument is set for every entry, flagged or not, and differs per ABI
                // for the same file: 872872 here against 1292896 for libc++_shared.so in the index
                // 1 table.
                hashMap4.put("libc++_shared.so", new SessionInfo("libc++_shared.so", false, "", -1, -1, 872872, null));
                hashMap4.put("libperf_optimizer.so", new SessionInfo("libperf_optimizer.so", false, "", -1, -1, 14960,  new String[]{"shadowhook","c++_shared"}));
                hashMap4.put("libbytehook.so", new SessionInfo("libbytehook.so", false, "", -1, -1, 40576, null));
                hashMap4.put("libcrashhook.so", new SessionInfo("libcrashhook.so", false, "", -1, -1, 54408,  new String[]{"bytehook","shadowhook","c++_shared"}));
                hashMap4.put("libjit.so", new SessionInfo("libjit.so", false, "", -1, -1, 5900,  new String[]{"c++_shared"}));
                hashMap4.put("libpack.so", new SessionInfo("libpack.so", false, "", -1, -1, 228524, new String[]{"c++_shared"}));
                hashMap4.put("libleveldb.so", new SessionInfo("libleveldb.so", false, "", -1, -1, 101996, new String[]{"c++_shared"}));
                hashMap4.put("libhamoxlog.so", new SessionInfo("libhamoxlog.so", false, "", -1, -1, 75452, new String[]{"c++_shared"}));
                hashMap4.put("libxhook.so", new SessionInfo("libxhook.so", false, "", -1, -1, 18924, null));
                hashMap4.put("libphoenix.so", new SessionInfo("libphoenix.so", true, "cedd49eeb0839a51f892499cd7ea8544af02b4fa", 904, 2060356, 3127812, new String[]{"c++_shared"}));
                hashMap4.put("libbrtp.so", new SessionInfo("libbrtp.so", true, "5b3a0075f4c6739a89d2574b5ed7c6ef247502f5", 904, 148057, 321712,  new String[]{"c++_shared"}));
                hashMap4.put("libimage_processing_util_jni.so", new SessionInfo("libimage_processing_util_jni.so", false, "", -1, -1, 20380, null));
                hashMap4.put("libhamocrash_dumper.so", new SessionInfo("libhamocrash_dumper.so", false, "", -1, -1, 86308, null));
                hashMap4.put("libcgnnv2.so", new SessionInfo("libcgnnv2.so", true, "c4ae01ac76fead42e502abb719f47002f46fa939", 904, 755276, 1720916, new String[]{"c++_shared"}));
                hashMap4.put("libmobais.so", new SessionInfo("libmobais.so", true, "7a8de4f0abde3b866b8c62e29e49e5537964df6b", 904, 60193, 143260, new String[]{"bvtMobile","cgnnv2","autotoucher","sdkLog","c++_shared"}));
                hashMap4.put("libyuv.so", new SessionInfo("libyuv.so", true, "086ed6bfb5cf9652729f75808e68d7bdfab22862", 904, 62674, 154644,  new String[]{"c++_shared"}));
                // Second put of libc++_shared.so with the same arguments as the earlier one;
                // HashMap keeps a single key, so this table ends with 56 keys from 57 puts.
                hashMap4.put("libc++_shared.so", new SessionInfo("libc++_shared.so", false, "", -1, -1, 872872, null));
                hashMap4.put("libVideoSystem.so", new SessionInfo("libVideoSystem.so", true, "06f008483f257b26a598ade63a1bc37c64ed9e2c", 920, 892355, 3490056,  new String[]{"autotoucher","yuv","c++_shared"}));
                hashMap4.put("libsdkLog.so", new SessionInfo("libsdkLog.so", false, "", -1, -1, 21052,  new String[]{"c++_shared"}));
                hashMap4.put("libbvtMobile.so", new SessionInfo("libbvtMobile.so", true, "69e43ecca1ee2c479b0e2f828120cc2c9a2ddddb", 920, 698043, 1830576,  new String[]{"cgnnv2","c++_shared"}));
                hashMap4.put("libautotoucher.so", new SessionInfo("libautotoucher.so", true, "3f875ac3e13a80a7faaeb1d23b8c9f0365a427e7", 920, 61088, 274896, new String[]{"c++_shared"}));
                hashMap4.put("libsqlcipher.so", new SessionInfo("libsqlcipher.so", true, "2503904f89a5529128dadd501b7ee7e8ef1bbe92", 920, 473028, 786308,  new String[]{"openssl","c++_shared"}));
                hashMap4.put("libzstd-jni.so", new SessionInfo("libzstd-jni.so", false, "", -1, -1, 187484, null));
                hashMap4.put("libhamofilter.so", new SessionInfo("libhamofilter.so", false, "", -1, -1, 48496,  new String[]{"openssl","c++_shared"}));
                hashMap4.put("libprotox_shared.so", new SessionInfo("libprotox_shared.so", false, "", -1, -1, 857548,  new String[]{"zstd-jni","c++_shared"}));
                // libgojni.so carries the largest sixth argument in this table, 9413472, and a
                // null array.
                hashMap4.put("libgojni.so", new SessionInfo("libgojni.so", false, "", -1, -1, 9413472, null));
                hashMap4.put("libowsdk.so", new SessionInfo("libowsdk.so", false, "", -1, -1, 611048,  new String[]{"c++_shared"}));
                hashMap4.put("libproxy.so", new SessionInfo("libproxy.so", false, "", -1, -1, 526332,  new String[]{"openssl","c++_shared"}));
            }
        } else {
            // Index 1 table, built from the same file names as the index 2 table but with its own
            // flags, strings, numbers and arrays per file.
            hashMap3.put("libbspatch-lib.so", new SessionInfo("libbspatch-lib.so", false, "", -1, -1, 78608, new String[]{"c++_shared"}));
            hashMap3.put("libshadowhook.so", new SessionInfo("libshadowhook.so", false, "", -1, -1, 74584, null));
            hashMap3.put("libprotobuf-lite.so", new SessionInfo("libprotobuf-lite.so", true, "0b6e35ce9a18e22147d3bfa8e821f4a8e4cbea77", 1312, 112263, 558800, new String[]{"c++_shared"}));
            hashMap3.put("libverify.so", new SessionInfo("libverify.so", false, "", -1, -1, 3816, new String[]{"c++_shared"}));
            // Unlike under index 2, libRecorderSdk.so is flagged here and has a string and two
            // positive ints.
            hashMap3.put("libRecorderSdk.so", new SessionInfo("libRecorderSdk.so", true, "27b6da36c57b6445a79b96b11d7a568b446533bc", 1312, 27825, 83552, new String[]{"phoenix","c++_shared"}));
            hashMap3.put("libnative-filters.so", new SessionInfo("libnative-filters.so", false, "", -1, -1, 18592, null));
            hashMap3.put("libanti.so", new SessionInfo("libanti.so", false, "", -1, -1, 391816, new String[]{"c++_shared"}));
            hashMap3.put("libhamokey.so", new SessionInfo("libhamokey.so", false, "", -1, -1, 338304,  new String[]{"c++_shared"}));
            hashMap3.put("libopenssl.so", new SessionInfo("libopenssl.so", false, "", -1, -1, 1373224, null));
            hashMap3.put("libreflection.so", new SessionInfo("libreflection.so", false, "", -1, -1, 3632, null));
            hashMap3.put("libhamocrash_helper.so", new SessionInfo("libhamocrash_helper.so", false, "", -1, -1, 8696,  new String[]{"bytehook"}));
            hashMap3.put("libencrypt.so", new SessionInfo("libencrypt.so", false, "", -1, -1, 6632, null));
            // libipv6kit_android.so is flagged here but not in the index 2 table.
            hashMap3.put("libipv6kit_android.so", new SessionInfo("libipv6kit_android.so", true, "697ee200998292203f8621f4a0dbdaf341a5ecc3", 1312, 39435, 133008, new String[]{"c++_shared"}));
            hashMap3.put("libhamocrash.so", new SessionInfo("libhamocrash.so", false, "", -1, -1, 93440, null));
            hashMap3.put("libheap_dumper.so", new SessionInfo("libheap_dumper.so", false, "", -1, -1, 57800, new String[]{"xdl","xhook","c++_shared"}));
            hashMap3.put("libnative-imagetranscoder.so", new SessionInfo("libnative-imagetranscoder.so", true, "94d67b6ff6ae76c748fbcd5f42dbb6d868c6e2ed", 1328, 95985, 265216,  new String[]{"c++_shared"}));
            hashMap3.put("libxdl.so", new SessionInfo("libxdl.so", false, "", -1, -1, 19848, null));
            // libfoamonerv.so lists openssl and c++_shared here, whereas its index 2 entry has a
            // null array.
            hashMap3.put("libfoamonerv.so", new SessionInfo("libfoamonerv.so", true, "9574dca12dd7023bf1888f6f8851d2ca18a1872f", 1296, 853025, 2836344,  new String[]{"openssl","c++_shared"}));
            hashMap3.put("libhamo_mmkv.so", new SessionInfo("libhamo_mmkv.so", false, "", -1, -1, 134192, new String[]{"c++_shared"}));
            hashMap3.put("libplugin-cpu.so", new SessionInfo("libplugin-cpu.so", false, "", -1, -1, 4424, null));
            hashMap3.put("libmaterialsymbol.so", new SessionInfo("libmaterialsymbol.so", false, "", -1, -1, 10952, new String[]{"c++_shared"}));
            hashMap3.put("libmusesbaudiorecorder.so", new SessionInfo("libmusesbaudiorecorder.so", false, "", -1, -1, 52088, new String[]{"c++_shared"}));
            // libstatic-webp.so has a null array here, whereas its index 2 entry lists c++_shared.
            hashMap3.put("libstatic-webp.so", new SessionInfo("libstatic-webp.so", true, "e9cc87483ecccb80de89077f356950abad6acb92", 1296, 164098, 444096,  null));
            hashMap3.put("libimagepipeline.so", new SessionInfo("libimagepipeline.so", false, "", -1, -1, 8760, null));
            hashMap3.put("liblinker5.so", new SessionInfo("liblinker5.so", false, "", -1, -1, 6520, new String[]{"shadowhook"}));
            // libmusesbaudioplayer.so is flagged here but not in the index 2 table.
            hashMap3.put("libmusesbaudioplayer.so", new SessionInfo("libmusesbaudioplayer.so", true, "9cd5efbc92ffccdc440a523ce6ac349e0ea35d72", 1328, 36480, 115336,  new String[]{"phoenix","c++_shared"}));
            hashMap3.put("libanrhook.so", new SessionInfo("libanrhook.so", false, "", -1, -1, 9504, new String[]{"bytehook","shadowhook","c++_shared"}));
            hashMap3.put("libsurface_util_jni.so", new SessionInfo("libsurface_util_jni.so", false, "", -1, -1, 4832, null));
            hashMap3.put("libmediasdk.so", new SessionInfo("libmediasdk.so", true, "cb24b396160be0a8ebc85c3001759102c2df5098", 1312, 757855, 2703912, new String[]{"RecorderSdk","openssl","musesbaudioplayer","musesbaudiorecorder","protobuf-lite","brtp","phoenix","c++_shared"}));
            hashMap3.put("libc++_shared.so", new SessionInfo("libc++_shared.so", false, "", -1, -1, 1292896, null));
            hashMap3.put("libperf_optimizer.so", new SessionInfo("libperf_optimizer.so", false, "", -1, -1, 24432,  new String[]{"shadowhook","c++_shared"}));
            hashMap3.put("libbytehook.so", new SessionInfo("libbytehook.so", false, "", -1, -1, 64648, null));
            hashMap3.put("libcrashhook.so", new SessionInfo("libcrashhook.so", false, "", -1, -1, 82848,  new String[]{"bytehook","shadowhook","c++_shared"}));
            hashMap3.put("libjit.so", new SessionInfo("libjit.so", false, "", -1, -1, 11080,  new String[]{"c++_shared"}));
            hashMap3.put("libpack.so", new SessionInfo("libpack.so", false, "", -1, -1, 262224, new String[]{"c++_shared"}));
            hashMap3.put("libleveldb.so", new SessionInfo("libleveldb.so", false, "", -1, -1, 149000, new String[]{"c++_shared"}));
            hashMap3.put("libhamoxlog.so", new SessionInfo("libhamoxlog.so", false, "", -1, -1, 111152, new String[]{"c++_shared"}));
            hashMap3.put("libxhook.so", new SessionInfo("libxhook.so", false, "", -1, -1, 26144, null));
            hashMap3.put("libphoenix.so", new SessionInfo("libphoenix.so", true, "ff096de9bfc153f74c718de3dadc837bb422ff50", 1296, 2063222, 3822352, new String[]{"c++_shared"}));
            hashMap3.put("libbrtp.so", new SessionInfo("libbrtp.so", true, "c78fab8243fe88d956effa9909ce2760b983790e", 1296, 144417, 502336,  new String[]{"c++_shared"}));
            hashMap3.put("libimage_processing_util_jni.so", new SessionInfo("libimage_processing_util_jni.so", false, "", -1, -1, 29008, null));
            hashMap3.put("libhamocrash_dumper.so", new SessionInfo("libhamocrash_dumper.so", false, "", -1, -1, 134096, null));
            hashMap3.put("libcgnnv2.so", new SessionInfo("libcgnnv2.so", true, "7c63bd0d4936087439ee1a5267bccd1ff85da7ee", 1296, 717975, 2441584, new String[]{"c++_shared"}));
            hashMap3.put("libmobais.so", new SessionInfo("libmobais.so", true, "3d9513e91cec18ba056e6953fe26b42cfcac1c1a", 1296, 68732, 228208, new String[]{"bvtMobile","cgnnv2","autotoucher","sdkLog","c++_shared"}));
            hashMap3.put("libyuv.so", new SessionInfo("libyuv.so", true, "ea34fc82fdf4b1ae808989194cb95c63200a097a", 1296, 59286, 219088, new String[]{"c++_shared"}));
            // Second put of libc++_shared.so with arguments equal to the earlier one, so this
            // table also holds 56 keys from 57 puts.
            hashMap3.put("libc++_shared.so", new SessionInfo("libc++_shared.so", false, "", -1, -1, 1292896, null));
            hashMap3.put("libVideoSystem.so", new SessionInfo("libVideoSystem.so", true, "9c8ee8b16b0740ad0ce9639a54d8e77c09d9151f", 1312, 892464, 4749928,  new String[]{"autotoucher","yuv","c++_shared"}));
            hashMap3.put("libsdkLog.so", new SessionInfo("libsdkLog.so", false, "", -1, -1, 28896,  new String[]{"c++_shared"}));
            hashMap3.put("libbvtMobile.so", new SessionInfo("libbvtMobile.so", true, "90f7485482b775586d1004d9abe5fea802cbab7e", 1312, 648171, 2138176,  new String[]{"cgnnv2","c++_shared"}));
            hashMap3.put("libautotoucher.so", new SessionInfo("libautotoucher.so", true, "a83e958da8b47c490ec524e3fbada81415964b2a", 1312, 92839, 405176, new String[]{"c++_shared"}));
            hashMap3.put("libsqlcipher.so", new SessionInfo("libsqlcipher.so", true, "49717e3e6f6b9b7b4fad90103548fe9001b2abd9", 1312, 494440, 1148008,  new String[]{"openssl","c++_shared"}));
            hashMap3.put("libzstd-jni.so", new SessionInfo("libzstd-jni.so", false, "", -1, -1, 265808, null));
            hashMap3.put("libhamofilter.so", new SessionInfo("libhamofilter.so", false, "", -1, -1, 76272,  new String[]{"openssl","c++_shared"}));
            hashMap3.put("libprotox_shared.so", new SessionInfo("libprotox_shared.so", false, "", -1, -1, 1339880,  new String[]{"zstd-jni","c++_shared"}));
            hashMap3.put("libgojni.so", new SessionInfo("libgojni.so", false, "", -1, -1, 9802408, null));
            hashMap3.put("libowsdk.so", new SessionInfo("libowsdk.so", false, "", -1, -1, 922848,  new String[]{"c++_shared"}));
            hashMap3.put("libproxy.so", new SessionInfo("libproxy.so", false, "", -1, -1, 850336,  new String[]{"openssl","c++_shared"}));
        }
        // The fields are assigned only after the selected table is complete, and an unsupported
        // index throws before any of them is set.
        isa1Libraries = hashMap3;
        isa2Libraries = hashMap4;
        isa4Libraries = hashMap;
        isa3Libraries = hashMap2;
    }

    /**
     * Returns the field itself, not a copy, so a caller that modifies the map changes it for every
     * later caller. Calling this static method first runs the class initializer, which caches the
     * index and already throws for unsupported values. The checks here repeat the initializer's
     * mapping, which matters only if AbiUtils.abiIndex has changed since then.
     */
    public static HashMap getLibraries() {
        if (AbiUtils.abiIndex == -1) {
            AbiUtils.abiIndex = AbiUtils.detectAbiIndex();
        }
        int abiIndex = AbiUtils.abiIndex;
        if (abiIndex != 1) {
            if (abiIndex != 2) {
                // Indexes 3 and 4 return maps this class never fills, so callers get an empty
                // table and must handle it.
                if (abiIndex == 3) {
                    return isa3Libraries;
                }
                if (abiIndex == 4) {
                    return isa4Libraries;
                }
                // Reached only for an index outside 1 to 4, with the same message the initializer
                // builds.
                throw new RuntimeException(StringJoiner.joinWithInt("isa ", abiIndex, " not supported!"));
            }
            return isa2Libraries;
        }
        return isa1Libraries;
    }
}
