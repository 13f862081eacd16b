/*
 * Works out the country code the app uses by trying sources in a fixed order. The order is: a
 * debug override, the server code (cached or loaded from stored "cd"), stored "ad_code", the
 * network country, the SIM country, and the system locale. When settings enable it, a non-empty
 * stored "rcd" wins over all of these. The two static caches are filled from storage on first read
 * or set by saveCountryCodes. saveCountryCodes also reports the codes for a random sample of
 * processes and drops reports it has already sent.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.utils.LocationDebugDataUtils;

public final class CountryCodeUtil {
    /**
     * Each thread compiles its own copy on its first get(); this pattern accepts exactly two ASCII
     * letters, such as "sg" or "SG".
     */
    public static final ThreadLocal twoLetterPattern = new ThreadLocal() {
        @Override
        public final Object initialValue() {
            return Pattern.compile("^[A-Za-z]{2}$");
        }
    };
    /**
     * Accepts two or three ASCII letters in either case, so "SG" and "sgp" pass but "S1" does not.
     */
    public static final ThreadLocal twoOrThreeLetterPattern = new ThreadLocal() {
        @Override
        public final Object initialValue() {
            return Pattern.compile("^[A-Za-z]{2,3}$");
        }
    };
    /**
     * A null value means the code has not been loaded yet, so the next read goes to stored "cd".
     */
    public static String countryCodeCache = null;
    public static String realCountryCodeCache = null;
    /**
     * Holds the keys of reports already sent in this process; nothing in this class removes
     * entries.
     */
    public static ArrayList reportedKeys = new ArrayList();
    /**
     * Becomes true once the locale fallback has been logged, so later calls with alwaysReport
     * false skip that log.
     */
    public static boolean defaultCdReported = false;
    /**
     * Fixed for the life of the process at a value from 1 to 100. With a sampling rate of 30, only
     * processes that drew 1 to 30 report, about 30 percent.
     */
    public static final int samplingBucket = new Random().nextInt(100) + 1;


    /**
     * Returns the network country in upper case. It returns null when the context, the telephony
     * service or the ISO string is missing or empty.
     */
    public static String getNetworkCountry(Context context) {
        if (context == null) {
            return null;
        } else {
            String countryIso;
            found: {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    try {
                        countryIso = telephonyManager.getNetworkCountryIso();
                    } catch (NullPointerException e) {
                        YYLog.error("CountryCodeUtil", "getNetworkCountryIso" + e.getMessage());
                        countryIso = "";
                    }

                    if (!TextUtils.isEmpty(countryIso)) {
                        countryIso = countryIso.toUpperCase(Locale.US);
                        break found;
                    }
                }

                countryIso = null;
            }

            return countryIso;
        }
    }

    /**
     * Unlike the network country, the SIM country is returned as the platform gave it, not
     * upper-cased; resolveCountryCode upper-cases it after validation.
     */
    public static String getSimCountry(Context context) {
        if (context == null) {
            return null;
        } else {
            String result;
            found: {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    String countryIso;
                    try {
                        countryIso = telephonyManager.getSimCountryIso();
                    } catch (NullPointerException e) {
                        YYLog.error("CountryCodeUtil", "getSimCountryIso" + e.getMessage());
                        countryIso = "";
                    }

                    if (!TextUtils.isEmpty(countryIso)) {
                        result = countryIso;
                        break found;
                    }
                }

                result = null;
            }

            return result;
        }
    }

    /**
     * On the first call, stored "cd" is loaded into the cache. If that value is null, the next
     * call reads storage again. A null context returns null and leaves the cache alone.
     */
    public static String getServerCountryCode(Context context) {
        if (context == null) {
            return null;
        } else if (countryCodeCache == null) {
            countryCodeCache = LocationUtils.getStoredValue("cd");
            LogUtil.appendAndLog(new StringBuilder("getServerCountryCode: Load country code from MSP ="), countryCodeCache, "CountryCodeUtil");
            return countryCodeCache;
        } else {
            LogFacade.debug("CountryCodeUtil", "getServerCountryCode: Load country code from cache =" + countryCodeCache);
            return countryCodeCache;
        }
    }

    /**
     * Copies every entry into a new reporter, then builds a duplicate key from seven of the
     * fields. A report is sent only the first time a key is seen. Any throwable is swallowed, so
     * reporting cannot break the caller.
     */
    public static void reportCountryCodeStat(HashMap params) {
        try {
            HamoStatisManager.getInstance();
            StatsReporter3 reporter = new GNStatReportWrapper();
            Iterator iterator = params.entrySet().iterator();

            String key;
            Object entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                key = (String) ((Map.Entry) entry).getKey();
                String value = (String) ((Map.Entry) entry).getValue();
                reporter.putData(key, value);
            }

            key = (String) params.get("action");
            // Fields that are missing are added to the key as the text "null". For example, action
            // "a", cdType "", cd "SG" and rcd null start the key as "aSGnull".
            key = key + (String) params.get("cdType") + (String) params.get("cd") + (String) params.get("rcd") + (String) params.get("processName") + (String) params.get("hasLocPermission") + (String) params.get("hideLocation");
            if (!reportedKeys.contains(key)) {
                reportedKeys.add(key);
                StatReporterKt.reportStatTagged(reporter, "050102223", "CountryCodeUtil");
                return;
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Keeps the codes the server brief gave (cd and rcd) as the cached ones and samples a report
     * of them under action.
     */
    public static void saveCountryCodes(String action, String countryCode, String realCountryCode) {
        countryCodeCache = countryCode;
        realCountryCodeCache = realCountryCode;
        LogFacade.info("CountryCodeUtil", action + ": cd=" + countryCode + ", rcd=" + realCountryCode);
        sampleCountryCodeReport(action, countryCode, realCountryCode);
    }

    public static void sampleCountryCodeReport(String action, String countryCode, String realCountryCode) {
        // Reports only when the configured rate is at least this process's bucket: a rate of 100
        // always reports and a rate of 0 never does.
        if (RotyLiveSettings.INSTANCE.countryCodePointSamplingRate() >= samplingBucket) {
            try {
                HashMap params = new HashMap();
                params.put("action", action);
                params.put("cdType", "");
                params.put("cd", countryCode);
                params.put("rcd", realCountryCode);
                fillReportParams(params);
                reportCountryCodeStat(params);
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Returns the first source that passes isValidCountryCode, upper-cased. If none passes, it
     * returns the locale country unchecked, which can be empty. That fallback is logged once per
     * process, or every time when alwaysReport is true.
     */
    public static String resolveCountryCode(Context context, boolean alwaysReport) {
        // The debug override is returned as it is, without validation or upper-casing.
        if (LocationDebugDataUtils.isCustomNearbyLocation()) {
            String debugCode = LocationDebugDataUtils.getDebugCountryCode();
            if (!TextUtils.isEmpty(debugCode)) {
                return debugCode;
            }
        }

        String serverCode = getServerCountryCode(context);
        if (isValidCountryCode(serverCode)) {
            return serverCode.toUpperCase(Locale.US);
        } else {
            YYLog.info("CountryCodeUtil", "getServerCountryCode");
            String locationCode;
            // With a null context, every source below also gives null, and the locale step falls
            // back to the US country, so the result is "US".
            if (context == null) {
                locationCode = null;
            } else {
                locationCode = LocationUtils.getStoredValue("ad_code");
            }

            LogFacade.debug("CountryCodeUtil", "location,countryCode=" + locationCode);
            if (isValidCountryCode(locationCode)) {
                return locationCode.toUpperCase(Locale.US);
            } else {
                YYLog.info("CountryCodeUtil", "getLocCountryCode");
                String code = getNetworkCountry(context);
                LogFacade.debug("CountryCodeUtil", "network,countryCode=" + code);
                if (isValidCountryCode(code)) {
                    return code.toUpperCase(Locale.US);
                } else {
                    YYLog.info("CountryCodeUtil", "getNetWorkCountryCode");
                    code = getSimCountry(context);
                    LogFacade.debug("CountryCodeUtil", "sim,countryCode=" + code);
                    if (isValidCountryCode(code)) {
                        return code.toUpperCase(Locale.US);
                    } else {
                        YYLog.info("CountryCodeUtil", "getSIMCountryCode");
                        code = getLocaleCountry(context);
                        LogFacade.debug("CountryCodeUtil", "system,countryCode=" + code);
                        if (isValidCountryCode(code)) {
                            return code.toUpperCase(Locale.US);
                        } else {
                            YYLog.info("CountryCodeUtil", "getCountryCodeBasedLocale");
                            LogFacade.info("CountryCodeUtil", "the ent country code is " + code);
                            if (alwaysReport || !defaultCdReported) {
                                ConcatLogger.log("defaultCd", code, "CountryCodeUtil");
                                defaultCdReported = true;
                            }

                            return code;
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or empty code fails before the pattern is used.
     */
    public static boolean isValidCountryCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            Pattern pattern = (Pattern) twoOrThreeLetterPattern.get();
            if (pattern == null) {
                return false;
            } else {
                return pattern.matcher(code).matches();
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the full resolution chain, with alwaysReport true, in three cases: before settings are
     * initialized, when the real-code setting is off, or when the real code is empty.
     */
    public static String getCountryCodeForUse(Context context) {
        if (!SettingsManager2.isInitialized()) {
            return resolveCountryCode(context, true);
        } else {
            RotyLiveAppConfigSettings settings = SettingsManager2.getSettings(RotyLiveAppConfigSettings.class);
            if (settings.useRealCountryCode()) {
                String realCode;
                // The "rcd" lookup works like getServerCountryCode: cache first, then storage. A
                // non-empty value is returned without validation or upper-casing.
                if (context == null) {
                    realCode = null;
                } else if (realCountryCodeCache == null) {
                    realCountryCodeCache = LocationUtils.getStoredValue("rcd");
                    LogUtil.appendAndLog(new StringBuilder("getServerCountryCode: Load country code from MSP ="), realCountryCodeCache, "CountryCodeUtil");
                    realCode = realCountryCodeCache;
                } else {
                    LogFacade.debug("CountryCodeUtil", "getServerCountryCode: Load country code from cache =" + realCountryCodeCache);
                    realCode = realCountryCodeCache;
                }

                if (!TextUtils.isEmpty(realCode)) {
                    return realCode;
                }
            }

            return resolveCountryCode(context, true);
        }
    }

    /**
     * The network code must be exactly two letters here, which is stricter than
     * isValidCountryCode; a network code of "SGP" therefore falls through to the locale.
     */
    public static String getNetworkOrLocaleCountry(Context context) {
        String networkCode = getNetworkCountry(context);
        if (!TextUtils.isEmpty(networkCode)) {
            Pattern pattern = (Pattern) twoLetterPattern.get();
            if (pattern != null && pattern.matcher(networkCode).matches()) {
                // Upper-cases with the default locale, while the other methods pass Locale.US.
                return networkCode.toUpperCase();
            }
        }

        return getLocaleCountry(context);
    }

    /**
     * The country can be "" when the configured locale has no region. Only a null context,
     * resources or locale falls back to "US".
     */
    public static String getLocaleCountry(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Locale locale = resources.getConfiguration().locale;
                if (locale != null) {
                    return locale.getCountry();
                }
            }
        }

        return Locale.US.getCountry();
    }

    /**
     * Adds these values as strings: process name, last location in brackets, the
     * location-permission flag, the current activity class if there is one, and the
     * hidden-location flag.
     */
    public static void fillReportParams(HashMap params) {
        params.put("processName", ProcessNameHelper.getProcessName());
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(LocationUtils.getLastLocation());
        builder.append("]");
        params.put("location", builder.toString());
        builder = new StringBuilder();
        builder.append("");
        // The permission state is checked on first use; if it is still null after the check, it is
        // reported as "false".
        if (LocationUtils.coarseGranted == null) {
            LocationUtils.hasCoarsePermission();
        }

        Boolean granted = LocationUtils.coarseGranted;
        builder.append(granted == null ? false : granted);
        params.put("hasLocPermission", builder.toString());
        Activity activity = AppContext2.getCurrentActivity();
        if (activity != null) {
            params.put("currActivity", activity.getClass().toString());
        }

        builder = new StringBuilder();
        builder.append("");
        builder.append(SharePrefManager.isLocationHidden());
        params.put("hideLocation", builder.toString());
    }

    /**
     * Same as resolveCountryCode, with the caller's own report flag.
     */
    public static String getCountryCodeBasedServer(Context context, boolean alwaysReport) {
        return resolveCountryCode(context, alwaysReport);
    }

    public static String getCountryCode(Context context) {
        return getCountryCodeForUse(context);
    }
}
