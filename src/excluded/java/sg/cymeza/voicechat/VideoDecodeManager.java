/*
 * Decodes a video track with MediaExtractor and MediaCodec, copies each output image into one
 * planar YUV byte array and queues it for a consumer thread. start() runs initDecoder() on the
 * calling thread. Its init callback records the track info, starts the consumer thread the first
 * time and wakes producers. decodeLoop() then feeds samples and drains output until frames are
 * queued or the stream ends. One ReentrantLock guards the frame queue: one condition is signalled
 * for each queued frame and another on init and finish. tryFinish() resets everything once the
 * stream has ended and the queue is drained.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;

public final class VideoDecodeManager {
    public final Context context;
    /**
     * Producer-side condition: signalAll is called on it after init completes and when tryFinish
     * resets the manager.
     */
    public final Condition mProduceCondition;
    /**
     * Signalled once for each frame that decodeLoop adds to mFrameQueue.
     */
    public final Condition mConsumeCondition;
    public final java.util.concurrent.locks.ReentrantLock lock;
    /**
     * A Thread can be started only once, so start() guards this with producerStarted.
     */
    public final Thread mProducerThread;
    public final VideoDecoder videoDecoder;
    /**
     * Decoded frames waiting for the consumer; decodeLoop and the query methods read and write it
     * only while holding lock.
     */
    public final LinkedList<DecodedFrame> mFrameQueue = new LinkedList<>();
    public ChatMarkerInterface videoListener;
    /**
     * Started from the init callback, guarded by producerDecoding for the same start-once reason.
     */
    public final Thread mConsumerThread;
    public VideoInfo mVideoInfo;
    public boolean mInitialized;
    /**
     * True until the init callback runs, and set again at end of stream and by resetState;
     * decodeLoop returns at once while it is true.
     */
    public boolean mWaitingInit = true;
    /**
     * Filled in only by the first init that finds it empty, which also creates the directory or
     * deletes the files directly inside it.
     */
    public String yuvPath = "";
    /**
     * Counts init attempts since the last clearIfStopped and is logged as loopCount.
     */
    public int playIndex = 0;

    public VideoDecodeManager( Context context ) {
        Log.e("TestDecodeManager111", "DecodeManager create " + hashCode());
        this.context = context;
        VideoInitCallback callback = new VideoInitCallback() {
            @Override
            public final void onInited(VideoInfo videoInfo) {
                Log.e("TestDecodeManager111", "TestDecodeManager 11 onInited result=true videoInfo=" + videoInfo.toString());
                VideoDecodeManager.this.mInitialized = true;
                VideoDecodeManager.this.mVideoInfo = videoInfo;
                // Milliseconds per frame by integer division: 25 fps gives 40 and 30 fps gives 33.
                // A non-positive rate leaves the previous value, which starts at 0.
                if( videoInfo.frameRate > 0 ) {
                    VideoDecodeManager.this.playInterval = 1000 / videoInfo.frameRate;
                }
                VideoDecodeManager.this.mWaitingInit = false;
                if( TextUtils.isEmpty(VideoDecodeManager.this.yuvPath) ) {
                    String path = VideoDecodeManager.this.context.getExternalFilesDir(null).getAbsolutePath();
                    VideoDecodeManager.this.yuvPath = path + File.separator + "yuv";
                    File yuvFile = new File(VideoDecodeManager.this.yuvPath);
                    if( !yuvFile.exists() ) {
                        yuvFile.mkdirs();
                    }
                    else {
                        File[] files = yuvFile.listFiles();
                        if( files != null && files.length > 0 ) {
                            for ( File file : files) {
                                file.delete();
                            }
                        }
                    }
                }

                // Only the first init starts the consumer thread, because a second Thread.start
                // would throw.
                if( !VideoDecodeManager.this.producerDecoding.get() ) {
                    VideoDecodeManager.this.mConsumerThread.start();
                    VideoDecodeManager.this.producerDecoding.compareAndSet(false, true);
                }

                // videoListener must be assigned before init, or this call throws
                // NullPointerException.
                VideoDecodeManager.this.videoListener.onVideoInfo(videoInfo);

                // signalAll needs lock held. It wakes every waiter on mProduceCondition now that
                // init has finished.
                VideoDecodeManager.this.lock.lock();
                Log.e("TestDecodeManager111", "init success and mProduceCondition.signal");
                VideoDecodeManager.this.mProduceCondition.signalAll();
                VideoDecodeManager.this.lock.unlock();
            }
        };
        // The decoder starts with empty info and stats collections; initDecoder creates its
        // extractor and codec later.
        VideoDecoder decoder = new VideoDecoder();
        decoder.bufferInfo = new MediaCodec.BufferInfo();
        decoder.decoderReady = false;
        decoder.context = context;
        context.getFilesDir().getAbsolutePath();
        decoder.videoInfo = new VideoInfo();
        decoder.callback = callback;
        decoder.yuvList = new ArrayList<>();
        decoder.hashSet = new HashSet<>();
        Log.e("TestDecoder", "VideoDecoder uri=null");
        this.videoDecoder = decoder;
        // Both conditions come from the lock that guards mFrameQueue, so waiting on either
        // releases that lock.
        this.lock = new java.util.concurrent.locks.ReentrantLock();
        this.mProduceCondition = this.lock.newCondition();
        this.mConsumeCondition = this.lock.newCondition();
        this.mProducerThread = new Thread( new DecodeRunnable(this) );
        this.mConsumerThread = new Thread( new PollingTask(this) );
    }

    public final boolean isQueueEmpty() {
        try {
            lock.lock();
            return this.mFrameQueue.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    /**
     * One production step. It feeds compressed samples in and drains output until at least one
     * frame is queued and the codec reports nothing ready, or until end of stream.
     */
    public final void decodeLoop() {
        if( this.mWaitingInit ) {
            return;
        }

        // Set once per run and cleared by resetState; tryFinish reports the time elapsed since it.
        if( startProduceTime == 0 ) {
            startProduceTime = SystemClock.elapsedRealtime();
        }
        VideoDecoder videoDecoder = this.videoDecoder;
        videoDecoder.requestCount += 1;
        while( true ) {
            if( videoDecoder.outputEnded ) {
                return;
            }

            if( !videoDecoder.inputEnded ) {
                // The timeout is in microseconds, so this waits up to 10 ms. A negative index
                // skips feeding on this pass and goes straight to draining.
                int dequeueInputBuffer = videoDecoder.codec.dequeueInputBuffer( 10000);
                if( dequeueInputBuffer >= 0 ) {
                    ByteBuffer inputBuffer = videoDecoder.codec.getInputBuffer( dequeueInputBuffer);
                    int readSampleData = videoDecoder.extractor.readSampleData( inputBuffer, 0);
                    // A negative size means the extractor has no samples left. An empty buffer
                    // flagged 4 is queued, and inputEnded stops further feeding.
                    if( readSampleData < 0 ) {
                        videoDecoder.codec.queueInputBuffer( dequeueInputBuffer,  0,  0,  0L,  4);
                        videoDecoder.inputEnded = true;
                        Log.e("TestDecoder", "input end");
                    }
                    else {
                        videoDecoder.extractCount += 1;
                        // The sample keeps the extractor's presentation time; advance() moves to
                        // the next sample for the following pass.
                        videoDecoder.codec.queueInputBuffer( dequeueInputBuffer,  0,  readSampleData,  videoDecoder.extractor.getSampleTime(),  0);
                        videoDecoder.extractor.advance();
                    }
                }
            }

            // keep draining output until the codec has nothing ready; stop the outer loop once a frame was delivered
            boolean isDequeueNotWaited = true;
            boolean isBreak = false;
            while( isDequeueNotWaited ) {
                int dequeueOutputBuffer = videoDecoder.codec.dequeueOutputBuffer( videoDecoder.bufferInfo, 10000);
                // -1 ends this drain pass; any other negative code is skipped and the dequeue is
                // retried.
                if( dequeueOutputBuffer != -1) {
                    if( dequeueOutputBuffer < 0 ) {
                        continue;
                    }
                    // A buffer flagged 4 ends the stream: stats are logged and zeroed, and
                    // outputEnded makes the outer loop return. mWaitingInit turns true so
                    // tryFinish can complete once the queue drains. A positive size is still
                    // handled below.
                    if( (videoDecoder.bufferInfo.flags & 4) != 0 ) {
                        String content = "TestDecodeEnd DebugLocalVideo22 requestCount=" + videoDecoder.requestCount + " extractCount=" + videoDecoder.extractCount
                                + " frameCount=" + videoDecoder.frameCount + " hashSetCount=" + videoDecoder.hashSet.size() +
                                 " hashListCount=" + videoDecoder.yuvList.size() + " diffTsFrameCount=" + videoDecoder.diffTsFrameCount;
                        videoDecoder.outputEnded = true;
                        Log.e("TestDecoder", content);
                        videoDecoder.hashSet.clear();
                        videoDecoder.yuvList.clear();
                        videoDecoder.requestCount = 0;
                        videoDecoder.extractCount = 0;
                        videoDecoder.frameCount = 0;
                        videoDecoder.diffTsFrameCount = 0;
                        videoDecoder.lastTimestamp = 0;
                        Log.e("TestDecodeManager111", "TestDecode notify decodeEnd");
                        isDequeueNotWaited = false;
                        this.mWaitingInit = true;
                        Log.e("TestDecoder", "TestDecode output end and quit loop");
                    }
                    if( videoDecoder.bufferInfo.size > 0 ) {
                        videoDecoder.frameCount ++;
                        long timestamp = videoDecoder.bufferInfo.presentationTimeUs;
                        long previousTimestamp = videoDecoder.lastTimestamp;
                        // Counts frames whose timestamp differs from the one before; the first
                        // frame is skipped because lastTimestamp starts at 0.
                        if( previousTimestamp != 0L && timestamp != previousTimestamp ) {
                            videoDecoder.diffTsFrameCount ++;
                        }
                        videoDecoder.lastTimestamp = timestamp;
                        Image frame = videoDecoder.codec.getOutputImage(dequeueOutputBuffer);
                        // With no image, the buffer is returned without rendering and draining
                        // stops for this pass.
                        if( frame == null ) {
                            videoDecoder.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                            isDequeueNotWaited = false;
                        }
                        else {
                            long postTime = frame.getTimestamp();
                            int format = frame.getFormat();
                            Rect cropRect = frame.getCropRect();
                            int format2 = frame.getFormat();
                            videoDecoder.videoInfo.format = format2;
                            Image.Plane[] planes = frame.getPlanes();
                            // Scratch row for planes whose pixel stride is above 1, sized from the
                            // first plane's row stride.
                            byte[] rawData = new byte[planes[0].getRowStride()];
                            // Luma bytes plus two quarter-size chroma planes: 640x480 gives 307200
                            // + 76800 + 76800 = 460800 bytes.
                            byte[] yuvBytes = new byte[(int) (videoDecoder.videoInfo.width * videoDecoder.videoInfo.height * 1.5f)];
                            // copy the Y, U and V planes one after another into a single I420 buffer
                            int dstOffset = 0;
                            int planeIndex;
                            // For 640x480, Y starts at 0, U at 307200 (width*height) and V at
                            // 384000 (width*height*1.25).
                            for ( planeIndex = 0; planeIndex < planes.length; ++planeIndex) {
                                if( planeIndex != 0 ) {
                                    if( planeIndex != 1 ) {
                                        if( planeIndex == 2 ) {
                                            dstOffset = (int) (videoDecoder.videoInfo.width * videoDecoder.videoInfo.height * 1.25);
                                        }
                                    }
                                    else {
                                        dstOffset = videoDecoder.videoInfo.width * videoDecoder.videoInfo.height;
                                    }
                                }
                                else {
                                    dstOffset = 0;
                                }

                                ByteBuffer planeBuffer = planes[planeIndex].getBuffer();
                                int rowStride = planes[planeIndex].getRowStride();
                                int pixelStride = planes[planeIndex].getPixelStride();
                                // Chroma planes use half width and half height, and integer
                                // division rounds odd sizes down.
                                int scale = planeIndex == 0 ? 1 : 2;
                                int planeWidth = videoDecoder.videoInfo.width / scale;
                                int planeHeight = videoDecoder.videoInfo.height / scale;
                                // Bytes spanned by one row's samples: a 320-sample chroma row with
                                // pixel stride 2 spans 639 bytes, ending at the last sample.
                                int columnLength = (planeWidth - 1) * pixelStride + 1;
                                // Reading starts at the crop rectangle's top-left, scaled down for
                                // chroma planes.
                                planeBuffer.position( rowStride * (cropRect.top / scale) + pixelStride * (cropRect.left / scale) );
                                for ( int i = 0; i < planeHeight; ++i) {
                                    // Tightly packed rows are copied in bulk; otherwise the span
                                    // is read and every pixelStride-th byte is kept.
                                    if( pixelStride == 1 ) {
                                        planeBuffer.get(yuvBytes, dstOffset, planeWidth);
                                        columnLength = planeWidth;
                                        dstOffset += columnLength;
                                    }
                                    else {
                                        planeBuffer.get(rawData, 0, columnLength);
                                        for ( int offset = 0; offset < planeWidth; ++offset) {
                                            yuvBytes[dstOffset++] = rawData[offset * pixelStride];
                                        }
                                    }

                                    // Skips row padding to reach the next row. The last row skips
                                    // nothing, since the buffer may end right after its final
                                    // sample and Buffer.position throws past the limit.
                                    if( i < planeHeight - 1 ) {
                                        planeBuffer.position( planeBuffer.position() + rowStride - columnLength );
                                    }
                                }
                            }

                            // The image is closed before its output buffer is released below.
                            frame.close();
                            // The hashes feed only the end-of-stream log, where hashSet size
                            // against yuvList size shows how many frames had distinct content.
                            int hashCode = Arrays.hashCode(yuvBytes);
                            videoDecoder.yuvList.add(hashCode);
                            videoDecoder.hashSet.add(hashCode);

                            DecodedFrame decodedFrame = new DecodedFrame();
                            decodedFrame.yuvData = yuvBytes;
                            // The format and timestamp come from the Image, not from bufferInfo.
                            decodedFrame.format = format;
                            decodedFrame.timeStamp = postTime;
                            if( mFirstDecodedCallbackTime == 0L ) {
                                mFirstDecodedCallbackTime = SystemClock.elapsedRealtime();
                            }
                            // signal needs lock held; it wakes one waiter on mConsumeCondition for
                            // the frame just offered.
                            lock.lock();
                            mFrameQueue.offer(decodedFrame);
                            mConsumeCondition.signal();
                            lock.unlock();
                            videoDecoder.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                            // The drain continues until the codec has nothing ready, so one call
                            // can queue several frames.
                            isBreak = true;
                        }
                    }
                    else {
                        // Buffers with no data are returned without producing a frame.
                        videoDecoder.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
                    }
                }
                else {
                    isDequeueNotWaited = false;
                }
            }
            if( isBreak) break;
        }

        return;
    }

    /**
     * Returns to the pre-init state: the extractor and codec are released only if the last init
     * succeeded, and the queue, timing fields and keepFrame are cleared. Threads and their start
     * flags are left as they are.
     */
    public final void resetState() {
        Log.e("TestDecodeManager111", "resetCurrDecodeData");
        this.mInitialized = false;
        this.mWaitingInit = true;
        VideoDecoder videoDecoder = this.videoDecoder;
        Log.e("TestDecoder", "unInit");
        if( videoDecoder.decoderReady ) {
            videoDecoder.decoderReady = false;
            videoDecoder.extractor.release();
            videoDecoder.codec.stop();
            videoDecoder.codec.release();
            videoDecoder.codecStarted = false;
            videoDecoder.videoInfo = new VideoInfo();
        }
        mConsumeSize = 0;
        mFrameQueue.clear();
        mNeedStop = true;
        lastProduceTime = 0L;
        startConsumeTime = 0L;
        mFirstDecodedCallbackTime = 0L;
        startProduceTime = 0L;
        keepFrame.compareAndSet(true, false);
    }

    /**
     * Acts only when neither thread has been marked started; it then clears the queue, resets
     * playIndex and calls resetState.
     */
    public final void clearIfStopped() {
        boolean stopped;
        if( !this.producerDecoding.get() && !this.producerStarted.get()) {
            stopped = true;
        } else {
            stopped = false;
        }

        if( !stopped ) {
            return;
        }

        if( mFrameQueue != null) {
            mFrameQueue.clear();
        }
        this.producerDecoding.compareAndSet(true, false);
        this.producerStarted.compareAndSet(true, false);
        playIndex = 0;
        this.resetState();
    }

    /**
     * Full means 10 or more queued frames; decodeLoop itself does not consult this.
     */
    public final boolean isQueueFull() {
        try {
            lock.lock();
            return mFrameQueue.size() >= 10;
        } finally {
            lock.unlock();
        }
    }

    public final int queueSize() {
        try {
            lock.lock();
            return mFrameQueue.size();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null on an empty queue. While keepFrame is set, the head is returned without being
     * removed, so repeated polls give the same frame.
     */
    public final DecodedFrame pollFrame() {
        try {
            lock.lock();
            if( mFrameQueue.isEmpty() ) {
                return null;
            } else {
                if( !keepFrame.get() ) {
                    return mFrameQueue.poll();
                }
                return mFrameQueue.getFirst();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Set by the init callback once it has started the consumer thread.
     */
    public volatile AtomicBoolean producerDecoding = new AtomicBoolean(false);
    public int mConsumeSize = 0;
    public long lastProduceTime = 0;
    public long startConsumeTime = 0;
    public long mFirstDecodedCallbackTime = 0;
    public long startProduceTime = 0;
    public volatile AtomicBoolean keepFrame = new AtomicBoolean(false);
    public boolean mNeedStop = false;

    /**
     * Finishes a run only when init had succeeded, decodeLoop has seen end of stream and the queue
     * is empty. It then logs timings, resets and returns true. resetState clears mInitialized, so
     * this returns true at most once per init.
     */
    public final boolean tryFinish() {
        if( this.mInitialized && this.mWaitingInit && this.isQueueEmpty() ) {
            long timestamp = SystemClock.elapsedRealtime();
            long timeFromFirstConsumed = timestamp - startConsumeTime;
            long timeFromFirstProduced = timestamp - startProduceTime;
            String msg = "DebugLocalVideo2 reallyEnd costFromFirstProduce=" + timeFromFirstProduced + " costFromFirstConsumed=" + timeFromFirstConsumed + " videoDuration=" + this.mVideoInfo.duration + " consumeCount=" + mConsumeSize + " loopCount=" + playIndex + " mFirstDecodedCallbackTime=" + mFirstDecodedCallbackTime + " startProduceTime=" + startProduceTime + " startConsumeTime=" + startConsumeTime ;
            Log.e("TestDecodeManager111", msg );
            resetState();
            mProduceCondition.signalAll();
            return true;
        }
        return false;
    }

    public volatile AtomicBoolean producerStarted = new AtomicBoolean(false);
    /**
     * Cleared by start() before each init.
     */
    public final AtomicBoolean releasePending = new AtomicBoolean(false);

    /**
     * Does nothing once the producer thread is marked started. Init runs synchronously first, so
     * the callback and the consumer thread start happen before the producer thread starts.
     */
    public final void start() {
        if (producerStarted.get()) {
            return;
        }
        releasePending.compareAndSet(true, false);
        this.initDecoder();
        if( !this.producerStarted.get() ) {
            this.mProducerThread.start();
            this.producerStarted.compareAndSet(false, true);
        }
    }

    /**
     * Opens the extractor, selects the track index from findTrack and creates a decoder for its
     * mime type. The codec is accepted only if it lists the color format checked below. On
     * success, the track format fills VideoInfo, the callback runs, and the codec is configured
     * and started. Exceptions are caught and logged.
     */
    public final void initDecoder() {
        if (this.mInitialized) {
            return;
        }

        // Resets leftover state only when no thread has been started yet.
        clearIfStopped();
        VideoDecoder decoder = this.videoDecoder;

        try {
            decoder.extractor = new MediaExtractor();
            decoder.extractor.setDataSource(decoder.context, null, null);
            decoder.findTrack();
            // A negative index is logged as no video track.
            if( decoder.videoInfo.trackIndex >= 0 ) {
                decoder.extractor.selectTrack(decoder.videoInfo.trackIndex);
                decoder.codec = MediaCodec.createDecoderByType(decoder.videoInfo.mime);
                int[] colorFormats = decoder.codec.getCodecInfo().getCapabilitiesForType(decoder.videoInfo.mime).colorFormats;
                int colorFormatLen = colorFormats.length;
                boolean decodeReady = false;
                for (int index = 0; index < colorFormatLen; ++index) {
                    int format = colorFormats[index];
                    // The first matching entry ends the search; the same value is written into the
                    // format passed to configure.
                    if( format == 2135033992 ) {
                        decoder.videoInfo.frameRate = decoder.format.getInteger("frame-rate");
                        // Duration goes from microseconds to milliseconds: 5,000,000 becomes 5000.
                        decoder.videoInfo.duration = (int) (decoder.format.getLong("durationUs") / 1000);
                        if (decoder.format.containsKey("rotation-degrees")) {
                            decoder.videoInfo.rotation = decoder.format.getInteger("rotation-degrees");
                        }

                        if (decoder.format.containsKey("bitrate")) {
                            decoder.videoInfo.bitRate = decoder.format.getInteger("bitrate");
                        }

                        decoder.format.setInteger("color-format", 2135033992);
                        decoder.videoInfo.width = decoder.format.getInteger("width");
                        decoder.videoInfo.height = decoder.format.getInteger("height");
                        VideoInfo info = decoder.videoInfo;
                        info.path = "";
                        decoder.inputEnded = false;
                        decoder.outputEnded = false;
                        // The callback runs before decoderReady is set and before configure and
                        // start, so the listener and consumer thread are notified before decoding
                        // can begin.
                        decoder.callback.onInited(info);
                        decoder.decoderReady = true;
                        if( !decoder.codecStarted ) {
                            decoder.codec.configure(decoder.format, null, null, 0);
                            decoder.codec.start();
                            decoder.codecStarted = true;
                        }
                        decodeReady = true;
                        break;
                    }
                }

                if (!decodeReady) {
                    Log.e("TestDecoder", "colorFormat unsupported");
                }
            }
            else {
                Log.e("TestDecoder", "no video track");
            }
        }
        catch (Exception e) {
            Log.e("TestDecoder", "init error=" + e);
        }

        // Covers the logged failures as well as exceptions. resetState releases only when
        // decoderReady is true, so a failed init is cleaned up here.
        if( !decoder.decoderReady ) {
            releaseFailedInit(decoder);
        }

        // Counts every attempt that got past the mInitialized check, whether or not it succeeded.
        ++playIndex;
    }

    public int playInterval = 0;

    /**
     * Releases whichever codec or extractor was created and nulls it, so a later init starts from
     * nothing.
     */
    private void releaseFailedInit(VideoDecoder decoder) {
        if( decoder.codec != null ) {
            decoder.codec.release();
            decoder.codec = null;
        }
        if( decoder.extractor != null ) {
            decoder.extractor.release();
            decoder.extractor = null;
        }
    }
}
