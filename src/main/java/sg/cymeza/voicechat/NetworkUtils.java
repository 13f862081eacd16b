/*
 * Gathers static helpers used across the voice chat code: reading the active network's type and
 * connection state from ConnectivityManager, deriving a key for the current network from the Wi-Fi
 * SSID or the mobile operator code, and mapping the UI language to a numeric code. It also keeps a
 * small file through a backup-file scheme that survives an interrupted write, looks up system
 * properties through several fallbacks, and converts IPv4 addresses between text, byte and
 * packed-int forms. The network classification depends on the two subtype sets filled by the
 * static block. getSystemProperty lazily loads build.prop once into buildProperties, guarded by
 * lock. writeLockedFile, readLockedFile and deleteLockedFile must agree on the backup path from
 * getBackupFile.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import sg.cymeza.voicechat.svcapi.util.SystemProperty;

public final class NetworkUtils {

    /**
     * Returns the SSID only when getNetworkType reports NETWORK_WIFI; on any other network type,
     * or when WifiInfo is null, the result is null.
     */
    public static String getWifiSsid(Context context) {
        WifiInfo wifiInfo;
        String ssid = null;
        if (getNetworkType(context) == NETWORK_WIFI) {
            try {
                // Any Throwable from the Wi-Fi service, including a failed cast or a missing
                // permission, is swallowed and leaves the result null.
                wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
                if (wifiInfo != null) {
                    ssid = wifiInfo.getSSID();
                }
            } catch (Throwable th) {
                // ignored
            }
        }
        return ssid;
    }

    /**
     * networkType is one of the NETWORK_* codes; Wi-Fi keys are built from the SSID, and every
     * other type, NETWORK_OTHER included, is keyed by the operator string.
     */
    public static String buildNetworkKey(int networkType, Context context, String networkOperator) {
        if (networkType == NETWORK_WIFI) {
            String wifiSsid = getWifiSsid(context);
            // A Wi-Fi network whose SSID cannot be read yields null, so callers must handle a
            // missing key instead of getting a partial one.
            if (!TextUtils.isEmpty(wifiSsid)) {
                return StringConcat2.concat("Wifi", wifiSsid);
            }
            return null;
        }
        // The operator is used as given, even when getNetworkOperator3 returned an empty string
        // after a failure.
        return StringConcat2.concat("Operator", networkOperator);
    }

    public static String getNetworkKey(Context context) {
        // The operator is looked up eagerly on every call, even when the network turns out to be
        // Wi-Fi and the operator value is discarded.
        return buildNetworkKey(getNetworkType(context), context, getNetworkOperator3(context));
    }

    public static String getWifiName(Context context) {
        return getWifiSsid(context);
    }

    public static String getNetworkId(Context context) {
        return getNetworkKey(context);
    }

    public static short getLanguageType(Context context) {
        return getCurLanguageType(context);
    }

    /**
     * Maps the language part of the current configuration locale to a numeric code; the default is
     * 2, which is also the code for English.
     */
    public static short getCurLanguageType(Context context) {
        short langType = 2;
        final Resources r = context.getResources();
        // Without Resources the default 2 is returned straight away and nothing is logged.
        if (r == null) {
            return langType;
        }
        String lang = r.getConfiguration().locale.getLanguage();
        if (!TextUtils.isEmpty(lang)) {
            if ("".equalsIgnoreCase(lang)) {
                LogFacade.debug("", "getCurLanguageType change in to id");
                lang = "";
            }
            // Comparison is case-insensitive and uses only the language, never the country; for
            // example a Korean locale gives 9, a language of "kk" gives 39, and a language
            // matching no branch keeps the default 2.
            if (lang.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
                langType = 1;
            } else if (lang.equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
                langType = 2;
            } else if (lang.equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
                langType = 3;
            } else if (lang.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
                langType = 4;
            } else if (lang.equalsIgnoreCase(Locale.JAPANESE.getLanguage())) {
                langType = 5;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 6;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 7;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 8;
            } else if (lang.equalsIgnoreCase(Locale.KOREAN.getLanguage())) {
                langType = 9;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 10;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 11;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 12;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 13;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 14;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 15;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 16;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 17;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 18;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 19;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 20;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 21;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 22;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 23;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 24;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 25;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 26;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 27;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 28;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 29;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 30;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 31;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 32;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 33;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 34;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 35;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 36;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 37;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 38;
            } else if (lang.equalsIgnoreCase("kk")) {
                langType = 39;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 40;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 41;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 42;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 43;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 44;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 45;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 46;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 47;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 48;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 49;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 50;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 51;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 52;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 54;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 53;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 55;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 56;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 57;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 58;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 59;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 60;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 61;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 62;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 63;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 64;
            } else if (lang.equalsIgnoreCase("")) {
                langType = 65;
            }
        }
        // Logs the language that was compared, after any rewrite above, along with the chosen
        // code.
        LogFacade.info("", "getCurLanguageType, lang-country=" + lang + ", type=" + langType);
        return langType;
    }

    /**
     * Builds the File that writeLockedFile, readLockedFile and deleteLockedFile all treat as the
     * backup copy of f; the three must use this same path.
     */
    public static File getBackupFile(File f) {
        return new File(f.getPath() + "");
    }

    /**
     * Replaces f's content so that an interrupted write can be undone: the old content is kept in
     * the backup file until the new bytes are synced to disk.
     */
    public static void writeLockedFile(File f, byte[] data) {
        FileOutputStream fos = null;
        File backupFile = getBackupFile(f);
        // If no backup exists, the current file becomes the backup. If a backup already exists, an
        // earlier write never finished, so that older backup is kept and the current file, which
        // may be partial, is deleted.
        if (f.exists()) {
            if (!backupFile.exists()) {
                if (!f.renameTo(backupFile)) {
                    LogFacade.error("", "rename locked file failed: " + f.getName());
                }
            } else if (!f.delete()) {
                LogFacade.error("", "delete locked file failed: " + f.getName());
            }
        }
        try {
            fos = new FileOutputStream(f);
            fos.write(data);
            // The fsync must finish before the backup is removed; otherwise a crash could leave
            // neither a complete new file nor the backup.
            fos.getFD().sync();
            // Deleting the backup is what marks the write as complete; readLockedFile treats any
            // remaining backup as a sign the write failed.
            if (backupFile.exists() && !backupFile.delete()) {
                LogFacade.error("", "delete backup file failed: " + backupFile.getName());
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        } catch (Exception e2) {
            // On failure the partly written f is removed so that the surviving backup will be
            // restored by the next readLockedFile.
            LogFacade.error("", "write file " + f.getPath() + " failed", e2);
            if (f.exists() && !f.delete()) {
                LogFacade.error("", "delete locked file with exception failed: " + f.getName());
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                }
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions close the stream and are rethrown without removing
            // the partial file.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Removes both the file and its backup so that readLockedFile cannot restore stale content
     * afterwards; failures are only logged.
     */
    public static void deleteLockedFile(File f) {
        File backupFile = getBackupFile(f);
        if (f.exists() && !f.delete()) {
            LogFacade.error("", "delete file when clear file failed: " + f.getName());
        }
        if (backupFile.exists() && !backupFile.delete()) {
            LogFacade.error("", "delete backup file when clear file failed: " + backupFile.getName());
        }
    }

    /**
     * Returns the file's bytes, or null when neither the file nor a backup exists, and throws when
     * the read fails or yields no data.
     */
    public static byte[] readLockedFile(File file) throws Exception {
        File backupFile = getBackupFile(file);
        // A leftover backup means the last writeLockedFile did not finish, so the backup replaces
        // whatever is in the file before reading.
        if (backupFile.exists()) {
            file.delete();
            backupFile.renameTo(file);
        }
        if (!file.exists()) {
            return null;
        }
        byte[] b;
        FileInputStream fis = null;
        int count;
        try {
            // A reported length of 0, or a single read that returns fewer bytes than the length,
            // falls through to the chunked read below.
            int size = (int) file.length();
            if (size != 0) {
                fis = new FileInputStream(file);
                b = new byte[size];
                if (fis.read(b) == size) {
                    return b;
                }
            }
            // the length is unknown or the single read came up short: read in chunks
            LogFacade.info("", "readFileLocked length=" + size + ", fileName=" + file.getName());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                count = fis.read(buffer);
                if (count == -1) {
                    break;
                }
                baos.write(buffer, 0, count);
            }
            b = baos.toByteArray();
            LogFacade.info("", "readFileLocked data=" + b.length + ", fileName=" + file.getName());
            // An empty file counts as a failure, not as empty data; this exception is itself
            // caught below and rethrown wrapped.
            if (b.length == 0) {
                LogFacade.error("", "read " + file.getName() + " failed, data's length is 0.");
                throw new Exception("read " + file.getName() + " failed, data's length is 0.");
            }
            return b;
        } catch (Exception e22) {
            // Every failure, including the empty-data case, reaches the caller as a new Exception
            // with the cause attached.
            LogFacade.error("", "read file " + file.getPath() + " failed", e22);
            throw new Exception("read file " + file.getPath() + " failed", e22);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogFacade.warn("", "close file " + file.getPath() + " failed", e);
                }
            }
        }
    }

    public static void sendBroadcastAction(Context context, String action) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    public static void sendBroadcastWithExtras(Context context, String action, Bundle bundle) {
        // The extras are copied into the Intent, which is then restricted to this app's package
        // the same way as sendBroadcastAction.
        Intent intent = new Intent(action);
        intent.putExtras(bundle);
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    /**
     * Reads the XOR-masked value kept in the external files directory and, when
     * originKey differs from it, stores originKey there instead.
     *
     * @return the previously stored value, or null.
     */
    public static String syncExternalValue(Context context, String originKey) {
        String readFromFile = null;
        FileOutputStream fosSecret = null;
        try {
            // When external storage is not mounted, nothing is read or written and the result is
            // null.
            if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
                File secret = new File(context.getExternalFilesDir(null), "");
                int idx;
                if (secret.exists()) {
                    FileInputStream fisSecret = null;
                    // Only a regular file between 1 and 63 bytes long is read; any other file is
                    // ignored and counts as no stored value.
                    if (secret.isFile() && secret.length() > 0 && secret.length() < 64) {
                        try {
                            fisSecret = new FileInputStream(secret);
                            byte[] data = new byte[((int) secret.length())];
                            int readLength = fisSecret.read(data);
                            for (idx = 0; idx < readLength; idx++) {
                                // Each byte is XORed with (idx*26) mod 256; for example idx 1 uses
                                // 26 and idx 10 uses 260 mod 256 = 4.
                                data[idx] = (byte) (data[idx] ^ (((idx * 25) + idx) % 256));
                            }
                            readFromFile = new String(data);
                            if (fisSecret != null) {
                                try {
                                    fisSecret.close();
                                } catch (IOException e) {
                                }
                            }
                        } catch (Exception e2) {
                            if (fisSecret != null) {
                                try {
                                    fisSecret.close();
                                } catch (IOException e3) {
                                }
                            }
                        } catch (Throwable th) {
                            if (fisSecret != null) {
                                try {
                                    fisSecret.close();
                                } catch (IOException e4) {
                                }
                            }
                            throw th;
                        }
                    }
                }
                // A write happens only when originKey has 1 to 63 characters and differs from the
                // stored value, so repeated calls with the same key do not rewrite the file.
                if (!(TextUtils.isEmpty(originKey) || originKey.length() <= 0 || originKey.length() >= 64 || TextUtils.equals(readFromFile, originKey))) {
                    try {
                        fosSecret = new FileOutputStream(secret);
                        byte[] originBytes = originKey.getBytes();
                        byte[] processedBytes = originBytes;
                        for (idx = 0; idx < processedBytes.length; idx++) {
                            // This is the same XOR as the read loop, and XOR undoes itself, so the
                            // read loop recovers exactly the bytes written here.
                            processedBytes[idx] = (byte) (processedBytes[idx] ^ (((idx * 25) + idx) % 256));
                        }
                        fosSecret.write(processedBytes);
                        if (fosSecret != null) {
                            try {
                                fosSecret.flush();
                            } catch (IOException e5) {
                            }
                        }
                        if (fosSecret != null) {
                            try {
                                fosSecret.close();
                            } catch (IOException e6) {
                            }
                        }
                    } catch (Exception e7) {
                        if (fosSecret != null) {
                            try {
                                fosSecret.flush();
                            } catch (IOException e8) {
                            }
                        }
                        if (fosSecret != null) {
                            try {
                                fosSecret.close();
                            } catch (IOException e9) {
                            }
                        }
                    } catch (Throwable th2) {
                        if (fosSecret != null) {
                            try {
                                fosSecret.flush();
                            } catch (IOException e10) {
                            }
                        }
                        if (fosSecret != null) {
                            try {
                                fosSecret.close();
                            } catch (IOException e11) {
                            }
                        }
                        throw th2;
                    }
                }
                // Returns the value that was stored before this call, not originKey, even when
                // originKey was just written.
                return readFromFile;
            }
            return null;
        } catch (Exception e12) {
            // Any failure outside the inner handlers returns whatever value was read before the
            // failure, which may be null.
            return readFromFile;
        }
    }

    /**
     * Returns the NAT64 prefix from the current user session when AppConfig2 has an instance and a
     * session, and "" otherwise.
     */
    public static String getCurrentConfigString() {
        if (AppConfig2.instance != null) {
            Marker41 ipv6Wrapper = AppConfig2.getInstance().userSession;
            if (ipv6Wrapper != null) {
                return ((Ipv6SdkWrapper) ipv6Wrapper).getIpv6OnlyNat64Prefix();
            }
        }
        return "";
    }

    /**
     * Resolves host and packs its first four address bytes little-endian, with the first octet in
     * the lowest 8 bits; an unresolvable host gives 0.
     */
    public static int hostToIntAddress(String host) {
        try {
            byte[] sourceByte = InetAddress.getByName(host).getAddress();
            int b0 = toUnsignedInt(sourceByte[0]);
            int b1 = toUnsignedInt(sourceByte[1]);
            return (toUnsignedInt(sourceByte[3]) << 24) | ((b0 | (b1 << 8)) | (toUnsignedInt(sourceByte[2]) << 16));
        } catch (UnknownHostException e) {
            return 0;
        }
    }

    /** The local IPv4 of the first up, non-loopback interface, in hostToIntAddress's byte order; 0 if none. */
    public static int getLocalIp() {
        try {
            java.util.Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                java.net.NetworkInterface networkInterface = interfaces.nextElement();
                // Interfaces that are down and loopback interfaces are skipped; the first IPv4
                // address of the next interface is returned without checking the interfaces that
                // follow.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                java.util.Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof java.net.Inet4Address && !address.isLoopbackAddress()) {
                        return hostToIntAddress(address.getHostAddress());
                    }
                }
            }
        } catch (java.net.SocketException e) {
            return 0;
        }
        return 0;
    }

    /**
     * Gives the byte's unsigned value by keeping the low 7 bits and restoring bit 7 for negative
     * bytes; for example -1 gives 127|128 = 255, and -128 gives 0|128 = 128.
     */
    public static int toUnsignedInt(byte value) {
        int unsignedInt = value & 127;
        if (value < 0) {
            return unsignedInt | 128;
        }
        return unsignedInt;
    }

    /**
     * Renders at most min(len, dat.length) bytes as two lowercase hex digits each, with a leading
     * zero added below 16; for example 0x0A becomes "0a".
     */
    public static String bytesToHex(int len, byte[] dat) {
        int i;
        StringBuilder u2Result = new StringBuilder();
        for (i = 0; i < len && i < dat.length; i++) {
            int v = dat[i] & 0xFF;
            if (v < 16) {
                u2Result.append("0");
            }
            u2Result.append(Integer.toHexString(v));
        }
        return u2Result.toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the hex digest; null
     * input gives null.
     */
    public static String digestHex(String data) {
        if (data == null) {
            return null;
        }
        byte[] origin = data.getBytes();
        StringBuilder u2Result = new StringBuilder();
        try {
            // If the digest algorithm is unavailable, the error is logged and an empty string is
            // returned.
            byte[] result = MessageDigest.getInstance("").digest(origin);
            u2Result.append(bytesToHex(result.length, result));
        } catch (Exception e) {
            LogFacade.error("", "", e);
        }
        return u2Result.toString();
    }

    /**
     * Reads the first four bytes as a little-endian int.
     */
    public static int bytesToIntLE(byte[] res) {

        // res must hold at least four bytes; for example {0x01, 0x02, 0x00, 0x00} gives 0x0201 =
        // 513.
        int temp0 = res[0] & 0xFF;
        int temp1 = res[1] & 0xFF;
        int temp2 = res[2] & 0xFF;
        int temp3 = res[3] & 0xFF;

        return ((temp3 << 24) | (temp2 << 16) | (temp1 << 8) | (temp0));
    }

    public static String intToIpString(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF).append('.');
        sb.append((ip >>> 8) & 0xFF).append('.');
        sb.append((ip >>> 16) & 0xFF).append('.');
        sb.append((ip >>> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Formats the first four bytes as unsigned dotted octets; shorter arrays throw and longer ones
     * are cut off after four.
     */
    public static String bytesToIpString(byte[] ipByte) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(ipByte[i] & 0xFF);
            if (i < 3) {
                sb.append('.');
            }
        }
        return sb.toString();
    }

    /**
     * Starts two background threads, one running StderrDrainer and one running
     * DelayedProcessKiller on the same process; getSystemProperty calls this before reading the
     * process output.
     */
    public static void drainProcessStreams(Process process) {
        new Thread(new StderrDrainer(process)).start();
        new Thread(new DelayedProcessKiller(process)).start();
    }

    /**
     * Produces text such as "[a=(1); b=(x); ]" in keySet order; an empty bundle gives "[]" and a
     * null bundle gives null.
     */
    public static String bundleToString(Bundle extra) {
        if (extra == null) {
            return null;
        }
        Set<String> keyS = extra.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        if (keyS != null) {
            for (String k : keyS) {
                Object v = extra.get(k);
                sb.append(k).append("=(").append(v).append("); ");
            }
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Every element must be a non-null Integer; a null element throws NullPointerException and any
     * other type throws ClassCastException.
     */
    public static int[] toIntArray(ArrayList ids) {
        int[] subjects = new int[ids.size()];
        Iterator<Integer> it = ids.iterator();
        int i = 0;
        while (it.hasNext()) {
            subjects[i] = it.next().intValue();
            i++;
        }
        return subjects;
    }

    /**
     * Returns the operator code from TelephonyManager, or "" when the service or the call fails.
     */
    public static String getNetworkOperator3(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();
        } catch (Exception e) {
            LogFacade.warn("", "get network operator failed", e);
            return "";
        }
    }

    /**
     * Sorts the listed operator codes into groups 1, 2 and 3; an empty or unlisted code gives 0.
     */
    public static int getCarrierId(String operator) {
        if (TextUtils.isEmpty(operator)) {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006")) {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011") || operator.equals("46099")) {
            return 3;
        }
        return 0;
    }

    /**
     * Loads build.prop from the system root directory; any failure is logged and the properties
     * loaded so far are returned, possibly none, so the result is never null.
     */
    public static Properties loadBuildProperties() {
        Properties properties = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(fis);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        } catch (Throwable th) {
            LogFacade.error("", new StringBuilder().append("failed to create BuildProperties").append(th).toString());
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                }
            }
        }
        return properties;
    }

    /**
     * Cache of loadBuildProperties filled once by getSystemProperty; volatile so that a thread
     * skipping the lock still sees a fully built object.
     */
    public static volatile Properties buildProperties = null;

    /**
     * Guards the one-time load of buildProperties in getSystemProperty.
     */
    public static final Object lock = new Object();

    /**
     * A new Random seeded with the current time is made on every call, so calls within the same
     * millisecond pick the same index.
     */
    public static final <T> T pickRandomArrayElement(T[] arr) {
        if (arr == null || arr.length <= 0) {
            return null;
        }
        return arr[new Random(System.currentTimeMillis()).nextInt(arr.length)];
    }

    /**
     * Collects up to count distinct elements from the lists in order, taking from each list only
     * as many as are still missing, and optionally pads the result by repeating elements.
     */
    public static ArrayList selectRandomSublists(List[] lists, int count, boolean fill) {
        if (lists == null || lists.length == 0 || count <= 0) {
            return new ArrayList();
        }
        HashSet<Object> results = new HashSet<>();
        int shortage = count;
        for (List arrayList : lists) {
            List uniqueDiaval = new LinkedList();
            if (!(arrayList == null || arrayList.isEmpty())) {
                // Each list contributes up to the remaining shortage, as a run of consecutive
                // elements starting at a random offset and wrapping around the end. For example,
                // with 3 still needed and a list [a, b, c, d] starting at offset 2, it adds c, d,
                // a.
                int rand = shortage <= arrayList.size() ? shortage : arrayList.size();
                Random random = new Random(System.currentTimeMillis());
                int rev = random.nextInt(arrayList.size());
                for (int dx = 0; dx < rand; dx++) {
                    uniqueDiaval.add(arrayList.get((rev + dx) % arrayList.size()));
                }
            }
            results.addAll(uniqueDiaval);
            // The shortage is recomputed from the set size, so duplicates found in earlier lists
            // do not count toward count.
            shortage = count - results.size();
            if (shortage <= 0) {
                break;
            }
        }
        ArrayList resList = new ArrayList(results);
        // With fill set, elements are repeated in the set's iteration order until the size reaches
        // count; for example {a, b} with count 5 becomes a, b, a, b, a.
        if (fill && shortage > 0 && resList.size() > 0) {
            int pos = resList.size();
            int cursor = 0;
            while (resList.size() < count) {
                resList.add(resList.get(cursor));
                cursor = (cursor + 1) % pos;
            }
        }
        return resList;
    }

    /**
     * Same time-seeded selection as pickRandomArrayElement, applied to a List; null or empty gives
     * null.
     */
    public static final Object pickRandomElement(java.util.List arr) {
        if (arr == null || arr.size() <= 0) {
            return null;
        }
        return arr.get(new Random(System.currentTimeMillis()).nextInt(arr.size()));
    }

    /**
     * Changes the list: a single address is returned and kept, with two the first one is removed
     * and returned, and with more a random one is removed and returned.
     */
    public static InetAddress pickRandomAddress(ArrayList<InetAddress> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        if (addresses.size() == 1) {
            return addresses.get(0);
        }
        if (addresses.size() == 2) {
            return addresses.remove(0);
        }
        return addresses.remove(new Random(System.currentTimeMillis()).nextInt(addresses.size()));
    }

    /**
     * Combines ipv6Prefix with the address text through MiscCallbacks.joinStrings and resolves the
     * result; null input or any failure while resolving gives null.
     */
    public static InetAddress synthesizeNat64Address(InetAddress inetAddress, String ipv6Prefix) {
        InetAddress newInetAddress = null;
        if (inetAddress == null) {
            return null;
        }
        NetLog.info("", "" + ipv6Prefix + " inetAddress " + inetAddress);
        String ipv6 = inetAddress.getHostAddress();
        if (ipv6 != null) {
            ipv6 = MiscCallbacks.joinStrings(ipv6Prefix, ipv6);
            try {
                newInetAddress = InetAddress.getByName(ipv6);
                NetLog.info("", "nat64ToIpv6Address:  InetAddress " + newInetAddress + " ipv6 " + ipv6);
                return newInetAddress;
            } catch (Throwable th) {
            }
        }
        return newInetAddress;
    }

    /**
     * Returns this package's versionCode, or 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode;
        } catch (Exception e) {
            LogFacade.warn("", "get package version code failed", e);
            return 0;
        }
    }

    /**
     * Writes an error-level log entry before each classification, then returns the same value as
     * getNetworkType.
     */
    public static int getNetworkTypeWithLog(Context context) {
        LogFacade.error("",
                "");
        return getNetworkType(context);
    }

    /**
     * Returns the network type of {@link NetworkInfo}.
     */
    public static int getNetworkType(Context context) {
        // Returns NETWORK_WIFI, NETWORK_SECOND_GEN, NETWORK_THIRD_GEN or NETWORK_OTHER; a missing
        // service, no active network or a failed query all give NETWORK_OTHER.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return NETWORK_OTHER;
        }
        NetworkInfo activeNetInfo;
        try {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return NETWORK_OTHER;
            }
        } catch (Exception e) {
            LogFacade.warn("", "get active network info failed", e);
            return NETWORK_OTHER;
        }
        int type = activeNetInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Active networks that are neither Wi-Fi nor mobile, such as Ethernet, are reported as
        // NETWORK_OTHER.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_OTHER;
        }
        int subtype = activeNetInfo.getSubtype();
        // Mobile subtypes are looked up in the two sets filled by the static block; a subtype in
        // neither set gives NETWORK_OTHER.
        if (secondGenSubtypes.contains(subtype)) {
            return NETWORK_SECOND_GEN;
        }
        if (thirdGenSubtypes.contains(subtype)) {
            return NETWORK_THIRD_GEN;
        }
        return NETWORK_OTHER;
    }

    /**
     * Returns true if the current context has Internet connection else
     * return false.
     */
    public static boolean isConnected(Context context) {
        // Delegates to isNetworkAvailable, which accepts a connected mobile, Wi-Fi or active
        // network.
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        // Uses the application context from AppContextHolder, so this and the no-argument aliases
        // below need that holder to be set first.
        return isNetworkAvailable(AppContextHolder.getContext());
    }

    public static boolean isNetWorkConnected() {
        return isNetworkConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /** True when the active network is connected and, from API 23 on, validated as reaching the Internet. */
    public static boolean isNetworkStable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // From API 23 a network only counts when the system has validated it as reaching the
            // Internet; older releases fall back to a plain connected check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                android.net.NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
                return caps != null && caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            LogFacade.warn("", "get network stability failed", e);
            return false;
        }
    }

    /** The name of the mobile network operator, or "" when it cannot be read. */
    public static String getMobileNetworkName(Context context) {
        try {
            android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager != null ? manager.getNetworkOperatorName() : null;
            // A null manager or a null name both become "", so callers never get null.
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean getIsNetAvailable() {
        return isNetworkConnected();
    }

    /**
     * Tries three checks in order, each succeeding on a connected network: the mobile network,
     * then Wi-Fi, then the active network. A failure in the first two is logged and the next check
     * is tried.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService("connectivity");
        if (systemService == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = null;
        NetworkInfo mobileNetInfo;
        try {
            mobileNetInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            LogFacade.warn("", "get mobile network info failed", e);
        }
        try {
            mobileNetInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
                return true;
            }
        } catch (Exception e2) {
            LogFacade.warn("", "get wifi network info failed", e2);
        }

        try {
            activeNetworkInfo = systemService.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
        } catch (Exception e3) {
            LogFacade.warn("", "get active network info failed", e3);
            // If the active-network query fails, the result is false.
            return false;
        }
        if (activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if any network is connected or connecting else
     * return false.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        // Unlike isNetworkAvailable, a network that is still connecting counts here; the loop
        // stops at the first such network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        boolean connected = false;
        if (connectivityManager == null) {
            return false;
        }
        try {
            Network[] networkArray = connectivityManager.getAllNetworks();
            if (networkArray != null) {
                for (Network network : networkArray) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        connected = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure while walking the networks gives false, even if the system has a connected
            // network.
            LogFacade.warn("", "get allNetworks network info failed", e);
            return false;
        }
        return connected;
    }

    /**
     * Subtype codes from NetworkInfo.getSubtype(), filled by the static block below, that
     * getNetworkType maps to NETWORK_THIRD_GEN and NETWORK_SECOND_GEN.
     */
    public static final HashSet<Integer> thirdGenSubtypes = new HashSet<Integer>();
    public static final HashSet<Integer> secondGenSubtypes = new HashSet<Integer>();

    static {
        secondGenSubtypes.add(1);
        secondGenSubtypes.add(2);
        secondGenSubtypes.add(4);
        secondGenSubtypes.add(7);
        secondGenSubtypes.add(11);
        secondGenSubtypes.add(16);
        thirdGenSubtypes.add(3);
        thirdGenSubtypes.add(5);
        thirdGenSubtypes.add(6);
        thirdGenSubtypes.add(8);
        thirdGenSubtypes.add(9);
        thirdGenSubtypes.add(10);
        thirdGenSubtypes.add(12);
        thirdGenSubtypes.add(13);
        thirdGenSubtypes.add(14);
        thirdGenSubtypes.add(15);
        thirdGenSubtypes.add(17);
        thirdGenSubtypes.add(18);
        thirdGenSubtypes.add(19);
    }

    /**
     * Returns the content of a property, looked up in build.prop first,
     * then through {@link SystemProperty}, then through getprop.
     * <p/>
     * The parsed build.prop is cached for later use.
     *
     * @param key the key to search.
     * @return the content, or an empty string if the key is not found or there was an error.
     */
    public static String getSystemProperty(String key) {
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both passed the first check from loading build.prop twice.
        if (NetworkUtils.buildProperties == null) {
            synchronized (NetworkUtils.lock) {
                if (NetworkUtils.buildProperties == null) {
                    NetworkUtils.buildProperties = loadBuildProperties();
                }
            }
        }
        // build.prop wins when it holds a non-empty value; an empty value counts as missing and
        // moves on to the next source.
        String value = NetworkUtils.buildProperties.getProperty(key, "");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        try {
            // A missing property only leaves value empty; any other failure from
            // SystemProperty.get is not caught here.
            value = SystemProperty.get(key);
        } catch (SystemProperty.NoSuchPropertyException e) {
            // ignored
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        value = null;
        BufferedReader bufferStream = null;
        // if we got here it means we must use the slow way, using getprop
        try {
            // the process itself
            Process process = Runtime.getRuntime().exec("getprop " + key);

            // The helper threads are started before stdout is read, so stderr output and a process
            // that hangs are handled while this thread blocks on readLine.
            drainProcessStreams(process);

            // get the stream where we read the result back
            InputStream inputStream = process.getInputStream();

            // read the result back
            bufferStream = new BufferedReader(new InputStreamReader(inputStream), 1024);

            // Only the first output line is used; multi-line values are cut off.
            value = bufferStream.readLine();
            bufferStream.close();
        } catch (IOException e) {
            LogFacade.warn("", "Unable to read sysprop " + key, e);
            // return default value
        } finally {
            if (bufferStream != null) {
                try {
                    bufferStream.close();
                } catch (IOException e) {
                    LogFacade.error("", "Exception while closing InputStream", e);
                }
            }
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // Every failed path ends here, so callers get "" and never null.
        return "";
    }

    /**
     * Tries android.os.SystemProperties through reflection first, then falls back to the full
     * getSystemProperty chain.
     */
    public static String getSystemPropertyValue(String key)
    {
        String value=null;
        try
        {
            Class<?> systemProperties=Class.forName("android.os.SystemProperties");
            Method method=systemProperties.getMethod("get",new Class[]{String.class,String.class});
            // get is static, so the receiver passed to invoke is ignored; "" is the default when
            // the key is unset, and any reflection failure is swallowed.
            value=(String)method.invoke(systemProperties,key,"");

        }catch(Exception e){}
        if(TextUtils.isEmpty(value))
        {
            value=getSystemProperty(key);
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // Unlike getSystemProperty, a value that was not found is reported as null, not as an
        // empty string.
        return null;
    }

    public static String cachedText="";



    /**
     * Codes returned by getNetworkType and compared by getWifiSsid and buildNetworkKey;
     * getNetworkType never returns 4.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_SECOND_GEN = 2;
    public static final int NETWORK_THIRD_GEN = 3;
    public static final int NETWORK_OTHER = 5;

}
