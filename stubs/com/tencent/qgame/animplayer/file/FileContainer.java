// Stand-in for Tencent VAP (com.tencent.qgame.animplayer.file): the source of a play read from a file.
package com.tencent.qgame.animplayer.file;

import android.media.MediaExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import sg.cymeza.voicechat.MediaDataSource;

/** Reads the bytes of one file; open must come before read and skip. */
public class FileContainer implements MediaDataSource {
    private final File file;
    private RandomAccessFile input;

    public FileContainer(File file) {
        this.file = file;
    }

    @Override
    public String getSourceName() {
        return file.getAbsolutePath();
    }

    @Override
    public void open() throws FileNotFoundException {
        input = new RandomAccessFile(file, "r");
    }

    @Override
    public void close() throws IOException {
        if (input != null) {
            input.close();
            input = null;
        }
    }

    @Override
    public int read(byte[] buffer, int size) throws IOException {
        return input.read(buffer, 0, size);
    }

    @Override
    public void skip(long duration) throws IOException {
        input.skipBytes((int) duration);
    }

    @Override
    public void setExtractor(MediaExtractor extractor) throws IOException {
        extractor.setDataSource(file.getAbsolutePath());
    }
}
