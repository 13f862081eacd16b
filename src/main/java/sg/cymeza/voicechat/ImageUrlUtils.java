/*
 * Rewrites an image URL so that it carries a resize mode and a display-width parameter for a given
 * width. The width is rounded up to a 40-pixel step. Any earlier resize and dw parameters and the
 * webp_force_switch_key=1 flag are removed before the new values are appended. Each non-empty URL
 * is then reported to both HTTP statistics trackers as renamed from its old form to its new form.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public final class ImageUrlUtils {
    /**
     * Resize modes 1, 11 and 21. containsResizeMarker reports whether a URL contains any of them
     * as "resize=<mode>&dw=", so "a.jpg?resize=11&dw=400" matches.
     */
    public static final ArrayList RESIZE_MARKERS;

    static {
        ArrayList arrayList = new ArrayList();
        RESIZE_MARKERS = arrayList;
        arrayList.add(1);
        ArrayList markers = RESIZE_MARKERS;
        markers.add(11);
        RESIZE_MARKERS.add(21);
    }

    public static boolean containsResizeMarker(String str) {
        Iterator it = RESIZE_MARKERS.iterator();
        while (it.hasNext()) {
            if (str.contains("resize=" + ((Integer) it.next()).intValue() + "&dw=")) {
                return true;
            }
        }
        return false;
    }

    public static final String getSuitableImageUrl(String str, int i) {
        LogFacade.debug("RotyImageUrlUtils", "getSuitableImgUrl before width:" + i + ",url:" + str);
        // A width of zero or less leaves the URL untouched.
        if (i <= 0) {
            LogFacade.debug("RotyImageUrlUtils", "getSuitableImgUrl return width <=0");
            return str;
        }
        // Smallest multiple of 40 not below the width, ranging from 40 to 1440. For example, 375
        // gives 400, 400 stays 400, 401 gives 440, and anything over 1400 gives 1440.
        int targetWidth = i > 1400 ? 1440 : i > 1360 ? 1400 : i > 1320 ? 1360 : i > 1280 ? 1320 : i > 1240 ? 1280 : i > 1200 ? 1240 : i > 1160 ? 1200 : i > 1120 ? 1160 : i > 1080 ? 1120 : i > 1040 ? 1080 : i > 1000 ? 1040 : i > 960 ? 1000 : i > 920 ? 960 : i > 880 ? 920 : i > 840 ? 880 : i > 800 ? 840 : i > 760 ? 800 : i > 720 ? 760 : i > 680 ? 720 : i > 640 ? 680 : i > 600 ? 640 : i > 560 ? 600 : i > 520 ? 560 : i > 480 ? 520 : i > 440 ? 480 : i > 400 ? 440 : i > 360 ? 400 : i > 320 ? 360 : i > 280 ? 320 : i > 240 ? 280 : i > 200 ? 240 : i > 160 ? 200 : i > 120 ? 160 : i > 80 ? 120 : i > 40 ? 80 : 40;
        if (!TextUtils.isEmpty(str)) {
            String newUrl;
            // This is a substring test, so resize=1, resize=11 or any value starting with 1 keeps
            // the URL as it is.
            if (str.contains("resize=1")) {
                newUrl = str;
            } else {
                boolean forceWebp = false;
                String baseUrl;
                // Rebuilds the query without resize and dw, keeping the first value of every other
                // name, and notes whether webp_force_switch_key is 1. For example,
                // "a.jpg?resize=21&dw=300&k=v" becomes "a.jpg?k=v".
                if (str.contains("resize=")) {
                    Uri uri = Uri.parse(str);
                    Uri.Builder builder = uri.buildUpon().clearQuery();
                    for (String name : uri.getQueryParameterNames()) {
                        if (!TextUtils.equals(name, "resize") && !TextUtils.equals(name, "dw")) {
                            builder.appendQueryParameter(name, uri.getQueryParameter(name));
                        }
                        if (!forceWebp && TextUtils.equals(name, "webp_force_switch_key") && TextUtils.equals("1", uri.getQueryParameter(name))) {
                            forceWebp = true;
                        }
                    }
                    baseUrl = builder.build().toString();
                } else {
                    forceWebp = str.contains("&webp_force_switch_key=1") || str.contains("?webp_force_switch_key=1");
                    baseUrl = str;
                }
                // The flag text itself is cut out here; whether it was set is already held in
                // forceWebp.
                if (baseUrl.contains("&webp_force_switch_key=1")) {
                    newUrl = baseUrl.replace("&webp_force_switch_key=1", "");
                } else {
                    newUrl = baseUrl.replace("?webp_force_switch_key=1&", "?").replace("?webp_force_switch_key=1", "");
                }
                LogFacade.info("RotyImageUrlUtils", "wbep remove after url is:" + newUrl);
                StringBuilder sb = new StringBuilder(newUrl);
                if (!newUrl.contains("?")) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                try {
                    sb.append(URLEncoder.encode("resize", "UTF-8"));
                    int resizeMode;
                    // Mode 21 applies to forced WebP or to any URL containing ".gif"; every other
                    // URL gets 11.
                    if (forceWebp || newUrl.contains(".gif")) {
                        resizeMode = 21;
                    } else {
                        resizeMode = 11;
                    }
                    sb.append("=" + resizeMode);
                    sb.append("&");
                    // dw is added only when it is absent. If it is already present, the trailing
                    // "&" is removed just below.
                    if (!newUrl.contains("dw=")) {
                        sb.append(URLEncoder.encode("dw", "UTF-8"));
                        sb.append("=");
                        sb.append(URLEncoder.encode("" + targetWidth, "UTF-8"));
                    }
                    if (sb.toString().endsWith("&")) {
                        sb.delete(sb.toString().lastIndexOf("&"), sb.toString().length());
                    }
                    newUrl = sb.toString();
                } catch (UnsupportedEncodingException e) {
                    // the url stays without the resize parameters
                }
            }
            // Reached for every non-empty URL, including the unchanged resize=1 case, so the old
            // and new URLs may be equal.
            HttpStatTracker.getInstance().onUrlReplaced(str, newUrl);
            HttpStatManager.Holder.INSTANCE.renameKey(str, newUrl);
            str = newUrl;
        }
        LogFacade.debug("RotyImageUrlUtils", "getSuitableImgUrl after url:" + str);
        return str;
    }
}
