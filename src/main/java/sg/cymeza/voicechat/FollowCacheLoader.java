/*
 * Loads follow relations from the follow content provider into FollowCache. Each readable row's
 * uid and relation are put into cache.relations; then loaded is set and notifyListeners is posted
 * to the UI thread. A failed query is logged and yields no records, but loaded is still set and
 * listeners are still notified.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import sg.dalvadex.live.database.content.FollowProvider;

public final class FollowCacheLoader implements Runnable {
  public final FollowCache cache;

  public FollowCacheLoader(FollowCache cache) {
    this.cache = cache;
  }

  @Override
  public final void run() {
    Context appContext = AppContextHolder.getContext();
    ArrayList records = new ArrayList();
    String[] projection = {"uid", "relation"};
    Cursor cursor = null;
    try {
      cursor = appContext.getContentResolver().query(FollowProvider.CONTENT_URI, projection, null, null, null);
    } catch (Exception e) {
      LogFacade.warn("FollowDBUtils", "getFollowUsers " + e);
    }
    if (cursor != null) {
      int uidColumn = cursor.getColumnIndex("uid");
      int relationColumn = cursor.getColumnIndex("relation");
      while (cursor.moveToNext()) {
        try {
          UidRecord record = new UidRecord();
          record.uid = cursor.getInt(uidColumn);
          // The relation is narrowed to a byte, so a stored 300 would become 44.
          record.rank = (byte) cursor.getInt(relationColumn);
          records.add(record);
        } catch (IllegalStateException ignored) {
          // Skip rows that can't be read.
        }
      }
      cursor.close();
    }
    LogFacade.debug("FollowCache", "load from db " + records.size());
    for (Object record : records) {
      this.cache.relations.put(((UidRecord) record).uid, ((UidRecord) record).rank);
    }
    // Set before the post, so the posted notification runs after loaded is true.
    this.cache.loaded = true;
    UiThread.post(this.cache::notifyListeners);
  }
}
