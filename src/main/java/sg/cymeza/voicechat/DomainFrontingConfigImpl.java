package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;

import sg.cymeza.voicechat.overwall.config.IDomainFronting;
import sg.cymeza.voicechat.overwall.config.IDomainFrontingConfig;

/**
 * Domain fronting config from per-host maps: alternative URLs (tagsByCategory common,
 * aliasesByCategory config) and fronting rules (rulesByCategory common, fallbackRulesByCategory
 * config). A host with no entry gets a new empty list; the getAll getters return the live maps.
 * Switch 0 and no tags.
 */
public class DomainFrontingConfigImpl extends IDomainFrontingConfig {
    public HashMap<String, ArrayList<String>> tagsByCategory = new HashMap<>();
    public HashMap<String, ArrayList<IDomainFronting>> rulesByCategory = new HashMap<>();
    public HashMap<String, ArrayList<String>> aliasesByCategory = new HashMap<>();
    public HashMap<String, ArrayList<IDomainFronting>> fallbackRulesByCategory = new HashMap<>();

    /**
     * One fronting entry. The settings' rules carry no fields, so domain and host are empty.
     */
    public static final class DomainFronting extends IDomainFronting {
        @Override
        public final String getDomain() {
            return "";
        }

        @Override
        public final String getHost() {
            return "";
        }
    }

    private static <T> ArrayList<T> listFor(HashMap<String, ArrayList<T>> map, String host) {
        ArrayList<T> list = map.get(host);
        return list != null ? list : new ArrayList<T>();
    }

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final ArrayList<String> getCommonAlterUrls(String dfHost) {
        return listFor(this.tagsByCategory, dfHost);
    }

    @Override
    public final ArrayList<String> getConfigAlterUrls(String dfHost) {
        return listFor(this.aliasesByCategory, dfHost);
    }

    @Override
    public final ArrayList<IDomainFronting> getCommonDomainFronting(String host) {
        return listFor(this.rulesByCategory, host);
    }

    @Override
    public final ArrayList<IDomainFronting> getConfigDomainFronting(String host) {
        return listFor(this.fallbackRulesByCategory, host);
    }

    @Override
    public final HashMap<String, ArrayList<String>> getAllCommonAlterUrls() {
        return this.tagsByCategory;
    }

    @Override
    public final HashMap<String, ArrayList<String>> getAllConfigAlterUrls() {
        return this.aliasesByCategory;
    }

    @Override
    public final HashMap<String, ArrayList<IDomainFronting>> getAllCommonDomainFronting() {
        return this.rulesByCategory;
    }

    @Override
    public final HashMap<String, ArrayList<IDomainFronting>> getAllConfigDomainFronting() {
        return this.fallbackRulesByCategory;
    }
}
