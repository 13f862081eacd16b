/*
 * Holds a versioned map of string user-info fields and moves it in two forms. The ByteBuffer form
 * is an int version followed by the map through ProtoCodec. The Android Parcel form is the
 * version, an entry count, then key and value strings in turn. Each form's writer and reader must
 * keep the same order. getData hands out the live infos map, so edits made through it show up in
 * the next marshall or parcel write.
 */
package com.yy.sdk.protocol.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.DataSource2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class AppUserInfoMap implements Marshallable, Parcelable, DataSource2 {

   /**
    * Rebuilds an instance through the Parcel constructor, which reads fields in the order
    * writeToParcel wrote them.
    */
   public static final Parcelable.Creator<AppUserInfoMap> CREATOR = new Parcelable.Creator<AppUserInfoMap>() {

      @Override
      public final AppUserInfoMap createFromParcel(Parcel parcel) {
         return new AppUserInfoMap(parcel);
      }

      @Override
      public final AppUserInfoMap[] newArray(int size) {
         return new AppUserInfoMap[size];
      }
   };

   public HashMap<String, String> infos;
   public int version;

   public AppUserInfoMap() {
      this.infos = new HashMap();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public Map<String, String> getData() {
      return this.infos;
   }

   @Override
   public ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.version);
      ProtoCodec.writeMap(buffer, this.infos, String.class);
      return buffer;
   }

   @Override
   public int size() {
      // Four bytes for version plus the codec size of infos.
      return 4 + ProtoCodec.sizeOfMap(this.infos);
   }

   @Override
   public String toString() {
      // For version 2 with entries nick=a and sex=1 this yields [version:2,infos:[nick:a, sex:1,
      // ]]. Every entry, including the last, is followed by ", ", and entry order follows HashMap
      // iteration.
      StringBuilder builder = new StringBuilder();
      StringBuilder header = new StringBuilder();
      header.append("[version:");
      header.append(this.version);
      header.append(",infos:[");
      builder.append(header.toString());
      Iterator iterator = this.infos.entrySet().iterator();

      while (iterator.hasNext()) {
         Entry entry = (Entry) iterator.next();
         builder.append((String) entry.getKey());
         builder.append(":");
         builder.append((String) entry.getValue());
         builder.append(", ");
      }

      builder.append("]]");
      return builder.toString();
   }

   @Override
   public void unmarshall(ByteBuffer buffer) {
      try {
         this.version = buffer.getInt();
         ProtoCodec.readMap(buffer, this.infos, String.class, String.class);
      } catch (BufferUnderflowException e) {
         // Unlike the protocol messages, this does not throw: a short buffer is logged and the
         // method returns, leaving version and infos with whatever was stored before the
         // underflow.
         LogFacade.warn("UserInfoMap", "unMarshall fail", e);
      }

   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.version);
      // The Parcel constructor loops on this count, so it must equal the number of key/value pairs
      // written below.
      parcel.writeInt(this.infos.size());
      if (this.infos.size() != this.infos.entrySet().size()) {
         AppLog.warn("xlog-setting-profile", "AppUserInfoMap writeToParcel size invalid");
      }

      Iterator iterator = this.infos.entrySet().iterator();

      while (iterator.hasNext()) {
         Entry entry = (Entry) iterator.next();
         parcel.writeString((String) entry.getKey());
         parcel.writeString((String) entry.getValue());
      }

   }

   public AppUserInfoMap(Parcel parcel) {
      this.infos = new HashMap();
      this.version = parcel.readInt();
      // count comes from writeToParcel; zero leaves infos empty, and a repeated key keeps the
      // later value.
      int count = parcel.readInt();

      for (int i = 0; i < count; ++i) {
         String key = parcel.readString();
         String value = parcel.readString();
         this.infos.put(key, value);
      }

   }
}
