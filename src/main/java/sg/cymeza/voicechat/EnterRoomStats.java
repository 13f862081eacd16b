/*
 * Builds an "enterRoom" stats event from a RoomStruct and queues it with StaticEventBatcher.
 * Integer fields go into one map and string fields into another. Both maps are then attached to a
 * StaticEventInfo stamped with the current time.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.yy.sdk.protocol.userinfo.StaticEventInfo;

import java.util.HashMap;
import java.util.Map;

import sg.dalvadex.live.aidl.RoomStruct;
import sg.dalvadex.live.component.roomswitcher.LiveRoomSwitcher;

/**
 * Report 进入房间数据收集.
 */
public final class EnterRoomStats {

  static {
    String tag = LiveRoomSwitcher.Companion.getTAG();
  }

  /**
   * 房间打点上报.
   *
   * @param rank 房间排名
   * @param info 房间信息
   * @param type 上报的 type 字段
   * @param tabId tabId
   */
  public static void reportEnterRoom(
      int rank,
      RoomStruct info,
      int type,
      String tabId) {
    // With no room info, nothing is logged or queued.
    if (info == null) {
      return;
    }
    LogFacade.debug("RoomStat", "rank:" + rank + " eventName:enterRoom");
    Map<String, String> mapStrExtraParams = new HashMap<String, String>();

    Map<String, Integer> mapExtraParams = new HashMap<String, Integer>();

    mapExtraParams.put("roomType", info.rectype);
    mapExtraParams.put("type", type);
    mapExtraParams.put("roomRank", rank);
    // The mask keeps the low 32 bits before the int cast, so 0xFFFFFFFF is stored as -1.
    mapExtraParams.put("roomSid", (int) (info.sid & 0xFFFFFFFFL));
    mapExtraParams.put("showerUid",
        (int) (info.ownerUid & 0xFFFFFFFFL));
    mapExtraParams.put("isSlide", 1);
    TextUtils.isEmpty(info.dispachedId);

    // Null values are skipped. A logExtra key "tabId" is overwritten when a non-empty tabId
    // argument is given.
    if (info.logExtra != null) {
      for (Map.Entry<String, String> entry : info.logExtra.entrySet()) {
        if (entry.getValue() != null) {
          mapStrExtraParams.put(entry.getKey(), entry.getValue());
        }
      }
    }

    if (!TextUtils.isEmpty(tabId)) {
      mapStrExtraParams.put(
          "tabId", tabId);
    }

    StaticEventInfo staticEventInfo = new StaticEventInfo();
    // Time in whole seconds since the epoch, truncated to int.
    staticEventInfo.occurtime = (int) (System.currentTimeMillis() / 1000);
    staticEventInfo.eventName = "enterRoom";
    staticEventInfo.strInfo = mapStrExtraParams;
    staticEventInfo.intInfo = mapExtraParams;
    StaticEventBatcher.enqueue(staticEventInfo);
  }
}
