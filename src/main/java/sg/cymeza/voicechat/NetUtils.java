/*
 * Static helpers that classify the active network, format an IPv4 int, read the CPU's maximum
 * frequency, convert a Short list, and read and write a file through a .bak copy. writeFileSafely
 * and readFileSafely work as a pair: the writer keeps the previous contents in the backup until
 * the new bytes are written, and the reader restores that backup if it is still present.
 * getNetworkType also records the raw type and subtype in lastNetworkDetail.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class NetUtils {
    /**
     * Mobile subtypes looked up by getNetworkType: one in gen2Subtypes gives 2, one in
     * gen3Subtypes gives 3, and anything else gives 7.
     */
    public static final HashSet<Integer> gen3Subtypes = new HashSet<>();
    public static final HashSet<Integer> gen2Subtypes = new HashSet<>();
    /**
     * Packed type and subtype of the last active network seen; it stays -1 until getNetworkType
     * finds one.
     */
    public static int lastNetworkDetail = -1;

    static {
        HashSet gen4Subtypes = new HashSet<>();
        gen2Subtypes.add(1);
        gen2Subtypes.add(2);
        gen2Subtypes.add(4);
        gen2Subtypes.add(7);
        gen2Subtypes.add(11);
        gen3Subtypes.add(3);
        gen3Subtypes.add(5);
        gen3Subtypes.add(6);
        gen3Subtypes.add(8);
        gen3Subtypes.add(9);
        gen3Subtypes.add(10);
        gen3Subtypes.add(12);
        gen4Subtypes.add(13);
        gen3Subtypes.add(14);
        gen3Subtypes.add(15);
    }

    /**
     * Takes the lowest byte first, so 0x0100A8C0 gives 192.168.0.1.
     */
    public static String formatIpv4(int n) {
        return (n & 255) + "." + (n >>> 8 & 255) + "." + (n >>> 16 & 255) + "." + (n >>> 24 & 255);
    }

    /**
     * Returns null if the file is missing or reading throws, after first restoring any .bak copy.
     */
    public static byte[] readFileSafely(File file) {
        File backupFile = new File(file.getPath() + ".bak");
        // a leftover backup means the last write did not finish, so the backup wins
        if (backupFile.exists()) {
            file.delete();
            backupFile.renameTo(file);
        }
        if (!file.exists()) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // Sized from file.length() cast to int, and filled by a single read call.
            byte[] bytes = new byte[(int) file.length()];
            stream.read(bytes);
            return bytes;
        } catch (Exception exception) {
            AudioLog.error("Utils", "read file " + file.getPath() + " failed", exception);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException iOException) {
                    AudioLog.warn("Utils", "close file " + file.getPath() + " failed", iOException);
                }
            }
        }
    }

    /**
     * Unboxes in iteration order into an array of the same size. An empty list gives an empty
     * array, and a null element throws NullPointerException.
     */
    public static short[] toShortArray(List<Short> list) {
        short[] sArray = new short[list.size()];
        int n = 0;
        Iterator<Short> iterator = list.iterator();
        while (iterator.hasNext()) {
            sArray[n] = iterator.next().shortValue();
            ++n;
        }
        return sArray;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        catch (Exception exception) {
            AudioLog.w("app-network", "Exception thrown when getActiveNetworkInfo. " + exception.getMessage());
            networkInfo = null;
        }
        // 5 is returned when there is no active network info, including when the lookup throws;
        // lastNetworkDetail is then left unchanged.
        int n = 5;
        if (networkInfo != null) {
            int type = networkInfo.getType();
            // The detail subtype is 255 unless a mobile subtype within 0..255 replaces it.
            int subtypeDetail = 255;
            if (type == 1) {
                n = 1;
            } else if (type == 0) {
                int subtype = networkInfo.getSubtype();
                if (gen2Subtypes.contains(subtype)) {
                    n = 2;
                } else if (gen3Subtypes.contains(subtype)) {
                    n = 3;
                } else {
                    AudioLog.w("Utils", "[getNetworkType]unknown mobile subtype:" + subtype + ", consider as 4G.");
                    n = 7;
                }
                if (subtype < 0 || subtype > 255) {
                    AudioLog.e("Utils", "invalid subtype value " + subtype);
                } else {
                    subtypeDetail = subtype;
                }
            }
            // Type goes in the high byte and subtype in the low: type 0 with subtype 3 gives 3,
            // and type 1 gives (1 << 8) | 255 = 511.
            lastNetworkDetail = (type & 255) << 8 | subtypeDetail;
            StringBuilder builder = new StringBuilder("netWorkTypeForDetail value ");
            StringBuilderUtils.appendAll(builder, lastNetworkDetail, "type ", type, "subType ");
            AudioLog.w("Utils", builder.append(subtypeDetail).toString());
        }
        return n;
    }

    /**
     * Returns the first line of the cpuinfo_max_freq sysfs file as an int. It returns -1 when the
     * file cannot be read, when the line is not an optionally signed digit string or is over 32
     * characters, or when it overflows int, as "99999999999" does.
     */
    public static int readMaxCpuFreq() {
        String line = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            line = bufferedReader.readLine();
        }
        catch (IOException iOException) {
            line = "";
        }
        finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (IOException iOException) {
                    // ignored, the value is already read
                }
            }
        }
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        if (pattern.matcher(line).matches()) {
            if (line.length() > 32) {
                return -1;
            }
            try {
                return Integer.parseInt(line);
            }
            catch (NumberFormatException numberFormatException) {
                // not a valid number, fall through
            }
        }
        return -1;
    }

    /**
     * Writes bytes through a backup. The old file becomes file.bak, unless a backup already
     * exists; then the backup is kept as the older good copy and the file is dropped.
     */
    public static void writeFileSafely(File file, byte[] bytes) {
        File file2 = new File(file.getPath() + ".bak");
        if (file.exists()) {
            if (!file2.exists()) {
                file.renameTo(file2);
            } else {
                file.delete();
            }
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(bytes);
            stream.close();
            // The backup is removed only after the write and close succeed, so a crash before this
            // point leaves it for readFileSafely to restore.
            file2.delete();
            return;
        }
        catch (Exception exception) {
            AudioLog.error("Utils", "write file " + file.getPath() + " failed", exception);
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException iOException) {
                    AudioLog.warn("Utils", "close file " + file.getPath() + " failed", iOException);
                }
            }
            // A failed write deletes the partial file; the backup stays, and the next
            // readFileSafely renames it back.
            if (file.exists()) {
                file.delete();
            }
            return;
        }
    }
}
