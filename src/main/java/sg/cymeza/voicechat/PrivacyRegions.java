package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Country codes under EU privacy rules (GDPR/DMA consent): the EU member states, and those plus the UK. */
public final class PrivacyRegions {
    public static final List<String> euCountries = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    public static final List<String> euOrGbCountries;

    static {
        ArrayList<String> list = new ArrayList<>(euCountries);
        list.add("GB");
        euOrGbCountries = list;
    }

    private PrivacyRegions() {
    }
}
