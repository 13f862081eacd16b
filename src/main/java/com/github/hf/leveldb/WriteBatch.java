package com.github.hf.leveldb;

import com.github.hf.leveldb.exception.LevelDBClosedException;

import java.util.Collection;

/**
 * Collects put and del operations that reach a LevelDB only when write is called. insert, put and
 * del return the batch, so calls can be chained. write(db, sync) also chooses a synchronous write.
 */
public interface  WriteBatch extends Iterable<WriteBatch.Operation> {
    /**
     * getAllOperations
     * @return 所有操作
     */
    Collection<Operation> getAllOperations();

    /**
     * insert
     * @param operation 操作
     * @return WriteBatch
     */
    WriteBatch insert(Operation operation);

    /**
     * put
     * @param key   key
     * @param value value
     * @return WriteBatch
     */
    WriteBatch put(byte[] key, byte[] value);

    /**
     * del
     * @param key key
     * @return WriteBatch
     */
    WriteBatch del(byte[] key);

    /**
     * write
     * @param db 目标db
     * @throws LevelDBClosedException 异常
     */
    void write(LevelDB db) throws LevelDBClosedException;

    /**
     * write
     * @param db   目标db
     * @param sync 是否同步写入
     * @throws LevelDBClosedException 异常
     */
    void write(LevelDB db, boolean sync) throws LevelDBClosedException;

    /**
     * One queued put or del.
     */
    interface Operation {
        /**
         * 是否写入
         * @return 是否为put操作
         */
        boolean isPut();

        /**
         * 是否删除
         * @return 是否为del操作
         */
        boolean isDel();

        /**
         * 返回key
         * @return key
         */
        byte[] key();

        /**
         * 返回val
         * @return val
         */
        byte[] value();
    }

}
