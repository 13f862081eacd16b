/*
 * Carries one resolved location (address fields, integer latitude and longitude, source type and
 * capture time) and moves it between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must list fields in the same order, because a Parcel stores no field
 * names. getPassTime reports the location's age.
 */
package sg.dalvadex.live.amap.module.proto;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationInfo implements Parcelable {
   public static final Creator<LocationInfo> CREATOR = new Creator() {
      public LocationInfo createFromParcel(Parcel parcel) {
         return new LocationInfo(parcel);
      }

      public LocationInfo[] newArray(int size) {
         return new LocationInfo[size];
      }
   };
   /**
    * Values for locationType; nothing in this class checks that locationType holds one of them.
    */
   public static final int LOCATION_TYPE_AMAP = 1;
   public static final int LOCATION_TYPE_GOOGLE = 2;
   public static final int LOCATION_TYPE_SYSTEM = 3;
   public String address;
   public String adminArea;
   public String adCode;
   public String city;
   public String country;
   public String languageCode;
   public String locality;
   public int locationType;
   public int latitude;
   public int longitude;
   public String originJson;
   public String province;
   public String subAdminArea;
   public String subLocality;
   public long timestamp;
   public String zone;

   /**
    * Stamps the creation time in milliseconds; the Parcel constructor instead restores the
    * sender's timestamp, so the age carries across the transfer.
    */
   public LocationInfo() {
      this.timestamp = System.currentTimeMillis();
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
    * position in both, or every later value lands in the wrong field.
    */
   private LocationInfo(Parcel parcel) {
      this.country = parcel.readString();
      this.province = parcel.readString();
      this.city = parcel.readString();
      this.zone = parcel.readString();
      this.address = parcel.readString();
      this.latitude = parcel.readInt();
      this.longitude = parcel.readInt();
      this.adCode = parcel.readString();
      this.timestamp = parcel.readLong();
      this.locationType = parcel.readInt();
      this.languageCode = parcel.readString();
      this.originJson = parcel.readString();
      this.locality = parcel.readString();
      this.subLocality = parcel.readString();
      this.adminArea = parcel.readString();
      this.subAdminArea = parcel.readString();
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Returns milliseconds since timestamp: for example, now 10000 and timestamp 7000 give 3000.
    */
   public long getPassTime() {
      long now = System.currentTimeMillis();
      long elapsed = this.timestamp;
      elapsed = now - elapsed;
      // A timestamp in the future is treated as very old.
      if (elapsed < 0L) {
         // Integer.MAX_VALUE milliseconds is about 24.8 days, so a caller comparing the age
         // against a shorter limit sees the location as expired.
         elapsed = Integer.MAX_VALUE;
      }

      return elapsed;
   }

   /**
    * Leaves out country, zone, address, languageCode and originJson, so the log text lacks the raw
    * source data.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(" province:");
      builder.append(this.province);
      builder.append(" city:");
      builder.append(this.city);
      builder.append(" adCode:");
      builder.append(this.adCode);
      builder.append(" latitude:");
      builder.append(this.latitude);
      builder.append(" longitude:");
      builder.append(this.longitude);
      builder.append(" locationType:");
      builder.append(this.locationType);
      builder.append(" timestamp:");
      builder.append(this.timestamp);
      builder.append(" locality:");
      builder.append(this.locality);
      builder.append(" subLocality:");
      builder.append(this.subLocality);
      builder.append(" adminArea:");
      builder.append(this.adminArea);
      builder.append(" subAdminArea:");
      builder.append(this.subAdminArea);
      return builder.toString();
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.country);
      parcel.writeString(this.province);
      parcel.writeString(this.city);
      parcel.writeString(this.zone);
      parcel.writeString(this.address);
      parcel.writeInt(this.latitude);
      parcel.writeInt(this.longitude);
      parcel.writeString(this.adCode);
      parcel.writeLong(this.timestamp);
      parcel.writeInt(this.locationType);
      parcel.writeString(this.languageCode);
      parcel.writeString(this.originJson);
      parcel.writeString(this.locality);
      parcel.writeString(this.subLocality);
      parcel.writeString(this.adminArea);
      parcel.writeString(this.subAdminArea);
   }
}
