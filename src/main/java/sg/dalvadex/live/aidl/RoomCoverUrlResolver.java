/*
 * Picks a room cover image url by falling back through the room's own cover urls and the owner's
 * head image urls, reporting each candidate it reads to HttpStatTracker. It then tags any http(s)
 * result with a webp request parameter before returning it.
 */
package sg.dalvadex.live.aidl;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import sg.cymeza.voicechat.HttpStatTracker;
import sg.cymeza.voicechat.ImageUrlUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogUtils;

public final class RoomCoverUrlResolver {

    /**
     * Owner must be non-null; when userStruct is null, every step yields an empty string. The
     * order of preference is coverBigUrl, then bigHeadUrl, then coverMidUrl, middleHeadUrl and
     * bigHeadUrl again (unless roomType is 8), and finally headUrl.
     */
    public static String resolveCoverUrl(RoomStruct owner) {
        String headImageURL = "";
        String coverURL;
        if (owner.userStruct == null) {
            coverURL = "";
        } else {
            coverURL = owner.coverBigUrl;
            if (TextUtils.isEmpty(coverURL)) {
                coverURL = owner.userStruct.bigHeadUrl;
            }
        }
        HttpStatTracker.getInstance().recordOnFlight(100, coverURL);
        if (TextUtils.isEmpty(coverURL)) {
            if (owner.userStruct == null) {
                coverURL = "";
            } else {
                String middleUrl = owner.userStruct.middleHeadUrl;
                HttpStatTracker.getInstance().recordOnFlight(101, middleUrl);
                LogFacade.debug("middleUrl",
                        "name:" + owner.userStruct.name + " midCover:" + owner.coverMidUrl + "-> middleUrl:"
                        + owner.userStruct.middleHeadUrl + " ->" + owner.userStruct.bigHeadUrl);
                // Rooms of type 8 skip both mid-size candidates and go straight to the big head
                // url.
                if (owner.roomType != 8) {
                    coverURL = owner.coverMidUrl;
                    if (TextUtils.isEmpty(coverURL)) {
                        coverURL = owner.userStruct.middleHeadUrl;
                        HttpStatTracker.getInstance().recordOnFlight(101, coverURL);
                    }
                    if (TextUtils.isEmpty(coverURL)) {
                        coverURL = owner.userStruct.bigHeadUrl;
                        HttpStatTracker.getInstance().recordOnFlight(100, coverURL);
                    }
                } else {
                    coverURL = owner.userStruct.bigHeadUrl;
                    HttpStatTracker.getInstance().recordOnFlight(100, coverURL);
                }
            }
        }
        // Only an empty result reaches this point, so headUrl is the last resort; with no
        // userStruct it stays the empty string.
        if (TextUtils.isEmpty(coverURL)) {
            if (owner.userStruct != null) {
                String url = owner.userStruct.headUrl;
                HttpStatTracker.getInstance().recordOnFlight(102, url);
                headImageURL = owner.userStruct.headUrl;
            }
            coverURL = headImageURL;
        }
        ArrayList resizeList_marker = ImageUrlUtils.RESIZE_MARKERS;

        // Ask the image server for webp on http(s) urls
        if (!TextUtils.isEmpty(coverURL) && !TextUtils.isEmpty(coverURL) && (coverURL.startsWith("http") || coverURL.startsWith("https"))) {
            String coverUrlSuffix = Uri.parse(coverURL).getQuery();
            if (!coverURL.contains("webp_force_switch_key")) {
                coverURL = coverURL.concat(TextUtils.isEmpty(coverUrlSuffix) ? "?webp_force_switch_key=1" : "&webp_force_switch_key=1");
            }
            LogUtils.logWithTag("post url is ", coverURL, "RotyImageUrlUtils");
        }
        return coverURL;
    }
}
