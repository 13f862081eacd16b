package com.github.hf.leveldb;

import com.github.hf.leveldb.exception.LevelDBClosedException;

import java.io.Closeable;

/**
 * Cursor over a LevelDB's key-value pairs. Once closed, every move or read throws
 * LevelDBClosedException. Check isValid() after each seek or step before reading key() or value().
 * Being Closeable, it can be opened in try-with-resources.
 */
public abstract class Iterator implements Closeable {

    /**
     * 判断Iterator是否有效
     * 当Iterator连接已经关闭时会抛出异常
     * @return boolean
     * @throws LevelDBClosedException 异常
     */
    public abstract boolean isValid() throws LevelDBClosedException;

    /**
     * 跳转到DB的开头
     * @throws LevelDBClosedException 异常
     */
    public abstract void seekToFirst() throws LevelDBClosedException;

    /**
     * 跳转到DB的末尾
     * @throws LevelDBClosedException 异常
     */
    public abstract void seekToLast() throws LevelDBClosedException;

    /**
     * 查找所有key大于等于传入 byte[] 的kv
     * @param key cmp的key
     * @throws LevelDBClosedException 异常
     */
    public abstract void seek(byte[] key) throws LevelDBClosedException;

    /**
     * 跳到下一个kv
     * @throws LevelDBClosedException 异常
     */
    public abstract void next() throws LevelDBClosedException;


    /**
     * 跳到上一个kv
     * @throws LevelDBClosedException 异常
     */
    public abstract void previous() throws LevelDBClosedException;

    /**
     * 获取kv 中的key
     * @return byte[] key
     * @throws LevelDBClosedException 异常
     */
    public abstract byte[] key() throws LevelDBClosedException;

    /**
     * 获取kv 中的val
     * @return byte[] val
     * @throws LevelDBClosedException 异常
     */
    public abstract byte[] value() throws LevelDBClosedException;

    /**
     * 关闭iterator
     */
    public abstract void close();

    /**
     * isClosed
     * @return 是否已关闭
     */
    public abstract boolean isClosed();
}
