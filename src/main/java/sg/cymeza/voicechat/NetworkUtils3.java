/*
 * Static helpers that answer network and operator questions using the app context's
 * ConnectivityManager, WifiManager, SubscriptionManager and TelephonyManager. Most checks go
 * through getActiveNetworkInfo, which turns a failure into null, so callers treat null as no
 * network. getNetworkType and getNetworkTypeName classify the active network by its type and
 * subtype codes. getNetworkOperator builds an operator code.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import android.widget.Toast;

public final class NetworkUtils3 {
    public static final String[] dnsPropertyKeys = {"net.dns1", "net.dns2", "net.dns3", "net.dns4"};

    public static final boolean is3GNetwork() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            // Only an active network of type 0 counts, and then its subtype must be one of the six
            // listed; the type variable is reused to hold the subtype. Connection state is not
            // checked.
            return type == 0 && ((type = info.getSubtype()) == 3 || type == 8 || type == 5 || type == 6 || type == 12 || type == 17);
        }
        return false;
    }

    public static final boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that is still connecting also counts as connected.
        return info != null && info.isConnectedOrConnecting();
    }
    /**
     * Each probe has its own try, so a failure reading mobile info still lets the wifi and active
     * checks run. Unlike isNetworkConnected, a network that is only connecting does not count.
     */
    public static boolean isAnyNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext2.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        NetworkInfo mobile = null;
        try {
            mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } catch (Exception e) {
            Log.w("Utils", "get mobile network info failed", e);
        }
        if (mobile != null && mobile.isConnected()) {
            return true;
        }

        try {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            Log.w("Utils", "get wifi network info failed", e);
        }

        try {
            NetworkInfo active = cm.getActiveNetworkInfo();
            if (active != null && active.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            Log.w("Utils", "get active network info failed", e);
        }

        return false;
    }
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnectedOrConnecting();
    }

    public static final String getWifiSsid() {
        // Runs only when getNetworkType reports 1; any Throwable from the wifi lookup yields null.
        if (getNetworkType() == 1) {
            try {
                WifiManager wifiManager = (WifiManager) AppContext2.getContext().getApplicationContext().getSystemService("wifi");
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                return connectionInfo != null ? connectionInfo.getSSID() : null;
            } catch (Throwable th) {
            }
        }
        return null;
    }

    public static final int getNetworkType() {
        NetworkInfo info =NetworkUtils3.getActiveNetworkInfo();
        // No active info, or a type other than 0 or 1, gives 5. Type 0 splits by subtype into 2, 3
        // or 4, and a subtype not listed, such as 13, gives 4.
        if (info != null) {
            int type = info.getType();
            if (type == 1) {
                return 1;
            }
            if (type == 0) {
                switch (info.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return 3;
                    default:
                        return 4;
                }
            }
        }
        return 5;
    }

    /**
     * Checks run in order: wifi, 2g, 3g, then any connection. The 2g subtypes are tested without
     * looking at connection state, and when nothing matches the result is "fight".
     */
    public static String getNetworkTypeName() {
        if (isWifiConnected()) {
            return "wifi";
        }
        NetworkInfo info = getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subtype = info.getSubtype();
            if (subtype == 4 || subtype == 16 || subtype == 2 || subtype == 1) {
                return "2g";
            }
        }
        // is3GNetwork lists fewer subtypes than group 3 of getNetworkType, so a connected subtype
        // 9 is named "4g" here.
        if (is3GNetwork()) {
            return "3g";
        }
        if (isNetworkConnected()) {
            return "4g";
        }
        return "fight";
    }

    public static String getNetworkOperator() {
        Object m;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(AppContext2.getContext());
                // The method is looked up by reflection. The three caught exceptions fall through
                // to the TelephonyManager path, while any other exception propagates to the
                // caller.
                Method getDefaultDataSubscriptionInfo = subscriptionManager.getClass().getMethod("getDefaultDataSubscriptionInfo");
                if (getDefaultDataSubscriptionInfo != null && (m = getDefaultDataSubscriptionInfo.invoke(subscriptionManager)) != null && (m instanceof SubscriptionInfo)) {
                    int mcc = ((SubscriptionInfo) m).getMcc();
                    int mnc = ((SubscriptionInfo) m).getMnc();
                    // MCC plus MNC padded to two digits: MCC 525 and MNC 1 give "52501", while a
                    // three-digit MNC stays whole.
                    return String.format(Locale.US, "%d%02d", Integer.valueOf(mcc), Integer.valueOf(mnc));
                }
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
        Context context = AppContext2.getContext();
        String operator = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // CDMA phones are skipped
            if (telephonyManager == null || telephonyManager.getPhoneType() == 2) {
                return null;
            }
            operator = telephonyManager.getNetworkOperator();
            // An empty operator string is reported as null, not as "".
            if (TextUtils.isEmpty(operator)) {
                return null;
            }
            return operator;
        } catch (Exception e) {
            Log.w("NetworkUtils", "getNetworkOperator failed", e);
            // operator is still null here when the lookup itself threw.
            return operator;
        }
    }
    public static final NetworkInfo  getActiveNetworkInfo() {
        ConnectivityManager connect = (ConnectivityManager) AppContext2.getSystemService("connectivity");
        try {
            // A missing ConnectivityManager also lands here, since calling a method on null throws
            // inside the try.
            return connect.getActiveNetworkInfo();
        } catch (Exception e) {
            Log.w("NetworkUtils", "get active network info failed", e);
            return null;
        }
    }
    public static boolean checkNetworkAndToast(String errMsg) {
        boolean flag = isNetworkConnected();
        if (!flag) {
            // The short toast is shown only when offline.
            ToastUtils.showToast(Toast.LENGTH_SHORT, errMsg);
        }
        return flag;
    }

    /** Shows errMsg as a toast when offline; returns whether a network is connected. */
    public static boolean check(String errMsg) {
        return checkNetworkAndToast(errMsg);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean is3GConnected() {
        // Returns the answer of is3GNetwork, which depends on type and subtype only.
        return is3GNetwork();
    }
}
