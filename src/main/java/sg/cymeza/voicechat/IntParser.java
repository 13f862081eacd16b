package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Process checks and feature switches decided once per process, lenient number parsing, MD5 and
 * hex helpers, and device locale, operator and network look-ups.
 */
public final class IntParser {

    private static final String TAG = "IntParser";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static final String tag = ProcessNameHelper.getProcessName();
    public static final String value = tag;

    public static final boolean isMainProcess = ProcessNameHelper.isMainProcess(tag);
    public static final boolean isServiceProcess = tag != null && tag.endsWith(":service");

    public static final boolean enabled = isMainProcess;
    public static final boolean isUiProcess = isMainProcess;
    public static final boolean isLiveMode = isMainProcess;
    public static final boolean initEnabled = isMainProcess;
    public static final boolean uiProcCheck = isMainProcess;
    public static final boolean yyServiceEnabled = isServiceProcess;
    public static final boolean serviceProcCheck = isServiceProcess;

    public static boolean hookEnabled = true;
    public static boolean crashHookEnabled = true;
    public static boolean serviceHookEnabled = true;
    public static boolean strictMode = true;
    public static boolean pushEnabled = true;
    public static boolean visitorEnabled = true;
    public static boolean updateToastEnabled = AppContext2.isDebug;

    private IntParser() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isEnabled() {
        return isMainThread();
    }

    public static int parseInt(int defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parse(int defaultValue, String text) {
        return parseInt(defaultValue, text);
    }

    public static int parseOrDefault(int defaultValue, String text) {
        return parseInt(defaultValue, text);
    }

    public static int parseIntOrDefault(int defaultValue, String text) {
        return parseInt(defaultValue, text);
    }

    public static int safeParseInt(int defaultValue, String text) {
        return parseInt(defaultValue, text);
    }

    public static int toInt(int defaultValue, String text) {
        return parseInt(defaultValue, text);
    }

    public static byte parseByte(byte defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Byte.parseByte(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int sumCombo(int current, String total) {
        return parseInt(current, total);
    }

    public static byte[] convert(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String encodeHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] decodeHex(String text) {
        if (text == null || text.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(text.charAt(i * 2), 16);
            int lo = Character.digit(text.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    private static String md5Hex(byte[] first, byte[] second) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(first);
            if (second != null) {
                digest.update(second);
            }
            return encodeHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        return md5Hex(String.valueOf(text).getBytes(StandardCharsets.UTF_8), null);
    }

    public static String digest(String text) {
        return md5(text);
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String format(String text) {
        return md5(text);
    }

    public static String hashPassword(String password) {
        return md5(password);
    }

    public static String hashPassword(String password, byte[] salt) {
        return md5Hex(String.valueOf(password).getBytes(StandardCharsets.UTF_8), salt);
    }

    public static String saltPassword(String password, byte[] salt) {
        return hashPassword(password, salt);
    }

    public static String saltedMd5(String password, byte[] salt) {
        return hashPassword(password, salt);
    }

    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return data;
        } catch (IOException e) {
            Log.w(TAG, "readFileBytes " + file, e);
            return null;
        }
    }

    public static boolean writeFileBytes(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "writeFileBytes " + file, e);
            return false;
        }
    }

    public static Locale getLocale(Context context) {
        if (context != null) {
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale != null) {
                return locale;
            }
        }
        return Locale.getDefault();
    }

    public static String toLangCode(Locale locale) {
        return locale != null ? locale.getLanguage() : Locale.getDefault().getLanguage();
    }

    public static String getLanguage(Context context) {
        return toLangCode(getLocale(context));
    }

    public static String getLanguageCode(Context context) {
        return getLanguage(context);
    }

    public static String getLangCode(Context context) {
        return getLanguage(context);
    }

    public static String toLang(Context context) {
        return getLanguage(context);
    }

    private static TelephonyManager telephony(Context context) {
        Context ctx = context != null ? context : AppContext2.getContext();
        return ctx != null ? (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE) : null;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = telephony(context);
        String operator = tm != null ? tm.getSimOperator() : null;
        return operator != null ? operator : "";
    }

    public static int getMcc(Context context, String operator) {
        if (operator == null || operator.length() < 3) {
            return 0;
        }
        return parseInt(0, operator.substring(0, 3));
    }

    public static int getMnc(Context context, String operator) {
        if (operator == null || operator.length() < 4) {
            return 0;
        }
        return parseInt(0, operator.substring(3));
    }

    public static String getUserLocation(Context context) {
        TelephonyManager tm = telephony(context);
        String iso = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(iso)) {
            iso = getLocale(context).getCountry();
        }
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }

    public static String getUserLoc(Context context) {
        return getUserLocation(context);
    }

    public static String getWifiSsid(Context context) {
        try {
            Context ctx = context != null ? context : AppContext2.getContext();
            WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            String ssid = info != null ? info.getSSID() : null;
            return ssid != null ? ssid : "";
        } catch (RuntimeException e) {
            Log.w(TAG, "getWifiSsid", e);
            return "";
        }
    }

    public static String getIdentifier(Context context) {
        Context ctx = context != null ? context : AppContext2.getContext();
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static boolean isNetworkAvailable(Context context) {
        Context ctx = context != null ? context : AppContext2.getContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Vibrator vibratorService(Context context) {
        Context ctx = context != null ? context : AppContext2.getContext();
        return (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
