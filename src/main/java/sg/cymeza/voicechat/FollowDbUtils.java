/*
 * Static helpers around follow data and profile JSON. One pair deletes or bulk-writes uid/relation
 * rows through FollowProvider's content URI, skipping pairs that the loaded FollowCache already
 * holds. Two builders assemble name/status JSON for six platform keys (fb, tw, vk, yt, ig, apple)
 * from caller maps or from the bound service's YYConfig, plus optional extra attributes. Another
 * builds gender/avatar JSON, and the last maps live-room reason codes to fixed messages. The JSON
 * builders share boundConfig, which yields null when the service is unbound, so every
 * config-backed value turns null in that case.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.aidl.Company;
import sg.dalvadex.live.aidl.School;
import sg.dalvadex.live.database.content.FollowProvider;

public final class FollowDbUtils {

    /** The service's account config, or null while the service is not bound. */
    private static YYConfig boundConfig() {
        try {
            // keeps the catch clause legal for the checked exception, as UserInfoHelper does
            if (false) {
                throw (com.yy.iheima.outlets.YYServiceUnboundException) null;
            }
            return ServiceGlobals.getConfig();
        } catch (com.yy.iheima.outlets.YYServiceUnboundException e) {
            return null;
        }
    }

    /**
     * Every method is static, so this instance holds no state and is not needed to call any of
     * them.
     */
    public static final FollowDbUtils INSTANCE = new FollowDbUtils();

    public FollowDbUtils() {
        super();
    }

    /**
     * Deletes every FollowProvider row whose uid column equals uid. The uid goes in as a string
     * selection argument, so a uid with no row deletes nothing.
     */
    public static void removeFollowUser(Context context, int uid) {
        try {
            context.getContentResolver()
                    .delete(
                            FollowProvider.CONTENT_URI,
                            "uid=?", new String[]{String.valueOf(uid)});
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException from the resolver is caught, and it is just logged,
            // so the caller gets no sign that the delete failed; other exceptions still propagate.
            LogFacade.warn("FollowDBUtils", "removeFollowUser " + e);
        }
    }

    /**
     * Reads both arrays by the same index, so relations must have at least uids.length entries or
     * the loop throws ArrayIndexOutOfBoundsException. Pairs whose relation already matches the
     * cache are dropped, and the rest go to the provider in one bulkInsert.
     */
    public static void bulkUpdateFollowUsers(Context context, int[] uids,
                                             byte[] relations) {
        // filter the existed pair
        FollowCache cache = FollowCache.getInstance();
        List<Integer> exists = new ArrayList<>();
        // When the cache is not loaded, nothing is filtered and every pair is written. Example:
        // the cache is loaded with 10→1 and 20→3, uids is {10, 20} and relations is {1, 2}; only
        // uid 10 matches, so only uid 20 is written.
        if (cache.loaded) {
            for (int i = 0; i < uids.length; ++i) {
                Byte cached = cache.relationCache.get(uids[i]);
                if (cached != null && cached.byteValue() == relations[i]) {
                    exists.add(uids[i]);
                }
            }
        }

        final int N = uids.length;
        ArrayList<ContentValues> cvList = new ArrayList<>(N);
        for (int i = 0; i < N; ++i) {
            // The skip checks the uid alone. If a uid appears twice and one occurrence matched the
            // cache, both occurrences are skipped, even when the other one carries a different
            // relation.
            if (exists.contains(uids[i]))
                continue;

            ContentValues cv = new ContentValues();
            // insert or replace the existing row
            cv.put("__sql_insert_or_replace__", true);
            cv.put("uid", uids[i]);
            cv.put("relation", relations[i]);

            cvList.add(cv);
        }

        // Returns without calling the provider when uids is empty or every pair was already
        // cached.
        if (cvList.size() <= 0)
            return;

        try {
            ContentValues[] arrayCV = cvList.toArray(new ContentValues[cvList.size()]);
            context.getContentResolver().bulkInsert(
                    FollowProvider.CONTENT_URI, arrayCV);
        } catch (IllegalArgumentException e) {
            // As in removeFollowUser, only an IllegalArgumentException is caught, and it is
            // logged.
            LogFacade.warn("FollowDBUtils", "bulkUpdateFollowUser " + e);
        }
    }


    /**
     * Builds one {name, status} entry for each of fb, tw, vk, yt, ig and apple, plus an optional
     * extra_attr. The name is the localMap value if present, else the config's stored name. The
     * status is the serverMap value if present, else the config's switch value, else "1" when that
     * value is null or empty. Returns null if anything in the try throws, including a null map.
     */
    public static String composeContactBasicInfoJson(HashMap<String, String> localMap, HashMap<String, String> serverMap, String birthday, String hometown) {
        JSONObject jsonObj = new JSONObject();
        JSONObject fbObj   = new JSONObject();
        JSONObject twObj   = new JSONObject();
        JSONObject vkObj   = new JSONObject();
        JSONObject ytObj   = new JSONObject();
        JSONObject igObj   = new JSONObject();
        JSONObject appleObj = new JSONObject();
        try {
            String name;
            String status;
            //process fb
            String fbLocalName      = localMap.get("fb");
            String fbServerStatus   = serverMap.get("fb");
            // A key mapped to null in localMap counts as absent, since get returns null for both.
            if (fbLocalName == null) {
                YYConfig config = boundConfig();
                try {
                    name = config != null ? config.getFbUidName() : null;
                } catch (RemoteException e) {
                    name = null;
                }
            } else {
                name = fbLocalName;
            }
            // The config is fetched again instead of reusing the one above, so name and status can
            // come from different reads if the binding changes in between.
            YYConfig config = boundConfig();
            String fbUrlSwitch;
            try {
                fbUrlSwitch = config != null ? config.getFbUrlSwitch() : null;
            } catch (RemoteException e) {
                fbUrlSwitch = null;
            }
            // Example: serverMap has no "fb" and the service is unbound, so fbUrlSwitch is null
            // and status becomes "1". With serverMap {"fb":"0"}, status is "0" whatever the config
            // holds.
            if(fbServerStatus == null){
                if(TextUtils.isEmpty(fbUrlSwitch)){
                    status = "1";
                }else{
                    status = fbUrlSwitch;
                }
            }else{
                status = fbServerStatus;
            }
            // Android's JSONObject.put removes the key when the value is null, so an unbound
            // config with no local name leaves this entry without "name".
            fbObj.put("name", name);
            fbObj.put("status", status);
            jsonObj.put("fb", fbObj);
            //process twitter
            String twLocalName = localMap.get("tw");
            String twServerStatus   = serverMap.get("tw");
            if (twLocalName == null) {
                YYConfig c = boundConfig();
                try {
                    name = c != null ? c.getTwUidName() : null;
                } catch (RemoteException e) {
                    name = null;
                }
            } else {
                name = twLocalName;
            }
            YYConfig c = boundConfig();
            String fbUrlSwitchtwo;
            try {
                fbUrlSwitchtwo = c != null ? c.getTwUrlSwitch() : null;
            } catch (RemoteException e) {
                fbUrlSwitchtwo = null;
            }
            if(twServerStatus == null){
                if(TextUtils.isEmpty(fbUrlSwitchtwo)){
                    status = "1";
                }else{
                    status = fbUrlSwitchtwo;
                }
            }else{
                status = twServerStatus;
            }
            twObj.put("name", name);
            twObj.put("status", status);
            jsonObj.put("tw", twObj);
            //process vk
            String vkLocalName = localMap.get("vk");
            String vkServerStatus   = serverMap.get("vk");
            if (vkLocalName == null) {
                YYConfig c1 = boundConfig();
                try {
                    name = c1 != null ? c1.getVkUidName() : null;
                } catch (RemoteException e) {
                    name = null;
                }
            } else {
                name = vkLocalName;
            }
            YYConfig c1 = boundConfig();
            String fbUrlSwitchtri;
            try {
                fbUrlSwitchtri = c1 != null ? c1.getVkUrlSwitch() : null;
            } catch (RemoteException e) {
                fbUrlSwitchtri = null;
            }
            if(vkServerStatus == null){
                if(TextUtils.isEmpty(fbUrlSwitchtri)){
                    status = "1";
                }else{
                    status = fbUrlSwitchtri;
                }
            }else{
                status = vkServerStatus;
            }
            vkObj.put("name", name);
            vkObj.put("status", status);
            jsonObj.put("vk", vkObj);
            //process youtube
            String ytLocalName = localMap.get("yt");
            String ytServerStatus   = serverMap.get("yt");
            if (ytLocalName == null) {
                YYConfig c2 = boundConfig();
                try {
                    name = c2 != null ? c2.getYoutubeUidName() : null;
                } catch (RemoteException e) {
                    name = null;
                }
            } else {
                name = ytLocalName;
            }
            YYConfig c2 = boundConfig();
            String fbUrlSwitchfo;
            try {
                fbUrlSwitchfo = c2 != null ? c2.getYoutubeUrlSwitch() : null;
            } catch (RemoteException e) {
                fbUrlSwitchfo = null;
            }
            if(ytServerStatus == null){
                if(TextUtils.isEmpty(fbUrlSwitchfo)){
                    status = "1";
                }else{
                    status = fbUrlSwitchfo;
                }
            }else{
                status = ytServerStatus;
            }
            ytObj.put("name", name);
            ytObj.put("status", status);
            jsonObj.put("yt", ytObj);

            //process instagram
            String igLocalName = localMap.get("ig");
            String igServerStatus   = serverMap.get("ig");
            if (igLocalName == null) {
                YYConfig c3 = boundConfig();
                try {
                    name = c3 != null ? c3.getInstagramUidName() : null;
                } catch (RemoteException e) {
                    name = null;
                }
            } else {
                name = igLocalName;
            }
            YYConfig c3 = boundConfig();
            String fbUrlSwitchfive;
            try {
                fbUrlSwitchfive = c3 != null ? c3.getInstagramUrlSwitch() : null;
            } catch (RemoteException e) {
                fbUrlSwitchfive = null;
            }
            if(igServerStatus == null){
                if(TextUtils.isEmpty(fbUrlSwitchfive)){
                    status = "1";
                }else{
                    status = fbUrlSwitchfive;
                }
            }else{
                status = igServerStatus;
            }
            igObj.put("name", name);
            igObj.put("status", status);
            jsonObj.put("ig", igObj);

            //process apple
            String appleLocalName = localMap.get("apple");
            String appleServerStatus   = serverMap.get("apple");
            if (appleLocalName == null) {
                YYConfig c4 = boundConfig();
                try {
                    name = c4 != null ? c4.getAppleName() : null;
                } catch (RemoteException e) {
                    name = null;
                }
            } else {
                name = appleLocalName;
            }
            YYConfig c4 = boundConfig();
            String fbUrlSwitchfive1;
            try {
                fbUrlSwitchfive1 = c4 != null ? c4.getAppleUrlSwitch() : null;
            } catch (RemoteException e) {
                fbUrlSwitchfive1 = null;
            }
            if(appleServerStatus == null){
                if(TextUtils.isEmpty(fbUrlSwitchfive1)){
                    status = "1";
                }else{
                    status = fbUrlSwitchfive1;
                }
            }else{
                status = appleServerStatus;
            }
            appleObj.put("name", name);
            appleObj.put("status", status);
            jsonObj.put("apple", appleObj);

            // extra_attr is added only when birthday or hometown is non-empty; with neither, the
            // output holds just the six platform keys.
            JSONObject extraAttributeObject = new JSONObject();
            if (!TextUtils.isEmpty(birthday)) {
                extraAttributeObject.put("birthday", birthday);
            }

            if (!TextUtils.isEmpty(hometown)) {
                extraAttributeObject.put("hometown", hometown);
            }
            if (extraAttributeObject.length() > 0) {
                jsonObj.put("extra_attr", extraAttributeObject);
            }
            return jsonObj.toString();
        } catch (Exception e) {
            LogFacade.error("lorlator-app","composeContactBasicInfoJson parse json failed", e);
            return null;
        }
    }

    /**
     * Builds the same six platform entries from the config alone, with no map lookups and no "1"
     * default, so a null name or status leaves that key out. The extra attributes can also carry
     * education and career arrays. Last, when platform is non-null, its entry is replaced by the
     * given name and status.
     */
    public static String composeContactDetailJson(String platform, String name, String status, String birthday, String hometown, List<School> educations, List<Company> careers) {
        String platformName;
        String platformStatus;
        JSONObject jsonObj = new JSONObject();
        JSONObject fbObj   = new JSONObject();
        JSONObject twObj   = new JSONObject();
        JSONObject vkObj   = new JSONObject();
        JSONObject ytObj   = new JSONObject();
        JSONObject igObj   = new JSONObject();
        JSONObject appleObj = new JSONObject();

        try {
            //process fb
            YYConfig config = boundConfig();
            try {
                platformName = config != null ? config.getFbUidName() : null;
            } catch (RemoteException e) {
                platformName = null;
            }
            YYConfig config3 = boundConfig();
            try {
                platformStatus = config3 != null ? config3.getFbUrlSwitch() : null;
            } catch (RemoteException e) {
                platformStatus = null;
            }
            fbObj.put("name",platformName);
            fbObj.put("status", platformStatus);
            jsonObj.put("fb", fbObj);


            //process twitter

            YYConfig c = boundConfig();
            try {
                platformName = c != null ? c.getTwUidName() : null;
            } catch (RemoteException e) {
                platformName = null;
            }
            YYConfig c3 = boundConfig();
            try {
                platformStatus = c3 != null ? c3.getTwUrlSwitch() : null;
            } catch (RemoteException e) {
                platformStatus = null;
            }
            twObj.put("name",platformName);
            twObj.put("status",platformStatus);
            jsonObj.put("tw", twObj);
            //process vk

            YYConfig c1 = boundConfig();
            try {
                platformName = c1 != null ? c1.getVkUidName() : null;
            } catch (RemoteException e) {
                platformName = null;
            }
            YYConfig c7 = boundConfig();
            try {
                platformStatus = c7 != null ? c7.getVkUrlSwitch() : null;
            } catch (RemoteException e) {
                platformStatus = null;
            }
            vkObj.put("name",platformName);
            vkObj.put("status", platformStatus);
            jsonObj.put("vk", vkObj);

            //process youtube

            YYConfig c2 = boundConfig();
            try {
                platformName = c2 != null ? c2.getYoutubeUidName() : null;
            } catch (RemoteException e) {
                platformName = null;
            }
            YYConfig c6 = boundConfig();
            try {
                platformStatus = c6 != null ? c6.getYoutubeUrlSwitch() : null;
            } catch (RemoteException e) {
                platformStatus = null;
            }
            ytObj.put("name",platformName);
            ytObj.put("status",platformStatus);
            jsonObj.put("yt", ytObj);


            //process instagram

            YYConfig c9 = boundConfig();
            try {
                platformName = c9 != null ? c9.getInstagramUidName() : null;
            } catch (RemoteException e) {
                platformName = null;
            }
            YYConfig c5 = boundConfig();
            try {
                platformStatus = c5 != null ? c5.getInstagramUrlSwitch() : null;
            } catch (RemoteException e) {
                platformStatus = null;
            }
            igObj.put("name",platformName);
            igObj.put("status",platformStatus);
            jsonObj.put("ig", igObj);


            //process apple
            YYConfig c4 = boundConfig();
            try {
                platformName = c4 != null ? c4.getAppleName() : null;
            } catch (RemoteException e) {
                platformName = null;
            }
            YYConfig c8 = boundConfig();
            try {
                platformStatus = c8 != null ? c8.getAppleUrlSwitch() : null;
            } catch (RemoteException e) {
                platformStatus = null;
            }
            appleObj.put("name",platformName);
            appleObj.put("status",platformStatus);
            jsonObj.put("apple", appleObj);


            JSONObject extraAttributeObject = new JSONObject();
            if (!TextUtils.isEmpty(birthday)) {
                extraAttributeObject.put("birthday", birthday);
            }

            if (!TextUtils.isEmpty(hometown)) {
                extraAttributeObject.put("hometown", hometown);
            }
            // Schools with an empty name are skipped, and so are those whose toJson returns null.
            // The education key is written only if at least one school remains. A null element in
            // the list throws, which makes the whole result null.
            if (educations != null) {
                JSONArray educationsArray = new JSONArray();
                for (School school : educations) {
                    if (TextUtils.isEmpty(school.name)) {
                        continue;
                    }
                    JSONObject jsonSchool = school.toJson();
                    if (jsonSchool != null) {
                        educationsArray.put(jsonSchool);
                    }
                }
                if (educationsArray.length() > 0) {
                    extraAttributeObject.put("education", educationsArray);
                }
            }
            if (careers != null) {
                JSONArray careersArray = new JSONArray();
                // A career is kept when either position or name is non-empty. For example,
                // position "" with name "X" is kept, while both empty is skipped.
                for (Company career : careers) {
                    if(TextUtils.isEmpty(career.position) && TextUtils.isEmpty(career.name)) {
                        continue;
                    }
                    JSONObject jsonSchool = career.toJson();
                    if (jsonSchool != null) {
                        careersArray.put(jsonSchool);
                    }
                }
                if (careersArray.length() > 0) {
                    extraAttributeObject.put("career", careersArray);
                }
            }

            if (extraAttributeObject.length() > 0) {
                jsonObj.put("extra_attr", extraAttributeObject);
            }
        } catch (Exception e) {
            LogFacade.error("lorlator-app","composeContactBasicInfoJson parse json failed", e);
            // Nulling jsonObj makes the method return null below instead of the partly built
            // object.
            jsonObj = null;
        }
        if (jsonObj == null) return null;

        // The caller's entry overrides the config-built one under the same key. For example,
        // platform "tw" with name "a" and status "0" turns tw into {"name":"a","status":"0"}. A
        // key outside the six adds a new entry.
        if (platform != null) {
            JSONObject platformObj   = new JSONObject();
            // A JSONException here is swallowed, and the result is returned without the override.
            try {
                platformObj.put("name",name);
                platformObj.put("status",status);
                jsonObj.put(platform, platformObj);
            } catch (JSONException e) {
            }
        }
        return jsonObj.toString();
    }

    /**
     * An empty or null gender becomes "2" and an empty or null bigUrl becomes "", so both keys are
     * present; for example, (null, null) gives gender "2" and bigUrl "".
     */
    public static String composeGenderAvatarJson(String gender, String bigUrl) {
        JSONObject jsonObj = new JSONObject();
        try {
            if(TextUtils.isEmpty(gender)){
                gender = "2";
            }
            if(TextUtils.isEmpty(bigUrl)){
                bigUrl = "";
            }
            jsonObj.put("gender", gender);
            jsonObj.put("bigUrl", bigUrl);
        } catch (JSONException e) {
            LogFacade.error("lorlator-app","composeContactBasicInfoJson parse json failed:"+gender, e);
            return  null;
        }
        return jsonObj.toString();
    }

    /**
     * Each code from 0 to 33 returns its own fixed message. Any other value, negatives included,
     * falls to the default text.
     */
    public static String getErrorMessage(int reason) {
        switch(reason){
            case 0:
                return "直播已结束";

            case 1:
                // 1.信令登录失败
                return "信令登录失败";

            case 2:
                // 2.媒体登录失败
                return "媒体登录失败";

            case 3:
                // 3.SDK绑定失败
                return "SDK绑定失败";

            case 4:
                // 4.启动麦克风失败
                return "启动麦克风失败";

            case 5:
                // 5.启动摄像头失败
                return "启动摄像头失败";

            case 6:
                // 6.主播被封
                return "主播被禁";

            case 7:
                // 7.旧版本收到新版本SDK发出的无法解码的视频流
                return "旧版本收到新版本SDK发出的无法解码的视频流";

            case 8:
                // 8.主播暂时离开超过2分钟，直播结束
                return "主播暂时离开超过2分钟，直播结束";

            case 9:
                // 9.主播因长时间睡觉，离开摄像头，黑屏原因被警告
                return "主播因长时间睡觉，离开摄像头，黑屏原因被警告";

            case 10:
                // 10.apk签名包名被改过
                return "apk签名包名被改过";

            case 11:
                // 11.主播端linkd掉线1.5min超时
                return "主播端linkd掉线1.5min超时";

            case 12:
                // 12.客户端在直播间被踢 再次进入该直播间；
                return "客户端在直播间被踢 再次进入该直播间；";

            case 13:
                // 13.客户端版本过低，不允许进入该高版本的直播间；
                return "客户端版本过低，不允许进入该高版本的直播间；";

            case 14:
                // 14.私密房间鉴权失败，密码错误
                return "私密房间鉴权失败，密码错误";

            case 15:
                // 15.Media断开
                return "Media断开";

            case 16:
                // 16.Video断开
                return "Video断开";

            case 17:
                return "手游直播启动录屏失败";

            case 18:
                // 18.被主播拉黑后 再次进入房间
                return "被主播拉黑后 再次进入房间";

            case 19:
                // 19.进入隐私模式超过6min
                return "进入隐私模式超过6min";

            case 20:
                // 20.挂机时间超过6min
                return "挂机时间超过6min";

            case 21:
                // 21.疑似未成年人封禁
                return "疑似未成年人封禁";

            case 22:
                return "没有通过正确的入口进入ludo等游戏房";

            case 23:
                // 23
                return "多端登录极端情况（多路流开播），媒体下发信号让客户端主动断开连接";

            case 24:
                // 24
                return "多端登录场景，如果PC正在开播，不允许手机端开播";

            case 25:
                return "密码房密码错误";

            case 26:
                return "游客进入了推荐降级的直播间 #43423";

            case 27:
                return "用户手动关闭了直播间";

            case 28:
                return "频道房转移中";

            case 29:
                return "相机使用过程中出现异常(无相机帧)";

            case 30:
                return "push进房时主播被封禁 #66166";
            case 31:
                return "后台进程退出导致的退房";

            case 32:
                return "用户信息收集";
            case 33:
                return "ownerUid校验不通过";

            // A new code needs its own case here; otherwise it gets this default text.
            default:
                return "未知，请查阅sg.roty.live.Room.IRoomListener";
        }
    }

}
