/*
 * Sets the launcher icon badge count on a fixed set of device brands. setBadge filters by brand,
 * then by a blocklist, then lazily picks one manufacturer-specific provider, caches it in a static
 * field and delegates the count to it. Later calls reuse that cached provider. Xiaomi is handled
 * separately: its count is written into a Notification through reflection instead of through a
 * provider.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;

public final class BadgeUtil {

	/**
	 * Set on the first setBadge call on a matching brand and reused afterwards; nothing shown here
	 * resets it.
	 */
	public static volatile PermissionChecker provider;
	public static volatile MarkerInterface3   handler;
	/**
	 * Entries are compared with case-sensitive equals against Build.MANUFACTURER, so "huawei" does
	 * not block "HUAWEI". Any match makes setBadge return false.
	 */
	public static volatile HashSet<String>    blockedManufacturers = new HashSet();

	public static boolean isSupportedBrand() {
		return (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") || Build.MANUFACTURER.equalsIgnoreCase("SONY") || Build.MANUFACTURER.equalsIgnoreCase("ZUK"));
	}

	public static boolean setBadge(Context pContext, int badges) {
		// Negative counts are clamped, so -3 is sent as 0.
		if (badges < 0) badges = 0;
		if (!isSupportedBrand()) return false;
		String manufacturer = Build.MANUFACTURER;
		if (TextUtils.isEmpty(manufacturer)) return false;
		boolean splitBasedOnLength = false;
		Iterator iterator = blockedManufacturers.iterator();
		while (iterator.hasNext()) {
			if (manufacturer.equals(iterator.next())) {
				splitBasedOnLength = true;
				break;
			}
		}
		if (splitBasedOnLength) return false;
		// XIAOMI passes isSupportedBrand but has no branch here, so provider stays null and
		// setBadge returns false; Xiaomi counts must go through setXiaomiBadge.
		if (provider == null) {
			if (manufacturer.equalsIgnoreCase("HUAWEI")) {
				provider = new HuaweiBadgeProvider();
			} else if (manufacturer.equalsIgnoreCase("OPPO")) {
				provider = new OppoBadgeProvider();
			} else if (manufacturer.equalsIgnoreCase("VIVO")) {
				provider = new VivoBadgeProvider();
			} else if (manufacturer.equalsIgnoreCase("SAMSUNG")) {
				provider = new SamsungBadgeProvider();
			} else if (manufacturer.equalsIgnoreCase("SONY")) {
				provider = new SonyBadgeProvider();
			} else if (manufacturer.equalsIgnoreCase("ZUK")) {
				provider = new ZukBadgeSetter();
			}
		}
		if (provider != null) return provider.check(pContext, badges);
		return false;
	}

	/**
	 * Reads the notification's extraNotification field and calls its setMessageCount(int). On
	 * other brands it does nothing. Any reflection failure is logged, not thrown.
	 */
	public static void setXiaomiBadge(int count, Notification notification) {
		if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI")) {
			try {
				Field fieldExtra = notification.getClass().getDeclaredField("extraNotification");
				Object objExtra = fieldExtra.get(notification);
				Method method = objExtra.getClass().getDeclaredMethod("setMessageCount", new Class[]{Integer.TYPE});
				method.invoke(objExtra, new Object[]{count});
			} catch (Exception e) {
				Log.e("CommonBadgeUtil", "set Badge failed for xiaomi " + e.getMessage());
			}
		}
	}
}
