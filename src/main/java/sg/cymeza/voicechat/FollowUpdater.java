/*
 * Sets the relation column to 2 for one row of the follow provider. The row's URI is
 * FollowProvider.UID_CONTENT_URI with the id appended, and the update goes through the app
 * context's ContentResolver.
 */
package sg.cymeza.voicechat;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import sg.dalvadex.live.database.content.FollowProvider;

public final class FollowUpdater implements Runnable {
    public final int id;
    public final byte relation;

    public FollowUpdater(int ti) {
        this.id = ti;
        this.relation = (byte) 2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = AppContext2.getContext();
        ContentValues contentValues = new ContentValues();
        contentValues.put("relation", Integer.valueOf(this.relation));
        Uri withAppendedId = ContentUris.withAppendedId(FollowProvider.UID_CONTENT_URI, this.id);
        // The update runs on the calling thread. Null selection and arguments leave the URI alone
        // to choose the row.
        context.getContentResolver().update(withAppendedId, contentValues, null, null);
    }
}
