// Stand-in for leveldb-android (com.github.hf.leveldb): an in-memory WriteBatch bound to one database.
package com.github.hf.leveldb.util;

import com.github.hf.leveldb.LevelDB;
import com.github.hf.leveldb.WriteBatch;
import com.github.hf.leveldb.exception.LevelDBClosedException;
import com.github.hf.leveldb.exception.LevelDBException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** Keeps put and del operations in order until they are written to a database. */
public class SimpleWriteBatch implements WriteBatch {
    private final List<Operation> operations = new ArrayList<>();

    /** The batch is made for db; it is written with db.write(batch) or write(db). */
    public SimpleWriteBatch(LevelDB db) {
        Objects.requireNonNull(db, "db");
    }

    @Override
    public Collection<Operation> getAllOperations() {
        return Collections.unmodifiableList(operations);
    }

    @Override
    public WriteBatch insert(Operation operation) {
        operations.add(operation);
        return this;
    }

    @Override
    public WriteBatch put(byte[] key, byte[] value) {
        return insert(new Op(key, value));
    }

    @Override
    public WriteBatch del(byte[] key) {
        return insert(new Op(key, null));
    }

    @Override
    public void write(LevelDB target) throws LevelDBClosedException {
        write(target, false);
    }

    @Override
    public void write(LevelDB target, boolean sync) throws LevelDBClosedException {
        try {
            target.write(this, sync);
        } catch (LevelDBClosedException e) {
            throw e;
        } catch (LevelDBException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public Iterator<Operation> iterator() {
        return getAllOperations().iterator();
    }

    private static final class Op implements Operation {
        private final byte[] key;
        private final byte[] value;

        Op(byte[] key, byte[] value) {
            if (key == null) {
                throw new IllegalArgumentException("key must not be null");
            }
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean isPut() {
            return value != null;
        }

        @Override
        public boolean isDel() {
            return value == null;
        }

        @Override
        public byte[] key() {
            return key;
        }

        @Override
        public byte[] value() {
            return value;
        }
    }
}
