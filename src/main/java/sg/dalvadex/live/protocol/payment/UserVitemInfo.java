/*
 * Holds one item record: an item id, count, attribute block, display type, price, remaining value
 * and a map of string extras. unmarshall reads the wire fields and then runs parseOtherFields,
 * which derives the ticket level, business type and per-uid bound counts from the extras map.
 * marshall writes back only the wire fields, while the Parcelable path also carries the derived
 * fields. Callers read the extras through typed getters and is* predicates, and spend the item
 * through updateCount.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.AppUtils;
import sg.cymeza.voicechat.LiveRoomState;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogHelper;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class UserVitemInfo implements Marshallable, Parcelable, Cloneable {
   public static final String KEY_DESC = "tag_desc";
   public static final String KEY_ITEM_VALUE = "item_value";
   /**
    * Rebuilds instances through the Parcel constructor, which must read fields in the exact order
    * writeToParcel writes them.
    */
   public static final Creator<UserVitemInfo> CREATOR = new Creator<UserVitemInfo>() {
      public UserVitemInfo createFromParcel(Parcel parcel) {
         return new UserVitemInfo(parcel);
      }

      public UserVitemInfo[] newArray(int size) {
         return new UserVitemInfo[size];
      }
   };
   public static final String KEY_SL_PRIZE_GIFT_ICON = "sl_prize_coupon_gift_icon";
   public static final int ITEM_SHOW_TYPE_BLAST = 6;
   public static final int ITEM_SHOW_TYPE_COMBO = 1;
   public static final int ITEM_SHOW_TYPE_FLY = 2;
   public static final int ITEM_SHOW_TYPE_NO = 0;
   private static final String TAG = "UserVitemInfo";
   private static final String KEY_SL_PRIZE_GIFT_ID = "sl_prize_coupon_gift_id";
   private static final String KEY_GIFT_ID = "gift_id";
   private static final String KEY_COUPON_STAT_ID = "coupon_item_ids";
   private static final String KEY_COUPON_ID = "item_id2";
   private static final String KEY_RECENT_GET_TIME = "recent_get_time";
   private static final String KEY_IS_NEW = "is_new";
   private static final String KEY_FRAG_COMBINE_CNT = "fragment_combine_cnt";
   private static final String KEY_BIND_UID = "bind_uid";
   private static final String KEY_FANS_TC_LEVEL = "fans_tc_level";
   private static final String KEY_BIZ_TYPE = "biz_type";
   private static final int BIZ_TYPE_SF = 1;
   private static final String KEY_GAME_SHOW_TYPE = "game_ticket_show_type";
   private static final String KEY_GAME_ASPECT_RATIO = "game_ticket_aspect_ratio";
   private static final String KEY_SL_PRIZE_COUPON_COUNT = "sl_prize_coupon_reward_count";
   private static final String KEY_SL_PRIZE_COUPON_TYPE = "sl_prize_coupon_reward_type";
   private static final String KEY_SL_PRIZE_COUPON_NAME = "sl_prize_coupon_reward_name";
   private static final String KEY_SL_PRIZE_COUPON_REWARD_ICON = "sl_prize_coupon_reward_icon";
   private static final String KEY_SL_PRIZE_GIFT_COUNT = "sl_prize_coupon_need_gift_count";
   public int itemId;
   public int count;
   public ItemAttrInfo itemInfo = new ItemAttrInfo();
   public short showType;
   public int price;
   public int remain;
   /**
    * String extras from the wire, looked up by the KEY_* strings; getters treat a missing or empty
    * value as absent. clone casts this field to HashMap, so it has to stay a HashMap.
    */
   public Map<String, String> others = new HashMap();
   /**
    * Sum of every value in boundCounterPairs; parseBoundParams recomputes it and updateBelongCount
    * lowers it together with the matching map entry.
    */
   public int boundCounter = 0;
   /**
    * Bound uid mapped to how many units are bound to it; a non-empty map is what makes isBoundItem
    * true and routes updateCount to the per-uid path.
    */
   public Map<Integer, Integer> boundCounterPairs = new HashMap();
   public int ticketLevel = 0;
   /**
    * Copy of the original itemId taken by parseOtherFields for bound items, so asBoundLockedItem
    * can replace itemId while getIdForSort still returns the original.
    */
   public int backupItemId = 0;
   public int bizType;

   public UserVitemInfo() {
   }

   public UserVitemInfo(Parcel parcel) {
      this.itemId = parcel.readInt();
      this.count = parcel.readInt();
      this.itemInfo = (ItemAttrInfo)parcel.readParcelable(ItemAttrInfo.class.getClassLoader());
      // showType is written to the parcel as an int and narrowed back to short here.
      this.showType = (short)parcel.readInt();
      this.price = parcel.readInt();
      this.remain = parcel.readInt();
      parcel.readMap(this.others, HashMap.class.getClassLoader());
      // The bound fields are read only when bytes remain after the extras map; a parcel without
      // them leaves an empty map and zeros.
      if (parcel.dataAvail() > 0) {
         parcel.readMap(this.boundCounterPairs, HashMap.class.getClassLoader());
         this.backupItemId = parcel.readInt();
         this.boundCounter = parcel.readInt();
         this.ticketLevel = parcel.readInt();
         this.bizType = parcel.readInt();
      }

   }

   /**
    * Returns 0 for a missing or empty entry; otherwise the text goes to AppUtils.parseIntOr with 0
    * as its first argument.
    */
   private int optIntValue(String key) {
      String value = (String)this.others.get(key);
      return TextUtils.isEmpty(value) ? 0 : AppUtils.parseIntOr(0, value);
   }

   private String optValue(String key, String defaultValue) {
      String value = (String)this.others.get(key);
      return TextUtils.isEmpty(value) ? defaultValue : value;
   }

   /**
    * Expects entries of the form uid:count separated by semicolons, e.g. "1001:3;1002:2" gives
    * pairs {1001=3, 1002=2} and boundCounter 5.
    */
   private void parseBoundParams(String params) {
      LogFacade.info("UserVitemInfo", "unmarshall belongCountPairs:" + params);
      if (!TextUtils.isEmpty(params)) {
         Map pairs = null;
         try {
            pairs = new HashMap();
            String[] entries = params.split(";");
            String[] entryArray = entries;
            int entryCount = entries.length;

            for(int index = 0; index < entryCount; ++index) {
               String entry = entryArray[index];

               try {
                  // An entry without a colon fails on parts[1] and a non-numeric part fails in
                  // parseInt; either is logged by the inner catch and only that entry is skipped.
                  // A repeated uid keeps the last count.
                  String[] parts = entry.split(":");
                  int uid = Integer.parseInt(parts[0]);
                  int boundCount = Integer.parseInt(parts[1]);
                  ((Map) pairs).put(uid, boundCount);
               } catch (Throwable e) {
                  AppLog.errorWithThrowable("UserVitemInfo", "parseBoundParams parse '" + entry + "' occur error.", e);
               }
            }
         } catch (Throwable e) {
            AppLog.errorWithThrowable("UserVitemInfo", "parseBoundParams totalParse '" + params + "' occur error.", e);
         }

         // If no entry parsed, boundCounter and boundCounterPairs keep whatever values they
         // already had.
         if (!((Map) pairs).isEmpty()) {
            this.boundCounter = 0;
            Iterator iterator = ((Map) pairs).values().iterator();

            while(iterator.hasNext()) {
               Integer boundCount = (Integer)iterator.next();
               this.boundCounter += boundCount;
            }

            // Clearing first makes the parsed pairs replace, not merge with, any earlier bound
            // counts.
            this.boundCounterPairs.clear();
            this.boundCounterPairs.putAll((Map) pairs);
         }
      }

   }

   /**
    * Both extras must be present; if either is missing the pair is ("-1", "-1"), which fails every
    * "1".equals(first) check in the pk predicates.
    */
   private Pair<String, String> parseExtraTypeAndPkType() {
      String extraType = (String)this.others.get("extra_type");
      String pkType = (String)this.others.get("room_pk_type");
      return extraType != null && pkType != null ? new Pair(extraType, pkType) : new Pair("-1", "-1");
   }

   /**
    * Takes at most the bound count of that uid. Example: bound 5, usedNum 3 gives left 2 and
    * usedHere 3, so it returns quietly; bound 2, usedNum 3 gives left 0 and usedHere 2, and the
    * shortfall is logged.
    */
   private void updateBelongCount(int usedNum, int uid) {
      LogHelper.logWithTag("updateBelongCount usedNum:", usedNum, " uid:", uid, "UserVitemInfo");
      if (this.boundCounterPairs.containsKey(uid)) {
         Integer boundValue = (Integer)this.boundCounterPairs.get(uid);
         int boundCount;
         if (boundValue != null) {
            boundCount = boundValue;
         } else {
            boundCount = 0;
         }

         int left = Math.max(boundCount - usedNum, 0);
         int usedHere = boundCount - left;
         this.boundCounterPairs.put(uid, left);
         this.boundCounter -= usedHere;
         // count, boundCounter and the map entry all drop by the same usedHere, so boundCounter
         // stays equal to the sum of the map.
         this.count -= usedHere;
         if (usedHere == usedNum) {
            return;
         }

         AppLog.warn("UserVitemInfo", "usedNum occur inconsistent, count:" + boundCount + " usedNumHere:" + usedHere);
      } else {
         AppLog.warn("UserVitemInfo", "updateBelongCount but no uid key found.");
      }

   }

   /**
    * Only items with bound pairs are switched; with backupItemId 100 the new itemId is 2147483547,
    * the value isBoundLockedItem checks for.
    */
   public void asBoundLockedItem() {
      LogFacade.info("UserVitemInfo", "setupBoundLocked ticketLevel:" + this.ticketLevel + " backupItemId:" + this.backupItemId + " item:" + this);
      if (this.boundCounterPairs.isEmpty()) {
         AppLog.warn("UserVitemInfo", "setupBoundLocked failed as boundCounterPairs is empty." + this);
      } else {
         // a locked item gets a derived id so it does not collide with the plain item
         this.itemId = Integer.MAX_VALUE - this.backupItemId;
      }
   }

   /**
    * The pk type string is tested by substring, so one value can list several digits; normal live
    * accepts 0, 1, 3 or 5, multi live accepts 4 or 5, and any other room state is rejected.
    */
   public boolean canSendLivePkToolsGiftInThisRoom(LiveRoomState roomState) {
      Pair pair = this.parseExtraTypeAndPkType();
      if (!"1".equals(pair.first)) {
         return false;
      } else {
         String pkType = (String)pair.second;
         return roomState.isNormalLive() ? pkType.contains("0") || pkType.contains("1") || pkType.contains("3") || pkType.contains("5") : roomState.isMultiLive() && (pkType.contains("4") || pkType.contains("5"));
      }
   }

   /**
    * super.clone copies fields shallowly, so itemInfo stays shared with the source, while both
    * maps are copied so the clone can change extras and bound counts independently.
    */
   public Object clone() throws CloneNotSupportedException {
      UserVitemInfo info = (UserVitemInfo)super.clone();
      info.others = (Map)((HashMap)this.others).clone();
      info.boundCounterPairs = (Map)((HashMap)this.boundCounterPairs).clone();
      return info;
   }

   public int describeContents() {
      return 0;
   }

   public String getCouponID() {
      return !TextUtils.isEmpty((CharSequence)this.others.get("item_id2")) ? (String)this.others.get("item_id2") : "";
   }

   public String getCouponTagDesc() {
      return (String)this.others.get("tag_desc");
   }

   public int getFragCombineCnt() {
      // Non-fragment items always report 0, whatever the extras hold.
      return this.itemInfo.isFragment() ? AppUtils.parseIntOr(0, (String)this.others.get("fragment_combine_cnt")) : 0;
   }

   public int getGiftId() {
      // Selects the key by coupon kind: SL prize coupons read sl_prize_coupon_gift_id, every other
      // item reads gift_id.
      String value = (String)this.others.get(this.isSLPrizeCoupon() ? "sl_prize_coupon_gift_id" : "gift_id");
      return TextUtils.isEmpty(value) ? 0 : AppUtils.parseIntOr(0, value);
   }

   /**
    * Lets a bound locked item, whose itemId was replaced, sort next to the item it was derived
    * from.
    */
   public int getIdForSort() {
      return this.backupItemId != 0 ? this.backupItemId : this.itemId;
   }

   public int getItemValue() {
      String value = (String)this.others.get("item_value");
      return TextUtils.isEmpty(value) ? 0 : AppUtils.parseIntOr(0, value);
   }

   public long getRecentGetTime() {
      String value = (String)this.others.get("recent_get_time");
      return TextUtils.isEmpty(value) ? 0L : AppUtils.parseLongOr(0L, value);
   }

   public int getSLPrizeCouponCount() {
      String value = (String)this.others.get("sl_prize_coupon_reward_count");
      return TextUtils.isEmpty(value) ? 0 : AppUtils.parseIntOr(0, value);
   }

   public String getSLPrizeCouponGiftIcon() {
      return (String)this.others.get("sl_prize_coupon_gift_icon");
   }

   public String getSLPrizeCouponName() {
      return (String)this.others.get("sl_prize_coupon_reward_name");
   }

   public int getSLPrizeCouponType() {
      String value = (String)this.others.get("sl_prize_coupon_reward_type");
      return TextUtils.isEmpty(value) ? 0 : AppUtils.parseIntOr(0, value);
   }

   public int getSLPrizeNeedSendCount() {
      return this.optIntValue("sl_prize_coupon_need_gift_count");
   }

   public String getSlPrizeCouponRewardIcon() {
      return (String)this.others.get("sl_prize_coupon_reward_icon");
   }

   public String getStatCouponId() {
      return !TextUtils.isEmpty((CharSequence)this.others.get("coupon_item_ids")) ? (String)this.others.get("coupon_item_ids") : "";
   }

   public boolean isBoundFansTicket() {
      return !this.boundCounterPairs.isEmpty() && (this.ticketLevel == 2 || this.ticketLevel == 1);
   }

   public boolean isBoundItem() {
      return !this.boundCounterPairs.isEmpty();
   }

   public boolean isBoundLockedItem() {
      // The backupItemId test keeps a plain item with backupItemId 0 and itemId Integer.MAX_VALUE
      // from matching.
      return this.backupItemId != 0 && Integer.MAX_VALUE - this.backupItemId == this.itemId;
   }

   public boolean isCouponType() {
      return this.itemInfo != null && this.itemInfo.isCouponType();
   }

   public boolean isCrossLineToolsGift(LiveRoomState roomState) {
      Pair pair = this.parseExtraTypeAndPkType();
      return (roomState.isNormalLive() || roomState.isMultiLive()) && "1".equals(pair.first) && ((String)pair.second).contains("5");
   }

   public boolean isFloatGame() {
      return this.isGameCoupon() && "1".equals(this.others.get("game_ticket_show_type"));
   }

   /**
    * Returns 0 unless the item is a float game and the ratio extra is non-empty.
    */
   public int isFloatGameAspectRation() {
      if (this.isFloatGame() && !TextUtils.isEmpty((CharSequence)this.others.get("game_ticket_aspect_ratio"))) {
         int ratio = AppUtils.parseIntOr(0, (String)this.others.get("game_ticket_aspect_ratio"));
         return ratio;
      } else {
         return 0;
      }
   }

   public boolean isGameCoupon() {
      return this.itemInfo != null && this.itemInfo.isGameCoupon();
   }

   public boolean isGiftDiscountCoupon() {
      return this.itemInfo != null && this.itemInfo.isGiftDiscountCoupon();
   }

   public boolean isLivePkToolsGift() {
      Pair pair = this.parseExtraTypeAndPkType();
      // Requires extra type "1" and a pk type string that does not contain "-1".
      return "1".equals(pair.first) && !((String)pair.second).contains("-1");
   }

   public boolean isMemberSubscribeItem() {
      return this.itemInfo.itemType == 20;
   }

   public boolean isMouthRechargeCoupon() {
      return this.itemInfo != null && this.itemInfo.isMouthRechargeCoupon();
   }

   public boolean isMultiPkToolsGift(boolean isMultiPk) {
      Pair pair = this.parseExtraTypeAndPkType();
      return isMultiPk && "1".equals(pair.first) && ((String)pair.second).contains("3");
   }

   public boolean isNewCoupon() {
      String value = (String)this.others.get("is_new");
      if (TextUtils.isEmpty(value)) {
         return false;
      } else {
         int isNew = AppUtils.parseIntOr(0, value);
         return isNew == 1;
      }
   }

   public boolean isNormalPkToolsGift(boolean isNormalPk) {
      Pair pair = this.parseExtraTypeAndPkType();
      return isNormalPk && "1".equals(pair.first) && ((String)pair.second).contains("0");
   }

   public boolean isRechargeCoupon() {
      return this.itemInfo != null && this.itemInfo.isRechargeCoupon();
   }

   /**
    * Each flag enables one digit check on the pk type, "4" for the first and "6" for the second;
    * either match is enough.
    */
   public boolean isRoomPkToolsGift(boolean firstCondition, boolean secondCondition) {
      Pair pair = this.parseExtraTypeAndPkType();
      if (!"1".equals(pair.first)) {
         return false;
      } else {
         boolean firstMatch = firstCondition && ((String)pair.second).contains("4");
         boolean secondMatch = secondCondition && ((String)pair.second).contains("6");
         return firstMatch || secondMatch;
      }
   }

   public boolean isSLGiftCoupon() {
      return this.itemInfo != null && this.itemInfo.isSLGiftCoupon();
   }

   public boolean isSLPrizeCoupon() {
      return this.isSLPrizePersonalCoupon() || this.isSLPrizeRoomCoupon();
   }

   public boolean isSLPrizePersonalCoupon() {
      return this.itemInfo != null && this.itemInfo.isSLPrizePersonalCoupon();
   }

   public boolean isSLPrizeRoomCoupon() {
      return this.itemInfo != null && this.itemInfo.isSLPrizeRoomCoupon();
   }

   public boolean isSuperFansItem() {
      return this.bizType == 1;
   }

   public boolean isTeamPkToolsGift() {
      Pair pair = this.parseExtraTypeAndPkType();
      return "1".equals(pair.first) && ((String)pair.second).contains("1");
   }

   public String localCouponKey() {
      // Built from item type, coupon id and receive time, e.g. type 18, coupon "ab", time 0 gives
      // "18_ab_0"; localParcelKey uses itemId in the middle instead.
      return this.itemInfo.itemType + "_" + this.getCouponID() + "_" + this.getRecentGetTime();
   }

   public String localParcelKey() {
      return this.itemInfo.itemType + "_" + this.itemId + "_" + this.getRecentGetTime();
   }

   /**
    * Writes only the wire fields, in the order unmarshall reads them; the bound fields are not
    * sent and are rebuilt from the extras on the receiving side.
    */
   public ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.itemId);
      buffer.putInt(this.count);
      this.itemInfo.marshall(buffer);
      buffer.putShort(this.showType);
      buffer.putInt(this.price);
      buffer.putInt(this.remain);
      ProtoCodec.writeMap(buffer, this.others, String.class);
      return buffer;
   }

   /**
    * ticketLevel is parsed before the bound check below because that check depends on it; empty
    * extras leave ticketLevel and bizType unchanged.
    */
   public void parseOtherFields() {
      if (!TextUtils.isEmpty((CharSequence)this.others.get("fans_tc_level"))) {
         this.ticketLevel = AppUtils.parseIntOr(0, (String)this.others.get("fans_tc_level"));
      }

      if (!TextUtils.isEmpty((CharSequence)this.others.get("biz_type"))) {
         this.bizType = AppUtils.parseIntOr(0, (String)this.others.get("biz_type"));
      }

      if (!TextUtils.isEmpty((CharSequence)this.others.get("bind_uid"))) {
         // Levels 1 and 2 are the same pair isBoundFansTicket accepts.
         boolean isFansTicket = this.ticketLevel == 2 || this.ticketLevel == 1;
         boolean isType18 = false;
         boolean isMemberSubscribe = false;
         switch(this.itemInfo.itemType) {
         case 18:
            isType18 = true;
            break;
         case 20:
            isMemberSubscribe = true;
         }

         // backupItemId is set before parsing, so it is kept even when no pair in bind_uid parses.
         if (isFansTicket || isType18 || isMemberSubscribe) {
            this.backupItemId = this.itemId;
            this.parseBoundParams((String)this.others.get("bind_uid"));
         }
      }

      LogFacade.info("UserVitemInfo", "unmarshallExtendedFields others:" + this.others + ", itemId:" + this.itemId + ", count:" + this.count + ", ticketLevel:" + this.ticketLevel + ", bizType:" + this.bizType + ", boundCounterPairs:" + this.boundCounterPairs);
   }

   public int size() {
      // 18 bytes: itemId, count, price, remain (ints) and showType (short)
      return 18 + this.itemInfo.size() + ProtoCodec.mapSize(this.others);
   }

   public String toString() {
      String prefix;
      // Coupon items print only id, count, attributes, remain and extras; other items also print
      // display, price and bound fields.
      if (this.isCouponType()) {
         prefix = "UserVitemInfo{itemId=" + this.itemId + ",count=" + this.count + ",itemInfo=" + this.itemInfo + ",remain=" + this.remain + ",others=";
         return MapFormatter.formatMap(new StringBuilder(prefix), this.others, "}");
      } else {
         prefix = "UserVitemInfo{itemId=" + this.itemId + ",count=" + this.count + ",itemInfo=" + this.itemInfo + ",showType=" + this.showType + ",price=" + this.price + ",remain=" + this.remain + ",others=" + this.others + ",belongCountPairs=" + this.boundCounterPairs + ",backupId=" + this.backupItemId + ",belongCount=" + this.boundCounter + ",ticketLevel=" + this.ticketLevel + ",bizType=";
         return CrashReportCallbacks.appendAndJoin(new StringBuilder(prefix), this.bizType, "}");
      }
   }

   /**
    * Any read past the end of the buffer is rethrown as InvalidProtocolData, so callers see a
    * single failure type.
    */
   public void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
      try {
         this.itemId = buffer.getInt();
         this.count = buffer.getInt();
         this.itemInfo.unmarshall(buffer);
         this.showType = buffer.getShort();
         this.price = buffer.getInt();
         // A record that ends right after price still parses; remain and the extras map then keep
         // their current values.
         if (buffer.hasRemaining()) {
            this.remain = buffer.getInt();
            ProtoCodec.readMap(buffer, this.others, String.class, String.class);
         }

         // Runs after the extras are read, since every derived field comes from them.
         this.parseOtherFields();
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   /**
    * Unbound items are clamped at zero, e.g. count 2 and usedNum 5 give 0; bound items charge the
    * given uid through updateBelongCount.
    */
   public void updateCount(int usedNum, int uid) {
      LogHelper.logWithTag("updateCount usedNum:", usedNum, " uid:", uid, "UserVitemInfo");
      if (this.isBoundItem()) {
         this.updateBelongCount(usedNum, uid);
      } else {
         this.count = Math.max(this.count - usedNum, 0);
      }

   }

   /**
    * Appends the bound fields after the extras map, which is the layout the Parcel constructor
    * checks for with dataAvail.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.itemId);
      parcel.writeInt(this.count);
      parcel.writeParcelable(this.itemInfo, flags);
      parcel.writeInt(this.showType);
      parcel.writeInt(this.price);
      parcel.writeInt(this.remain);
      parcel.writeMap(this.others);
      parcel.writeMap(this.boundCounterPairs);
      parcel.writeInt(this.backupItemId);
      parcel.writeInt(this.boundCounter);
      parcel.writeInt(this.ticketLevel);
      parcel.writeInt(this.bizType);
   }
}
