/*
 * Converts search protocol results into display models: users become user item data, and rooms
 * become room structs wrapped as room items. Both mappers return an empty list for null input and
 * keep input order, producing one output per input element.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.data.MultiRoomStruct;
import sg.dalvadex.live.search.bean.SearchMultiDescData;
import sg.dalvadex.live.search.bean.SearchMultiDescItem;
import sg.dalvadex.live.search.bean.SearchUserData;
import sg.dalvadex.live.search.bean.SearchUserItem;
import sg.dalvadex.live.search.proto.AppUserInfo;
import sg.dalvadex.live.search.proto.SearchRoomInfo;

public final class SearchResultMapper {

    public static final ArrayList toUserItems(List list) {
        ArrayList arrayList = null;
        if (list != null) {
            Iterable iterable2 = list;
            ArrayList arrayList2 = new ArrayList(CollectionUtils.size2(iterable2));
            Iterator it = iterable2.iterator();
            while (it.hasNext()) {
                AppUserInfo appUserInfo = (AppUserInfo) it.next();
                int age;
                String gender;
                // The struct is built from the user id and the full attribute map, and myId is
                // then overwritten with the map's user_id value.
                UserInfoStruct userInfoStruct = sg.dalvadex.live.aidl.UserInfoStruct.AttrParser.buildFromAttr(appUserInfo.getId(), appUserInfo.getInfos());
                userInfoStruct.myId = appUserInfo.getInfos().get("user_id");
                int uid = userInfoStruct.getUid();
                String headUrl = userInfoStruct.headUrl;
                String name = userInfoStruct.name;
                age = userInfoStruct.getAge();
                gender = userInfoStruct.gender;
                // Relation defaults to -1 and is replaced only by a parsable f_rel value in byte
                // range. For example, "2" gives 2, while "300" or "x" throws inside the try, is
                // logged and leaves -1.
                byte relation = -1;
                try {
                    Map infos = appUserInfo.getInfos();
                    String str5;
                    // A null attribute map here leaves relation at -1.
                    if (infos != null) {
                        str5 = (String) infos.get("f_rel");
                    } else {
                        str5 = null;
                    }
                    if (str5 != null) {
                        relation = Byte.parseByte(str5);
                    }
                } catch (Exception e) {
                    YYLog.infoWithThrowable("SearchUtils", "getSearchUserRelation Exception: ", e);
                }
                String displayId = userInfoStruct.getDisplayId();
                // The display id comes from the struct built above, not directly from the info
                // map.
                arrayList2.add(new SearchItemData.SearchUserItemData(uid, headUrl, name, age, gender, relation, displayId));
            }
            arrayList = arrayList2;
        }
        // Null input yields a new empty list rather than null, so callers can iterate without a
        // check.
        if(arrayList == null) {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    /**
     * Each SearchRoomInfo becomes one room item whose struct gathers the room fields,
     * descriptions, mic users, room type and owner.
     */
    public static final ArrayList toRoomStructs(List list) {
        ArrayList arrayList = null;
        if (list != null) {
            Iterable iterable = list;
            ArrayList arrayList2 = new ArrayList(CollectionUtils.size2(iterable));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                SearchRoomInfo searchRoomInfo = (SearchRoomInfo) it.next();
                MultiRoomStruct multiRoomStruct = new MultiRoomStruct();
                int size2;
                multiRoomStruct.roomId = searchRoomInfo.getRoomId();
                // Room name and topic both take the topic value.
                multiRoomStruct.roomName = searchRoomInfo.getRoomTopic();
                multiRoomStruct.roomTopic = searchRoomInfo.getRoomTopic();
                multiRoomStruct.userCount = searchRoomInfo.getAudienceNum();
                multiRoomStruct.setCoverBigUrl(searchRoomInfo.getRoomCoverUrl());
                // Live tags arrive as a JSON string; a null bean or a null desc list leaves the
                // room with an empty description list.
                SearchMultiDescData searchMultiDescData = GsonUtils.jsonToBean(SearchMultiDescData.class, searchRoomInfo.getLiveTags());
                Iterable multiDesc;
                ArrayList arrayList3;
                if (searchMultiDescData == null || (multiDesc = searchMultiDescData.getMultiDesc()) == null) {
                    arrayList3 = new ArrayList();
                } else {
                    Iterable iterable2 = multiDesc;
                    size2 = CollectionUtils.size2(iterable2);
                    ArrayList arrayList4 = new ArrayList(size2);
                    Iterator it3 = iterable2.iterator();
                    while (it3.hasNext()) {
                        SearchMultiDescItem searchMultiDescItem = (SearchMultiDescItem) it3.next();
                        // Each item maps to MultiDescData in desc, title, type order.
                        arrayList4.add(new MultiDescData(searchMultiDescItem.getDesc(), searchMultiDescItem.getTitle(), searchMultiDescItem.getType()));
                    }
                    arrayList3 = arrayList4;
                }
                multiRoomStruct.mRecDescList = arrayList3;
                // Mic users are parsed the same way, and with no users the room gets an empty user
                // list.
                SearchUserData searchUserData = GsonUtils.jsonToBean(SearchUserData.class, searchRoomInfo.getMicUsers());
                Iterable users;
                ArrayList arrayList5;
                UserInfoStruct userInfoStruct;
                if (searchUserData == null || (users = searchUserData.getUsers()) == null) {
                    arrayList5 = new ArrayList();
                } else {
                    Iterable iterable3 = users;
                    int size22 = CollectionUtils.size2(iterable3);
                    ArrayList arrayList6 = new ArrayList(size22);
                    Iterator it4 = iterable3.iterator();
                    while (it4.hasNext()) {
                        SearchUserItem searchUserItem = (SearchUserItem) it4.next();
                        int intValue;
                        Integer uid = searchUserItem.getUid();
                        // A missing uid becomes 0 instead of failing on unboxing.
                        if (uid != null) {
                            intValue = uid.intValue();
                        } else {
                            intValue = 0;
                        }
                        userInfoStruct = new UserInfoStruct(intValue);
                        userInfoStruct.name = searchUserItem.getName();
                        // Mic users get their head URL in bigHeadUrl, whereas the owner struct
                        // below uses headUrl.
                        userInfoStruct.bigHeadUrl = searchUserItem.getHeadUrl();
                        arrayList6.add(userInfoStruct);
                    }
                    arrayList5 = arrayList6;
                }
                multiRoomStruct.mUserList = arrayList5;
                Map reserve = searchRoomInfo.getReserve();
                // reserve may be null or lack roomtype, in which case IntParser receives null
                // along with 0.
                multiRoomStruct.roomType = IntParser.parse(0, reserve != null ? (String) reserve.get("roomtype") : null);
                multiRoomStruct.ownerUid = searchRoomInfo.getUid();
                // The owner is built from the room's own uid, user name and cover URL, separately
                // from the mic user list.
                userInfoStruct = new UserInfoStruct(searchRoomInfo.getUid());
                userInfoStruct.name = searchRoomInfo.getUserName();
                userInfoStruct.headUrl = searchRoomInfo.getUserCoverUrl();
                multiRoomStruct.userStruct = userInfoStruct;
                arrayList2.add(new SearchItemData.SearchRoomItemData(multiRoomStruct));
            }
            arrayList = arrayList2;
        }
        // Same null-to-empty rule as the user mapper.
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        return arrayList;
    }
}
