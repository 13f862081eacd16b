/*
 * Stores keyed items in a LevelDB database opened in the constructor and turns stored bytes back
 * into items through the converter. Each method first checks that the database is non-null and
 * open; if opening failed, write, read, writeBatch and cleanUp only log and return, and
 * createWriteBatch returns null. LevelDB errors are logged and swallowed, never thrown. cleanUp
 * scans all entries, queues deletions in one write batch and commits it only if something was
 * queued; the age limit it uses shrinks in proportion once the database directory reaches
 * sizeThreshold.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import com.github.hf.leveldb.Iterator;
import com.github.hf.leveldb.LevelDB;
import com.github.hf.leveldb.exception.LevelDBClosedException;
import com.github.hf.leveldb.exception.LevelDBException;
import com.github.hf.leveldb.exception.LevelDBSnapshotOwnershipException;
import com.github.hf.leveldb.util.SimpleWriteBatch;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;


public final class LevelDbCache<T extends KeyedData> implements CacheDatabase<T> {

  private static final String TAG = "LevelDBCacheImpl";

  /**
   * Null when opening failed in the constructor, which is why every method goes through isUsable.
   */
  public final LevelDB database;
  public final BoundedTypeHolder<T> converter;
  /**
   * Base age limit passed to needCleanUp; its units are whatever KeyedData compares it with.
   */
  public final long maxAge;
  /**
   * A value of zero or less turns off the size-based shortening of the age limit in cleanUp.
   */
  public long sizeThreshold;

  public LevelDbCache(String dbPath, BoundedTypeHolder<T> converter, long maxAge) {
    // Initialize state
    LevelDB db = null;
    // Open/create database
    try {
      LevelDB.Configuration configuration = LevelDB.configure();
      configuration.createIfMissing(true);
      // The cache and the write buffer are each 131072 bytes.
      configuration.cacheSize(128 * 1024);
      configuration.writeBufferSize(128 * 1024);
      // If open throws, db stays null and the catch blocks below only log.
      db = LevelDB.open(dbPath, configuration);
    } catch (LevelDBException oe) {
      Log.w(TAG, "initialize database open error.", oe);
    } catch (Throwable t) {
      Log.w(TAG, "initialize create database other error.", t);
    }
    // Assign fields
    this.database = db;
    this.converter = converter;
    this.maxAge = maxAge;
  }

  @Override
  public final synchronized void write(T data) {
    //Check data and database
    if (data == null) {
      Log.w(TAG, "write data error, data = null");
      return;
    } else if (!isUsable(database)) {
      return;
    }
    //Write data to database
    byte[] key = data.getKey();
    byte[] dataBytes = data.getData();
    // Items with a null key or null data are skipped without logging.
    if (key != null && dataBytes != null) {
      try {
        database.put(key, dataBytes);
      } catch (LevelDBException oe) {
        Log.e(TAG, "database write error.", oe);
      } catch (Throwable t) {
        Log.e(TAG, "write throwable.", t);
      }
    }
  }

  @Override
  public final T read(int key) {
    //Check key and database
    T result = null;
    // The int key becomes the bytes of its decimal string in the default charset, for example 42
    // becomes the bytes of "42", so stored keys must use the same form to be found.
    byte[] dataKey = String.valueOf(key).getBytes();
    if (dataKey == null) {
      Log.w(TAG, "read data error, key = null");
      return result;
    } else if (!isUsable(database)) {
      return result;
    }
    //Read from database
    byte[] data;
    try {
      data = database.get(dataKey);
    } catch (LevelDBException oe) {
      Log.e(TAG, "database read error.", oe);
      return result;
    } catch (Throwable t) {
      Log.e(TAG, "read throwable.", t);
      return result;
    }
    // A missing key gives null, and the converter may also return null for bytes it cannot read.
    if (data != null) {
      result = converter.fromBytes(data);
    }
    return result;
  }

  @Override
  public final void writeBatch(SimpleWriteBatch writeBatch) {
    //Check data and database
    if (!isUsable(database)) {
      return;
    }
    //Write batch
    try {
      database.write(writeBatch);
    } catch (LevelDBException oe) {
      Log.e(TAG, "database batch write error.", oe);
    } catch (Throwable t) {
      Log.e(TAG, "batch write throwable.", t);
    }
  }

  @Override
  public final SimpleWriteBatch createWriteBatch() {
    // Callers must handle null, returned when the database is null or closed.
    return !isUsable(database) ? null : new SimpleWriteBatch(database);
  }

  @Override
  public final void cleanUp() {
    // Compute max-age
    long useAge = maxAge;
    // For example, with maxAge 1000 and a threshold of 100 MB, a 250 MB directory gives a ratio of
    // 2.5 and a useAge of 400; below the threshold, useAge stays maxAge.
    if (sizeThreshold > 0L) {
      // Get database size
      long size = 0L;
      try {
        // Any failure here, including a null database, leaves size at 0, so the age limit is
        // unchanged.
        size = directorySize(new File(database.getPath()));
      } catch (Throwable t) {
        // Leave size as is
      }
      // Compute new max-time
      if (size >= sizeThreshold) {
        // The cast drops the fraction, so the result rounds toward zero.
        useAge = (long) (useAge / ((double) size / (double) sizeThreshold));
      }
    }
    // Dump database data
    if (isUsable(database)) {
      // Create write-batch
      SimpleWriteBatch writeBatch = new SimpleWriteBatch(database);
      // Create modification flag
      AtomicBoolean modified = new AtomicBoolean(false);
      // Dump entries from database
      if (isUsable(database)) {
        Iterator iterator = null;
        try {
          iterator = database.iterator(false);
          for (iterator.seekToFirst(); iterator.isValid(); iterator.next()) {
            byte[] key = iterator.key();
            byte[] data = iterator.value();
            if (key != null) {
              if (data != null) {
                KeyedData realData = converter.fromBytes(data);
                // Entries whose bytes convert to null, or that report needCleanUp for the current
                // age, are queued for deletion; entries with null values are deleted too.
                if (realData == null || realData.needCleanUp(useAge)) {
                  writeBatch.del(key);
                  modified.getAndSet(true);
                }
              } else {
                writeBatch.del(key);
                modified.getAndSet(true);
              }
            }
          }
        } catch (LevelDBClosedException ce) {
          Log.e(TAG, "iterator snapshot database closed error.", ce);
        } catch (LevelDBSnapshotOwnershipException oe) {
          Log.e(TAG, "iterator snapshot ownership error.", oe);
        } catch (Throwable t) {
          Log.e(TAG, "iterator snapshot throwable.", t);
        } finally {
          // The iterator is closed even when iteration fails, and deletions queued before a
          // failure are still committed below.
          if (iterator != null) {
            iterator.close();
          }
        }
      }
      // Commit batch
      if (modified.get()) {
        try {
          database.write(writeBatch);
        } catch (LevelDBException oe) {
          Log.e(TAG, "database batch write error.", oe);
        } catch (Throwable t) {
          Log.e(TAG, "database clean up throwable.", t);
        }
      }
    }
  }

  /**
   * Returns the total length of a file, or of all files beneath a directory.
   */
  private static long directorySize(File file) {
    // A regular file returns its length, and a path that does not exist counts as 0.
    if (!file.isDirectory()) {
      return file.length();
    }
    long total = 0L;
    File[] children = file.listFiles();
    // listFiles returns null when the directory cannot be read, and that directory then adds
    // nothing.
    if (children != null) {
      for (File child : children) {
        total += directorySize(child);
      }
    }
    return total;
  }

  /**
   * Checks whether a database instance is open and usable.
   */
  public static boolean isUsable(LevelDB database) {
    // A warning is logged on every failed check, so an unopened database logs on each call.
    boolean usable = database != null && !database.isClosed();
    if (!usable) {
      Log.w(TAG, "database invalid, database = null or database is closed.");
    }
    return usable;
  }
}
