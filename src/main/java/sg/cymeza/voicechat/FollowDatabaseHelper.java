/*
 * Opens the follows database and creates its single table, which stores one relation value per
 * uid. onCreate builds the table on a fresh database; onUpgrade builds it again only when the old
 * version is below 3 and logs how long the upgrade took.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

public final class FollowDatabaseHelper extends SQLiteOpenHelper {
   public static final int DB_VERSION = 0;

   @Override
   public final void onCreate(SQLiteDatabase database) {
      // The UNIQUE constraint on uid allows at most one row per uid.
      database.execSQL("CREATE TABLE follows(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER UNIQUE,relation INTEGER );");
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      LogFacade.error("mark", "SQLiteDB onUpgrade:" + oldVersion + " -> " + newVersion);
      // Uptime milliseconds are used so the logged duration is not affected by wall-clock changes.
      long startTime = SystemClock.uptimeMillis();
      // Databases already at version 3 or later get no schema change in this step.
      if (oldVersion < 3) {
         database.execSQL("CREATE TABLE follows(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER UNIQUE,relation INTEGER );");
      }

      LogFacade.error("mark", "SQLiteDB onUpgrade done, time:" + (SystemClock.uptimeMillis() - startTime));
   }

   public FollowDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, factory, version);
   }
}
