/*
 * Snapshot of the push tokens last uploaded for a user: uid, client version, upload time and a map
 * from token type to ClientToken. load rebuilds it from the JSON string stored under upload_tokens
 * in the hamosdk_push_v2 MMKV store, and toJsonString2 builds JSON with the same keys.
 * UploadChangeCheck compares a new set of tokens against the loaded snapshot to decide whether
 * they differ. BrandType maps a phone brand string to a numeric brand code.
 */
package sg.cymeza.voicechat.sdk.push.token.multi;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.sdk.push.ClientToken;
import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.PushManager2;

public final class UploadTokens {
   public final UidWrapper uid;
   public final int clientVersion;
   public final long uploadTime;
   public final Map<Integer, ClientToken> tokens;

   /**
    * Returns null when nothing is stored, when uploadTime is not positive, or when the JSON is
    * malformed or lacks a required key, since getInt, getLong and getJSONObject throw
    * JSONException; a bad single entry is logged and skipped instead of failing the whole load.
    */
   public static UploadTokens load() {
      Context appContext = PushManager2.appContext;
      String jsonString = MMKVFactory.getPrefs("hamosdk_push_v2").getString("upload_tokens", "");
      if (!TextUtils.isEmpty(jsonString)) {
         try {
            JSONObject json = new JSONObject(jsonString);
            UidWrapper uid = UidWrapper.fromJson(json, "uploadUid");
            int clientVersion = json.getInt("uploadClientVersion");
            long uploadTime = json.getLong("uploadTime");
            if (uploadTime > 0L) {
               JSONObject tokensJson = json.getJSONObject("uploadTokens");
               if (tokensJson != null) {
                  HashMap tokens = new HashMap(tokensJson.length());
                  Iterator iterator = tokensJson.keys();

                  while(iterator.hasNext()) {
                     String key = (String)iterator.next();

                     try {
                        // A non-numeric key throws NumberFormatException, caught below so only
                        // that entry is dropped.
                        Integer tokenType = Integer.valueOf(key);
                        String tokenJson = tokensJson.getString(key);
                        if (!TextUtils.isEmpty(tokenJson)) {
                           ClientToken clientToken = ClientToken.fromJson(tokenJson);
                           // Entries that ClientToken.fromJson cannot parse into an object are
                           // left out of the map.
                           if (clientToken != null) {
                              tokens.put(tokenType, clientToken);
                           }
                        }
                     } catch (Exception e) {
                        YYLog.error("hamo-push", "get upload token error. key=" + key);
                     }
                  }

                  UploadTokens uploadTokensObj = new UploadTokens(uid, clientVersion, uploadTime, tokens);
                  LogFacade.info("hamo-push", "json to upload token success. " + uploadTokensObj);
                  return uploadTokensObj;
               }
            }
         } catch (JSONException e) {
            LogHelper2.logWithPrefix("json to upload token error. jsonString=", jsonString, "hamo-push");
         }

         // Reached after a JSONException and also when uploadTime is zero or negative.
         LogFacade.error("hamo-push", "json to upload token fail.");
      }

      return null;
   }

   /**
    * Keeps the caller's map object as the tokens field.
    */
   public UploadTokens(UidWrapper uid, int clientVersion, long uploadTime, HashMap<Integer, ClientToken> tokens) {
      this.uid = uid;
      this.clientVersion = clientVersion;
      this.uploadTime = uploadTime;
      this.tokens = tokens;
   }

   /**
    * Stamps the current wall-clock time, the value UploadChangeCheck later compares against its
    * 12-hour window.
    */
   public UploadTokens(UidWrapper uid, int clientVersion, Map<Integer, ClientToken> tokens) {
      this.uid = uid;
      this.clientVersion = clientVersion;
      this.uploadTime = System.currentTimeMillis();
      this.tokens = tokens;
   }

   /**
    * Returns null when no token of that type is held.
    */
   public final String getToken(int tokenType) {
      Integer key = tokenType;
      ClientToken clientToken = this.tokens.get(key);
      return clientToken == null ? null : clientToken.token();
   }

   @Override
   public final String toString() {
      // Yields the full JSON, token values included, so the log line in load prints them.
      return toJsonString2();
   }

   /**
    * Keys are token types as decimal strings and each value is that ClientToken's own JSON string
    * nested as a string, which is why load reads entries with getString and ClientToken.fromJson.
    * Returns null on JSONException.
    */
   public final String toJsonString2() {
      try {
         JSONObject json = new JSONObject();
         this.uid.toJson(json, "uploadUid");
         json.put("uploadClientVersion", this.clientVersion);
         json.put("uploadTime", this.uploadTime);
         JSONObject tokensJson = new JSONObject();
         Iterator iterator = this.tokens.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            tokensJson.put(String.valueOf(entry.getKey()), ((ClientToken)entry.getValue()).toJsonString());
         }

         json.put("uploadTokens", tokensJson);
         return json.toString();
      } catch (JSONException e) {
         LogFacade.error("hamo-push", "upload tokens to json error. e=" + e);
         return null;
      }
   }

   /**
    * Each brand has a numeric code and one or more vendor names to match against.
    */
   public static enum BrandType {
      SAMSUNG(1, "samsung"),
      XIAOMI(2, "xiaomi"),
      VIVO(3, "vivo"),
      OPPO(4, "oppo"),
      HUAWEI(5, "huawei"),
      MOTO(7, "motorola"),
      MICROMAX(8, "micromax"),
      LENOVO(9, "lenovo"),
      LAVA(10, "lava"),
      TECNO(11, "tecno", "tecno mobile limited"),
      LGE(12, "lge");

      private int mValue;
      private String[] mVendors;

      private BrandType(int value, String... vendors) {
         this.mValue = value;
         this.mVendors = vendors;
      }

      /**
       * Compares the trimmed input case-insensitively with every vendor name; an empty input, no
       * match or any thrown error leaves 99, the same number as TokenAttr.BRAND_OTHER_VALUE.
       * Example: " Tecno Mobile Limited " trims to TECNO's second name and returns 11.
       */
      public static int getBrandValue(String phoneBrand) {
         int value = 99;
         if (!TextUtils.isEmpty(phoneBrand)) {
            try {
               String brand = phoneBrand.trim();
               BrandType[] types = values();
               int i = 0;

               for(int length = types.length; i < length; ++i) {
                  BrandType brandType = types[i];
                  String[] vendors = brandType.mVendors;
                  if (vendors != null) {
                     int j = 0;

                     for(int vendorsLength = vendors.length; j < vendorsLength; ++j) {
                        String vendor = vendors[j];
                        if (vendor != null && vendor.equalsIgnoreCase(brand)) {
                           value = brandType.mValue;
                           // Leaves only the vendor loop; the brand loop keeps scanning, so if two
                           // brands shared a vendor name the later one would win.
                           break;
                        }
                     }
                  }
               }
            } catch (Throwable e) {
            }
         }

         return value;
      }
   }

   /**
    * The constructor computes changed once: false when uid is null or tokens is empty; otherwise
    * true unless the stored snapshot has the same token count, an upload time within 12 hours, an
    * equal uid and clientVersion, and an equal stored token for every new type.
    */
   public static final class UploadChangeCheck {
      public final boolean changed;
      public final UidWrapper uid;
      public final int version;
      public final int clientVersion;
      public final Map<Integer, ClientToken> tokens;
      public final UidWrapper storedUid;

      public UploadChangeCheck(UidWrapper uid, int version, int clientVersion, Map<Integer, ClientToken> tokens) {
         this.uid = uid;
         this.clientVersion = clientVersion;
         this.tokens = tokens;
         UploadTokens uploadTokens = UploadTokens.load();
         // With no stored snapshot, storedUid falls back to a UidWrapper built from 0.
         this.storedUid = uploadTokens == null ? new UidWrapper(0) : uploadTokens.uid;
         this.version = version;
         boolean changed = true;
         if (uid != null && tokens.size() != 0) {
            // Math.abs means a stored time in the future also counts as recent. Example: a
            // snapshot uploaded 13 hours ago fails this test, so changed stays true.
            if (uploadTokens != null && tokens.size() == uploadTokens.tokens.size() && Math.abs(System.currentTimeMillis() - uploadTokens.uploadTime) <= TimeUnit.HOURS.toMillis(12L) && uid.equals(uploadTokens.uid) && clientVersion == uploadTokens.clientVersion) {
               changed = false;

               // Equal sizes plus every new key found with an equal value means the two maps hold
               // the same entries.
               for (Map.Entry<Integer, ClientToken> newToken : tokens.entrySet()) {
                  ClientToken oldToken = uploadTokens.tokens.get(newToken.getKey());
                  if (oldToken == null || !oldToken.equals(newToken.getValue())) {
                     changed = true;
                     break;
                  }
               }
            }
         } else {
            changed = false;
         }

         this.changed = changed;
      }
   }
}
