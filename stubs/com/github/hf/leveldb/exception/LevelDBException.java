// Stand-in for leveldb-android (com.github.hf.leveldb): base exception of LevelDB operations.
package com.github.hf.leveldb.exception;

/** Raised when a LevelDB operation fails. */
public class LevelDBException extends Exception {
    public LevelDBException(String message) {
        super(message);
    }

    public LevelDBException(String message, Throwable cause) {
        super(message, cause);
    }
}
