/*
 * Static helpers for Room databases. One reads the user-version integer straight from a database
 * file's header. The other calls the database's z() and y() in that order, then runs the query.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class RoomDatabaseUtils {

    // Reads the 4-byte user version stored at offset 60 of the SQLite header.
    public static int readDatabaseVersion(File file) throws IOException {
        FileChannel fileChannel = null;
        try {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            fileChannel = new FileInputStream(file).getChannel();
            // tryLock returns null rather than waiting when the range is held, and its result is
            // ignored, so the read goes ahead either way.
            fileChannel.tryLock(60L, 4L, true);
            fileChannel.position(60L);
            if (fileChannel.read(buffer) != 4) {
                throw new IOException("Bad database header, unable to read 4 bytes at offset 60");
            }
            buffer.rewind();
            // ByteBuffer reads big-endian by default, which matches SQLite's header byte order.
            return buffer.getInt();
        } finally {
            if (fileChannel != null) {
                fileChannel.close();
            }
        }
    }

    public static Cursor query(RoomDatabase db, PooledSqlQuery sqLiteQuery) {
        db.z();
        db.y();
        return db.x.Y().G(sqLiteQuery);
    }
}
