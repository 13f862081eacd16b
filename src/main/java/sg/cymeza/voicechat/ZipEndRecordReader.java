/*
 * Finds the ZIP end-of-central-directory record by reading the end of the file into a
 * little-endian buffer and scanning backwards for the record signature. A match only counts when
 * the record's comment-length field equals the bytes after it, so a signature inside a comment is
 * skipped. The result pairs a buffer sliced at the record with its file offset. Null means the
 * file is too short or no record was found.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipEndRecordReader {
    // 校验 buffer 为小端序
    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }
    // 在文件尾部查找 zip 中央目录结束记录
    // maxCommentLength 最大注释长度
    // 返回记录字节流及其在文件中的偏移
     public static Pair findEndOfCentralDirectory(RandomAccessFile randomAccessFile, int maxCommentLength) throws IOException {

        long fileLength = randomAccessFile.length();
        // 22 bytes is the size of a record with an empty comment, so a smaller file cannot hold
        // one.
        if (fileLength < 22L) {
            return null;
        }
        // search 窗口大小
        int searchWindowLenth = (int) Math.min(maxCommentLength, fileLength - 22L);

        // search 窗口偏移
        long seachWindowOffset = fileLength - (searchWindowLenth + 22L);
        // 创建一个内存缓存块
        ByteBuffer searchWindow = ByteBuffer.allocate(searchWindowLenth + 22);
        searchWindow.order(ByteOrder.LITTLE_ENDIAN);
        // 读指针移到窗口起始位置
        randomAccessFile.seek(fileLength - ((long) searchWindow.capacity()));
        // 读取文件尾部到缓存
        randomAccessFile.readFully(searchWindow.array(), searchWindow.arrayOffset(), searchWindow.capacity());
        checkLittleEndian(searchWindow);
        // searchIndex is the last position where a 22-byte record can start. At step i a record
        // starting i bytes earlier would have exactly i comment bytes after it.
        int searchIndex = searchWindow.capacity() - 22;
         if (searchIndex >= 0) {
             // The comment length is a 16-bit field, so i never needs to exceed 65535.
             int iterateMax = Math.min(searchIndex,65535);
             int i = 0;
             for (; i <= iterateMax; i = i+ 1) {
                 // 签名匹配且注释长度与偏移一致
                 if (searchWindow.getInt(searchIndex - i) == 101010256 &&
                         (char) searchWindow.getShort((searchIndex - i) + 20) == i) {
                     int offsetA = searchIndex - i;
                     if (offsetA != -1) {
                         ((Buffer) searchWindow).position(offsetA);
                         ByteBuffer slice = searchWindow.slice();
                         slice.order(ByteOrder.LITTLE_ENDIAN);
                         // The file offset is the window offset plus the index in the buffer. In
                         // the 100-byte example, a record at index 78 is at file offset 78.
                         return Pair.create(slice, Long.valueOf(seachWindowOffset + ((long) offsetA)));
                     }
                     return null;
                 }
             }
         }
        return null;
    }
}
