/*
 * Supplies debug location data: a fixed lookup from two-letter country codes to mobile country
 * codes, plus two reads of the "debug_data" multiprocess preference store. One read reports
 * whether a custom nearby location is enabled and the other gives the country code to show. The
 * map is filled once during class initialization, while both getters read the store on every call,
 * so they always reflect the latest stored values. Nothing here writes those preferences, so the
 * key strings must match whatever code stores them.
 */
package sg.dalvadex.live.utils;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.core.pref.MultiprocessSharedPreferences;

public final class LocationDebugDataUtils {
    // country code -> mobile country code (MCC)
    public static final Map<String, String> countryMccMap = new HashMap<String, String>() {
        {
            // The table is filled by an instance initializer on an anonymous HashMap subclass,
            // which runs once when the static field is initialized. Entries are keyed by country,
            // so a lookup goes from country to code, and finding a country from a code would need
            // a scan of the values.
            this.put("GR", "202");
            this.put("NL", "204");
            this.put("BE", "206");
            this.put("FR", "208");
            this.put("MC", "212");
            this.put("AD", "213");
            this.put("ES", "214");
            this.put("HU", "216");
            this.put("BA", "218");
            this.put("HR", "219");
            this.put("RS", "220");
            this.put("XK", "221");
            this.put("IT", "222");
            this.put("RO", "226");
            this.put("CH", "228");
            this.put("CZ", "230");
            this.put("SK", "231");
            this.put("AT", "232");
            // GB is put twice, first with 234 and then with 235. HashMap.put replaces the value,
            // so get("GB") returns 235 and 234 is not kept anywhere in the map.
            this.put("GB", "234");
            this.put("GB", "235");
            this.put("DK", "238");
            this.put("SE", "240");
            this.put("NO", "242");
            this.put("FI", "244");
            this.put("LT", "246");
            this.put("LV", "247");
            this.put("EE", "248");
            this.put("RU", "250");
            this.put("UA", "255");
            this.put("BY", "257");
            this.put("MD", "259");
            this.put("PL", "260");
            this.put("DE", "262");
            this.put("GI", "266");
            this.put("PT", "268");
            this.put("LU", "270");
            this.put("IE", "272");
            this.put("IS", "274");
            this.put("AL", "276");
            this.put("MT", "278");
            this.put("CY", "280");
            this.put("GE", "282");
            this.put("AM", "283");
            this.put("BG", "284");
            this.put("TR", "286");
            this.put("FO", "288");
            // GE was already put with 282 above; this later put overwrites it, so GE maps to 289.
            this.put("GE", "289");
            this.put("GL", "290");
            this.put("SM", "292");
            this.put("SI", "293");
            this.put("MK", "294");
            this.put("LI", "295");
            this.put("ME", "297");
            this.put("CA", "302");
            this.put("PM", "308");
            // Seven puts for US run from 310 to 316, and each one replaces the previous value, so
            // the map ends with US mapped to 316 only.
            this.put("US", "310");
            this.put("US", "311");
            this.put("US", "312");
            this.put("US", "313");
            this.put("US", "314");
            this.put("US", "315");
            this.put("US", "316");
            this.put("PR", "330");
            this.put("VI", "332");
            this.put("MX", "334");
            this.put("JM", "338");
            this.put("MQ", "340");
            this.put("BB", "342");
            this.put("AG", "344");
            this.put("KY", "346");
            this.put("VG", "348");
            this.put("BM", "350");
            this.put("GD", "352");
            this.put("MS", "354");
            this.put("KN", "356");
            this.put("LC", "358");
            this.put("VC", "360");
            this.put("AN", "362");
            this.put("AW", "363");
            this.put("BS", "364");
            this.put("AI", "365");
            this.put("DM", "366");
            this.put("CU", "368");
            this.put("DO", "370");
            this.put("HT", "372");
            this.put("TT", "374");
            this.put("TC", "376");
            this.put("AZ", "400");
            this.put("KZ", "401");
            this.put("BT", "402");
            // The same overwrite applies here: IN is put three times and ends as 406.
            this.put("IN", "404");
            this.put("IN", "405");
            this.put("IN", "406");
            this.put("PK", "410");
            this.put("AF", "412");
            this.put("LK", "413");
            this.put("MM", "414");
            this.put("LB", "415");
            this.put("JO", "416");
            this.put("SY", "417");
            this.put("IQ", "418");
            this.put("KW", "419");
            this.put("SA", "420");
            this.put("YE", "421");
            this.put("OM", "422");
            this.put("AE", "424");
            this.put("PS", "425");
            this.put("BH", "426");
            this.put("QA", "427");
            this.put("MN", "428");
            this.put("NP", "429");
            // AE was first put with 424, and these two later puts leave it at 431.
            this.put("AE", "430");
            this.put("AE", "431");
            this.put("IR", "432");
            this.put("UZ", "434");
            this.put("TJ", "436");
            this.put("KG", "437");
            this.put("TM", "438");
            // JP ends as 441 because the second put replaces 440.
            this.put("JP", "440");
            this.put("JP", "441");
            this.put("KR", "450");
            this.put("VN", "452");
            this.put("HK", "454");
            this.put("MO", "455");
            this.put("KH", "456");
            this.put("LA", "457");
            // CN ends as 461 for the same reason: only the last put for a key survives.
            this.put("CN", "460");
            this.put("CN", "461");
            this.put("TW", "466");
            this.put("KP", "467");
            this.put("BD", "470");
            this.put("MV", "472");
            this.put("MY", "502");
            this.put("AU", "505");
            this.put("ID", "510");
            this.put("TL", "514");
            this.put("PH", "515");
            this.put("TH", "520");
            this.put("SG", "525");
            this.put("BN", "528");
            this.put("NZ", "530");
            this.put("NR", "536");
            this.put("PG", "537");
            this.put("TO", "539");
            this.put("SB", "540");
            this.put("VU", "541");
            this.put("FJ", "542");
            this.put("WF", "543");
            this.put("AS", "544");
            this.put("KI", "545");
            this.put("NC", "546");
            this.put("PF", "547");
            this.put("CK", "548");
            this.put("WS", "549");
            this.put("FM", "550");
            this.put("MH", "551");
            this.put("PW", "552");
            this.put("TV", "553");
            this.put("TK", "554");
            this.put("NU", "555");
            this.put("EG", "602");
            this.put("DZ", "603");
            this.put("MA", "604");
            this.put("TN", "605");
            this.put("LY", "606");
            this.put("GM", "607");
            this.put("SN", "608");
            this.put("MR", "609");
            this.put("ML", "610");
            this.put("GN", "611");
            this.put("CI", "612");
            this.put("BF", "613");
            this.put("NE", "614");
            this.put("TG", "615");
            this.put("BJ", "616");
            this.put("MU", "617");
            this.put("LR", "618");
            this.put("SL", "619");
            this.put("GH", "620");
            this.put("NG", "621");
            this.put("TD", "622");
            this.put("CF", "623");
            this.put("CM", "624");
            this.put("CV", "625");
            this.put("ST", "626");
            this.put("GQ", "627");
            this.put("GA", "628");
            this.put("CG", "629");
            this.put("CD", "630");
            this.put("AO", "631");
            this.put("GW", "632");
            this.put("SC", "633");
            this.put("SD", "634");
            this.put("RW", "635");
            this.put("ET", "636");
            this.put("SO", "637");
            this.put("DJ", "638");
            this.put("KE", "639");
            this.put("TZ", "640");
            this.put("UG", "641");
            this.put("BI", "642");
            this.put("MZ", "643");
            this.put("ZM", "645");
            this.put("MG", "646");
            this.put("RE", "647");
            this.put("ZW", "648");
            this.put("NA", "649");
            this.put("MW", "650");
            this.put("LS", "651");
            this.put("BW", "652");
            this.put("SZ", "653");
            this.put("KM", "654");
            this.put("ZA", "655");
            this.put("ER", "657");
            this.put("SH", "658");
            this.put("SS", "659");
            this.put("BZ", "702");
            this.put("GT", "704");
            this.put("SV", "706");
            this.put("HN", "708");
            this.put("NI", "710");
            this.put("CR", "712");
            this.put("PA", "714");
            this.put("PE", "716");
            this.put("AR", "722");
            this.put("BR", "724");
            this.put("CL", "730");
            this.put("CO", "732");
            this.put("VE", "734");
            this.put("BO", "736");
            this.put("GY", "738");
            this.put("EC", "740");
            this.put("GF", "742");
            this.put("PY", "744");
            this.put("SR", "746");
            this.put("UY", "748");
            this.put("FK", "750");
            // This is the last entry. The map holds one value per distinct country key, so its
            // size is the number of distinct keys, which is smaller than the number of put calls
            // because of the repeated keys above.
            this.put("IO", "995");
        }
    };

    /**
     * Reads the boolean under "key_custom_nearby_location" on each call, and returns false when
     * that key has never been stored.
     */
    public static boolean isCustomNearbyLocation() {
        return MultiprocessSharedPreferences.getPreferences("debug_data").getBoolean("key_custom_nearby_location", false);
    }

    /**
     * Returns the stored country code string, or "CN" when none was stored. The value is not
     * checked against countryMccMap, so looking it up there can give null if the table lacks that
     * key.
     */
    public static String getDebugCountryCode() {
        return MultiprocessSharedPreferences.getPreferences("debug_data").getString("key_show_country_code", "CN");
    }
}
