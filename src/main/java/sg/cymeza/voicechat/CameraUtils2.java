/*
 * Unrelated static helpers: bit operations on a byte, camera rotation arithmetic, a uid lookup
 * from the application, a codec factory keyed by type, a SIM operator read, and conversions
 * between ints, IPv4 text and byte arrays.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashSet;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

public final class CameraUtils2 {
    private static final String TAG = "CameraOrientationUtil";

    /**
     * Sets bit i. For example, setBit(2, (byte) 1) gives 0b101, which is 5.
     */
    public static byte setBit(int i, byte b) {
        return (byte) ((1 << i) | b);
    }

    /**
     * Maps surface rotation constants 0 to 3 onto 0, 90, 180 and 270 degrees. Any other value
     * throws IllegalArgumentException.
     */
    public static int rotationToDegrees(int i) {
        if (i == 0) {
            return 0;
        }
        if (i == 1) {
            return 90;
        }
        if (i == 2) {
            return 180;
        }
        if (i != 3) {
            throw new IllegalArgumentException(StringFormat.concat("Unsupported surface rotation: ", i));
        }
        return 270;
    }

    /**
     * Falls back to a uid of 0 when the context is not a ConfigurableApplication.
     */
    public static UidWrapper getUidWrapper(Context appContext) {
        if (appContext instanceof ConfigurableApplication) {
            return new UidWrapper(((ConfigurableApplication) appContext).getUid());
        }
        return new UidWrapper(0);
    }

    /**
     * Clears bit i. For example, clearBit(0, (byte) 5) gives 4.
     */
    public static byte clearBit(int i, byte b) {
        return (byte) (b & (~(1 << i)));
    }

    /**
     * The byte is widened to long with sign extension, so the result is meaningful for bit indexes
     * 0 to 7.
     */
    public static boolean isBitSet(int i, byte b) {
        return ((1L << i) & b) != 0L;
    }

    /**
     * Only types 1, 12, 25 and 28 are accepted. Each call returns a new instance, and any other
     * type throws IllegalStateException.
     */
    public static EventReporter createCodecForType(int i) {
        if (i == 1) {
            return new RoomTypeInfo(3);
        }
        if (i == 12) {
            return new SizedCache(3);
        }
        if (i == 25) {
            return new ReportTypeHandler(3);
        }
        if (i == 28) {
            return new EnterSource();
        }
        throw new IllegalStateException(StringFormat.concat("参数类型错误,type=", i));
    }

    public static String getSimOperator3(Context appContext) {
        HashSet<Integer> hashSet = NetworkUtils.thirdGenSubtypes;
        try {
            // "phone" is the telephony service name. Any failure, including a null service, is
            // logged and returns an empty string.
            return ((TelephonyManager) appContext.getSystemService("phone")).getSimOperator();
        } catch (Exception e) {
            LogFacade.warn("h3c", "get sim operator failed", e);
            return "";
        }
    }

    public static int getRelativeImageRotation(int destRotationDegrees, boolean isOppositeFacing, int sourceRotationDegrees) {
        // Opposite facing subtracts and adds 360 to stay non-negative; otherwise the rotations
        // add. For example, source 90 and dest 270 give (90-270+360)%360=180 when opposite, and
        // (90+270)%360=0 when not.
        int relativeRotation = (isOppositeFacing ? (sourceRotationDegrees - destRotationDegrees) + 360 : sourceRotationDegrees + destRotationDegrees) % 360;
        if (androidx.camera.core.Logger.isDebugEnabled(TAG)) {
            androidx.camera.core.Logger.d(TAG, "getRelativeImageRotation: destRotationDegrees=" + destRotationDegrees + ", sourceRotationDegrees=" + sourceRotationDegrees + ", isOppositeFacing=" + isOppositeFacing + ", result=" + relativeRotation);
        }
        return relativeRotation;
    }

    /**
     * Little-endian: 0x01020304 becomes {4, 3, 2, 1}.
     */
    public static byte[] intToBytes(int i) {
        return new byte[]{(byte) (i & 255), (byte) ((i >>> 8) & 255), (byte) ((i >>> 16) & 255), (byte) ((i >>> 24) & 255)};
    }

    public static byte[] ipToBytes(String str) {
        byte[] bArr = new byte[4];
        // Input without exactly four dot-separated parts leaves all four bytes zero. A part that
        // is not a number throws NumberFormatException.
        String[] ips = str.split("\\.");
        if (ips.length == 4) {
            // Each part keeps only its low 8 bits, so "192" is stored as byte -64 (0xC0).
            bArr[0] = (byte) Short.parseShort(ips[0]);
            bArr[1] = (byte) Short.parseShort(ips[1]);
            bArr[2] = (byte) Short.parseShort(ips[2]);
            bArr[3] = (byte) Short.parseShort(ips[3]);
        }
        return bArr;
    }
}
