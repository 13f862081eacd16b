// Stand-in for leveldb-android (com.github.hf.leveldb): LevelDB over the served Java LevelDB org.iq80.leveldb:leveldb.
package com.github.hf.leveldb;

import com.github.hf.leveldb.exception.LevelDBClosedException;
import com.github.hf.leveldb.exception.LevelDBException;

import org.iq80.leveldb.DB;
import org.iq80.leveldb.DBException;
import org.iq80.leveldb.DBIterator;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.ReadOptions;
import org.iq80.leveldb.WriteOptions;
import org.iq80.leveldb.impl.Iq80DBFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Map;

/** A key-value database in one directory, opened with open(path, configure()...). */
public final class LevelDB implements Closeable {
    private final String path;
    private final DB db;
    private volatile boolean closed;

    private LevelDB(String path, DB db) {
        this.path = path;
        this.db = db;
    }

    /** Options for open(); each setter returns the configuration. */
    public static final class Configuration {
        private final Options options = new Options();

        Configuration() {
        }

        public Configuration createIfMissing(boolean createIfMissing) {
            options.createIfMissing(createIfMissing);
            return this;
        }

        public Configuration cacheSize(long bytes) {
            options.cacheSize(bytes);
            return this;
        }

        public Configuration writeBufferSize(int bytes) {
            options.writeBufferSize(bytes);
            return this;
        }
    }

    public static Configuration configure() {
        return new Configuration();
    }

    public static LevelDB open(String path, Configuration configuration) throws LevelDBException {
        Configuration conf = configuration != null ? configuration : configure();
        try {
            return new LevelDB(path, Iq80DBFactory.factory.open(new File(path), conf.options));
        } catch (IOException | DBException e) {
            throw new LevelDBException("Could not open database at " + path, e);
        }
    }

    public String getPath() {
        return path;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            db.close();
        } catch (IOException ignored) {
            // the files stay as last written
        }
    }

    private void checkOpen() throws LevelDBClosedException {
        if (closed) {
            throw new LevelDBClosedException("Database " + path + " is closed");
        }
    }

    public byte[] get(byte[] key) throws LevelDBException {
        checkOpen();
        try {
            return db.get(key);
        } catch (DBException e) {
            throw new LevelDBException("get failed", e);
        }
    }

    public void put(byte[] key, byte[] value) throws LevelDBException {
        checkOpen();
        try {
            db.put(key, value);
        } catch (DBException e) {
            throw new LevelDBException("put failed", e);
        }
    }

    public void write(WriteBatch batch) throws LevelDBException {
        write(batch, false);
    }

    public void write(WriteBatch batch, boolean sync) throws LevelDBException {
        checkOpen();
        try (org.iq80.leveldb.WriteBatch out = db.createWriteBatch()) {
            for (WriteBatch.Operation op : batch.getAllOperations()) {
                if (op.isPut()) {
                    out.put(op.key(), op.value());
                } else {
                    out.delete(op.key());
                }
            }
            db.write(out, new WriteOptions().sync(sync));
        } catch (IOException | DBException e) {
            throw new LevelDBException("batch write failed", e);
        }
    }

    /** A cursor over a consistent view of the database; fillCache keeps the read blocks cached. */
    public Iterator iterator(boolean fillCache) throws LevelDBException {
        checkOpen();
        try {
            return new Cursor(db.iterator(new ReadOptions().fillCache(fillCache)));
        } catch (DBException e) {
            throw new LevelDBException("iterator failed", e);
        }
    }

    /**
     * The underlying iterator only walks forward, so stepping back or to the end rescans from the
     * first key.
     */
    private final class Cursor extends Iterator {
        private final DBIterator it;
        private Map.Entry<byte[], byte[]> current;
        private boolean cursorClosed;

        Cursor(DBIterator it) {
            this.it = it;
        }

        private void check() throws LevelDBClosedException {
            if (cursorClosed || closed) {
                throw new LevelDBClosedException("Iterator is closed");
            }
        }

        private void step() {
            current = it.hasNext() ? it.next() : null;
        }

        @Override
        public boolean isValid() throws LevelDBClosedException {
            check();
            return current != null;
        }

        @Override
        public void seekToFirst() throws LevelDBClosedException {
            check();
            it.seekToFirst();
            step();
        }

        @Override
        public void seekToLast() throws LevelDBClosedException {
            check();
            it.seekToFirst();
            Map.Entry<byte[], byte[]> last = null;
            while (it.hasNext()) {
                last = it.next();
            }
            current = last;
        }

        @Override
        public void seek(byte[] key) throws LevelDBClosedException {
            check();
            it.seek(key);
            step();
        }

        @Override
        public void next() throws LevelDBClosedException {
            check();
            step();
        }

        @Override
        public void previous() throws LevelDBClosedException {
            check();
            if (current == null) {
                return;
            }
            byte[] target = current.getKey();
            it.seekToFirst();
            Map.Entry<byte[], byte[]> before = null;
            while (it.hasNext()) {
                Map.Entry<byte[], byte[]> e = it.next();
                if (java.util.Arrays.equals(e.getKey(), target)) {
                    break;
                }
                before = e;
            }
            current = before;
            if (before != null) {
                it.seek(before.getKey());
                it.next();
            }
        }

        @Override
        public byte[] key() throws LevelDBClosedException {
            check();
            return current == null ? null : current.getKey();
        }

        @Override
        public byte[] value() throws LevelDBClosedException {
            check();
            return current == null ? null : current.getValue();
        }

        @Override
        public void close() {
            if (cursorClosed) {
                return;
            }
            cursorClosed = true;
            try {
                it.close();
            } catch (IOException ignored) {
                // nothing is left to release
            }
        }

        @Override
        public boolean isClosed() {
            return cursorClosed;
        }
    }
}
