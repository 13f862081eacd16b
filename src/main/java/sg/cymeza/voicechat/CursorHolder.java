package sg.cymeza.voicechat;

import android.database.Cursor;

/**
 * The cursor starts null. Nothing in this class opens or closes it.
 */
public final class CursorHolder {
   public Cursor cursor;

   public CursorHolder() {}

   // The argument is ignored.
   public CursorHolder(int value) {}
}
