// Stand-in for leveldb-android (com.github.hf.leveldb): thrown when a snapshot of another database is used.
package com.github.hf.leveldb.exception;

/** Raised when a read uses a snapshot that another database owns. */
public class LevelDBSnapshotOwnershipException extends LevelDBException {
    public LevelDBSnapshotOwnershipException(String message) {
        super(message);
    }
}
