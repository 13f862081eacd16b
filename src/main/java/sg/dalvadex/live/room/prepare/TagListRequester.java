/*
 * Builds a tag-list query from the caller's language, country, version, key set and extra map,
 * logs it, and sends it through the SessionManager2 instance with a callback. The callback hands
 * its outcome to ThreadUtils2.post. A response becomes a TagsPullTask with its result code,
 * version, titles and tags, while a null response or a timeout becomes a TagsFetchFailureTask with
 * code 12 or 13. A null holder means nothing is posted.
 */
package sg.dalvadex.live.room.prepare;

import android.util.Log;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.HashMap;
import java.util.HashSet;

import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.RequestHolder3;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.TagHolder;
import sg.cymeza.voicechat.TagsFetchFailureTask;
import sg.cymeza.voicechat.TagsPullTask;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.prepare.tags.protocol.PCS_QueryTagListReq;
import sg.dalvadex.live.room.prepare.tags.protocol.PCS_QueryTagListRes;

public final class TagListRequester {

    public static void queryTagList(final TagHolder holder, String lang, String country, String version, HashSet keys, HashMap extra) {
        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            PCS_QueryTagListReq req = new PCS_QueryTagListReq();
            // A fixed application id, sent with every query.
            req.appId = 126;
            req.lang = lang;
            req.country = country;
            req.version = version;
            // keys and extra are assigned by reference, replacing the request's own empty
            // defaults.
            req.keys = keys;
            req.extra = extra;
            String TAG = "PreparePageManager";
            Log.d(TAG, req.toString());
            SessionManager2.getInstance().sendRequestWithOptions(req, new RequestCallback<PCS_QueryTagListRes>() {
                @Override
                public void onResponse(PCS_QueryTagListRes res) {
                    Log.i("PreparePageManager", "getTagList PCS_QueryTagListRes = " + res);
                    RequestHolder3 listener = holder;
                    // With no holder there is nobody to notify, so both results and failures are
                    // dropped.
                    if (listener != null) {
                        if (res != null) {
                            // resCode is passed on as received; this method does not check whether
                            // it means success.
                            ThreadUtils2.post(new TagsPullTask((TagHolder) listener, res.resCode, res.version, res.titles, res.tags));
                        } else {
                            // 12: no response body
                            TagHolder tagHolder = (TagHolder) listener;
                            ThreadUtils2.post(new TagsFetchFailureTask(tagHolder, 12));
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    Log.w("PreparePageManager", "getTagList timeout");
                    RequestHolder3 listener = holder;
                    if (listener != null) {
                        // 13: request timed out
                        ThreadUtils2.post(new TagsFetchFailureTask((TagHolder) listener, 13));
                    }
                }
            }, NetworkTimeouts.getTimeout(false), true);
        } catch (YYServiceUnboundException e) {
        }
    }
}
