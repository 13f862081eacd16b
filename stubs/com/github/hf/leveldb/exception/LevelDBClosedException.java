// Stand-in for leveldb-android (com.github.hf.leveldb): thrown when a closed database or iterator is used.
package com.github.hf.leveldb.exception;

/** Raised when a closed database or iterator is used. */
public class LevelDBClosedException extends LevelDBException {
    public LevelDBClosedException(String message) {
        super(message);
    }
}
