/*
 * Carries chat settings as plain public mutable fields with no logic. Nothing is initialized, so
 * every list, map and string starts null, every boolean false and every int zero until a caller
 * assigns it. Readers must handle those defaults, and a caller adding to a collection must first
 * create it.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChatConfig {
    public boolean autoReconnect;
    public boolean backgroundSync;
    /**
     * Each map groups string values or rules under a string key, and both the map and each per-key
     * list must be created before use.
     */
    public HashMap<String, ArrayList<String>> aliasesByKey;
    public HashMap<String, ArrayList<String>> blockedByKey;
    public HashMap<String, ArrayList<Rule>> rulesByCategory;
    public HashMap<String, ArrayList<Rule>> rulesByScene;
    public boolean groupEnabled;
    /**
     * Host, address and name lists have no uniqueness or ordering rules here, and duplicates are
     * kept as added.
     */
    public ArrayList<String> hosts;
    public ArrayList<String> ipList;
    public ArrayList<String> backupHosts;
    public ArrayList<String> keywords;
    public ArrayList<String> languages;
    public int maxRetries;
    public int networkTimeout;
    public int offlineLimit;
    public boolean pushEnabled;
    public String queueName;
    public String region;
    public ArrayList<String> allowedTypes;
    public ArrayList<Integer> priorities;
    public String channel;
    public String domain;
    public boolean encrypted;
    public boolean filterEnabled;
    public boolean gzipEnabled;
    public boolean heartbeatEnabled;
    public ArrayList<String> ignoredTypes;
    public ArrayList<String> joinedGroups;
    public ArrayList<String> keepAliveHosts;
    /**
     * defaultPriority and priority are separate fields, and neither is derived from the other or
     * from the priorities list.
     */
    public int defaultPriority;
    public int timeoutSeconds;
    public boolean notifyEnabled;
    public boolean offlineEnabled;
    public boolean persistEnabled;
    public boolean quietMode;
    public boolean readReceipts;
    public String source;
    public ArrayList<String> topics;
    public ArrayList<String> userTags;
    public ArrayList<String> versions;
    public ArrayList<String> whitelist;
    public boolean extraLogging;
    public boolean syncEnabled;
    public String configVersion;
    public int priority;
    public String primaryName;
    public boolean isEnabled;

    public String name;
    public String title;
    public String description;
    public String label;
    public String statsHost;
    public boolean isOnline;
    public boolean isRemote;
    public boolean isVisible;
    public boolean isRequired;
    public boolean isCached;
    public boolean isDefault;
    public boolean isSecure;
    public boolean isFavorite;
    public boolean isPinned;
    public boolean isHidden;
    public boolean isMuted;
    public boolean isSilent;
    public boolean isLooping;
    public boolean isLocked;
    /**
     * limit and offset have no range checks, so negative values are stored as given.
     */
    public int limit;
    public int offset;
    public ArrayList<String> tagsA;
    public ArrayList<String> tagsB;
    public ArrayList<String> tagsC;
    public ArrayList<String> tagsD;
    public ArrayList<String> aliases;
    public ArrayList<Integer> ids;
    public ArrayList<String> includes;
    public ArrayList<String> excludes;
    public ArrayList<String> hostList;
    public ArrayList<String> pathList;
    public ArrayList<String> domainList;
    public ArrayList<String> blockedList;
    public HashMap<String, ArrayList<String>> tagsByCategory;
    public HashMap<String, ArrayList<String>> aliasesByCategory;
    public HashMap<String, ArrayList<Rule>> fallbackRulesByCategory;

    /**
     * Rule has no fields or methods, so each rule in the maps carries no data of its own.
     */
    public static final class Rule {
    }
}
