/*
 * Runs one process-wide NIO selector loop on a background thread that the first register call
 * starts lazily. register attaches a ChannelHandler to its channel with a given interest set, and
 * the loop calls the handler's onReadable or onWritable as readiness arrives. The shared
 * ReentrantLock orders registration against selection: register holds it while it wakes the
 * selector and registers, and the loop takes and releases it before each select. stop shuts the
 * thread down only once no channel keys remain.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class NioLoop implements Runnable
{
    public static final NioLoop instance;
    public final ReentrantLock lock;
    /**
     * Loop condition. It is set true just before the thread starts and false by stop or when the
     * selector fails to open.
     */
    public volatile boolean running;
    public volatile Selector selector;
    /**
     * Non-null while a loop thread exists. register and stop both read and set it under this
     * object's monitor to decide whether to start or stop.
     */
    public volatile Thread thread;
    
    static {
        instance = new NioLoop();
    }
    
    public NioLoop() {
        this.lock = new ReentrantLock();
    }
    
    @Override
    public final void run() {
        LogFacade.info("NIORunner", "NIO selector thread started");
        while (this.running) {
            // Waits until a pending channel registration has released the lock.
            this.lock.lock();
            this.lock.unlock();
            try {
                try {
                    // The one-second timeout makes the loop re-check running and the lock at least
                    // once a second even when nothing is ready.
                    this.selector.select(1000L);
                }
                catch (CancelledKeyException | UnsatisfiedLinkError ex) {
                    // These errors skip only this pass; the loop goes straight back to the lock
                    // and select.
                    continue;
                }
                final Iterator<SelectionKey> iterator = this.selector.selectedKeys().iterator();
                while (iterator.hasNext()) {
                    final SelectionKey selectionKey = iterator.next();
                    try {
                        final ChannelHandler attachment = (ChannelHandler)selectionKey.attachment();
                        if (attachment != null && selectionKey.isValid()) {
                            // A handler that no longer has a channel gets its key cancelled, which
                            // drops it from the selector at the next select.
                            if (attachment.getChannel() == null) {
                                selectionKey.cancel();
                            }
                            else {
                                if (selectionKey.isReadable()) {
                                    attachment.onReadable();
                                }
                                if (selectionKey.isValid()) {
                                    if (selectionKey.isWritable()) {
                                        // After write readiness, interest is reset to OP_READ (1)
                                        // before the handler writes. A handler with more to send
                                        // must register again asking for OP_WRITE, or writes stop
                                        // being signalled.
                                        this.register(attachment, 1);
                                        attachment.onWritable();
                                    }
                                    if (selectionKey.isValid() && selectionKey.isConnectable() && attachment.isValid()) {
                                        // On connect readiness, interest becomes OP_READ |
                                        // OP_WRITE (1 | 4 = 5), so connect is no longer watched.
                                        this.register(attachment, 5);
                                    }
                                }
                            }
                        }
                    }
                    catch (CancelledKeyException ex) {
                        LogFacade.debug("NIORunner", "Key is canceled", ex);
                    }
                    finally {
                        // Each key must be removed from the selected set, or the next select would
                        // report it again.
                        iterator.remove();
                    }
                }
            }
            catch (Exception ex2) {
                LogFacade.error("NIORunner", "NIO selector thread exception", ex2);
            }
        }
        LogFacade.info("NIORunner", "NIO selector thread stopped");
    }
    
    /**
     * Does nothing if no thread exists, and returns early, having woken the selector, while any
     * key is still registered. Otherwise it clears running, interrupts and joins the thread, then
     * closes and nulls the selector so that a later register opens a new one.
     */
    public final synchronized void stop() {
        if (this.thread == null) {
            return;
        }
        this.lock.lock();
        try {
            this.selector.wakeup();
            if (!this.selector.keys().isEmpty()) {
                LogFacade.warn("NIORunner", "NIO selector still running");
                return;
            }
        }
        finally {
            this.lock.unlock();
        }
        this.running = false;
        this.thread.interrupt();
        try {
            this.thread.join();
        }
        catch (InterruptedException ex) {
            LogFacade.warn("NIORunner", "join nio thread interrupted", ex);
            // Restores the caller's interrupt flag, which catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        this.thread = null;
        try {
            this.selector.close();
        }
        catch (IOException ex2) {
            LogFacade.warn("NIORunner", "close selector failed", ex2);
        }
        this.selector = null;
    }
    
    /**
     * Starts the loop on first use, then registers the handler's channel with interest set n and
     * the handler as attachment. For an already registered channel, this replaces the interest set
     * and attachment. A handler with a null channel is skipped without a log.
     */
    public final void register(final ChannelHandler channelHandler, final int n) {
        synchronized (this) {
            startThread:
            if (this.thread == null) {
                try {
                    this.selector = Selector.open();
                }
                catch (Exception ex) {
                    LogFacade.error("NIORunner", "NIO selector.open", ex);
                    // thread stays null, so the next call retries the open. This call then falls
                    // through to the "not started" error because selector is still null.
                    this.running = false;
                    break startThread;
                }
                this.thread = new Thread(this, "yymeet-NetLoop");
                LogFacade.info("NIORunner", "NIO selector thread starting...");
                this.running = true;
                this.thread.start();
            }
        }
        final String message;
        if (channelHandler == null) {
            message = "null NIORunnable";
        }
        else {
            if (this.selector != null) {
                this.lock.lock();
                try {
                    // SelectableChannel.register blocks while a select is in progress on the same
                    // selector. Waking the selector while holding the lock makes the loop leave
                    // select and wait on the lock until this registration ends.
                    this.selector.wakeup();
                    final SelectableChannel channel = channelHandler.getChannel();
                    if (channel != null) {
                        channel.register(this.selector, n, channelHandler);
                    }
                }
                catch (ClosedChannelException ex2) {
                    LogFacade.warn("NIORunner", "nio channel closed", ex2);
                }
                finally {
                    this.lock.unlock();
                }
                return;
            }
            message = "mSelector is not started yet";
        }
        LogFacade.error("NIORunner", message);
    }
}
