/*
 * Serializes camera work onto a looper thread. The open, apply, query and close entry points each
 * add a RequestInfo to the shared requests queue under its lock, and post message 1. On the
 * looper, MessageHandler handles each message 1 by taking the head request, holding it while
 * either camera reports status 8 or 9, and running it outside the lock. It then posts 1 again, so
 * draining continues until the queue is empty. activeOpen tracks the last executed open, and an
 * arriving open or close discards everything still queued, telling each dropped request's camera
 * with code -15.
 */
package sg.vs.libvideo_v2.cam.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

import sg.cymeza.voicechat.CameraSession;
import sg.cymeza.voicechat.ChannelHost;
import sg.cymeza.voicechat.ChatMarkerInterface2;
import sg.cymeza.voicechat.Logger5;
import sg.cymeza.voicechat.LooperHost;
import sg.cymeza.voicechat.MediaEngineCallback;

public final class CameraHandler extends LooperHost implements ChannelHost {
    /**
     * Shared between the caller threads and the looper thread, and only touched while synchronized
     * on itself. Entries run in FIFO order, and the looper removes the head only after deciding to
     * execute it.
     */
    public final LinkedList<RequestInfo> requests = new LinkedList<>();

    /**
     * Set on the looper thread when an OpenRequest is executed and cleared when a CloseRequest is.
     * Apply and query requests fall back to its camera when no open is queued.
     */
    public OpenRequest activeOpen;
    public int handlerId = 0;

    public final void log(String msg) {
        // Zero marks the tag as not yet computed, so the identity hash is cached on first use.
        if (handlerId == 0) {
            handlerId = this.hashCode();
        }
        Logger5.log("CameraHandler", msg + ";this:" + handlerId);
    }

    @Override
    public final int sendMessage(int requestCode, int key) {
        // Scans the queue so the query targets the camera and params of the newest queued open.
        // For example, with [Open A, Apply] the query goes to A's camera with A's params. With
        // [Close] it is rejected with -15 and 0 is returned, and with nothing queued or active it
        // returns -1.
        log("queryParam requestCode:" + requestCode);

        synchronized (requests) {
            OpenRequest openRequest = null;
            CloseRequest closeRequest = null;

            // The last Open wins, but any later Close resets it, so a queued Close always makes
            // the request be refused.
            for (RequestInfo request : requests) {
                if (request.getType() == RequestInfo.Type.Open) {
                    openRequest = (OpenRequest) request;
                } else if (request.getType() == RequestInfo.Type.Close) {
                    closeRequest = (CloseRequest) request;
                    openRequest = null;
                }
            }

            if (closeRequest == null) {
                if (openRequest != null) {
                    requests.offer(new QueryRequest(requestCode, openRequest.camera, key, openRequest.params));
                } else if (activeOpen != null) {
                    requests.offer(new QueryRequest(requestCode, activeOpen.camera, key, activeOpen.params));
                } else {
                    log("applyParam requestCode:" + requestCode + ",key:" + key + " without camera");
                    return -1;
                }
                postMessage(1);
                return 1;
            }

            // The rejection notice goes to the active open's camera, not to a queued one.
            if (activeOpen != null && activeOpen.camera != null) {
                activeOpen.camera.onNotify(false, requestCode, -15, 0, null);
            }
            log("queryParam requestCode:" + requestCode + ",key:" + key + " after close");
        }
        return 0;
    }

    @Override
    public final int dispatchCommand(int requestCode, int key, int[] values) {
        // Same routing as sendMessage, but builds an ApplyRequest carrying values. The array
        // reference is queued as given, so changes the caller makes before it executes are seen.
        log("applyParam requestCode:" + requestCode);

        synchronized (requests) {
            OpenRequest openRequest = null;
            CloseRequest closeRequest = null;

            for (RequestInfo request : requests) {
                if (request.getType() == RequestInfo.Type.Open) {
                    openRequest = (OpenRequest) request;
                } else if (request.getType() == RequestInfo.Type.Close) {
                    closeRequest = (CloseRequest) request;
                    openRequest = null;
                }
            }

            if (closeRequest == null) {
                if (openRequest != null) {
                    requests.offer(new ApplyRequest(requestCode, openRequest.camera, key, values));
                } else if (activeOpen != null) {
                    requests.offer(new ApplyRequest(requestCode, activeOpen.camera, key, values));
                } else {
                    log("applyParam requestCode:" + requestCode + ",key:" + key + " without camera");
                    return -1;
                }
                postMessage(1);
                return 1;
            }

            if (activeOpen != null && activeOpen.camera != null) {
                activeOpen.camera.onNotify(false, requestCode, -15, 0, null);
            }
            log("applyParam requestCode:" + requestCode + ",key:" + key + " after close");
        }
        return 0;
    }

    @Override
    public final int getChannelState(int requestCode) {
        // Acts as a close. Every queued request is dropped with a -15 notice. A CloseRequest is
        // queued only if an open has already executed, so a still-pending open is simply
        // discarded. releaseLooper is called in every case, and the result is always 1.
        log("close requestCode:" + requestCode);

        synchronized (requests) {
            for (RequestInfo request : requests) {
                request.camera.onNotify(false, request.requestCode, -15, 0, null);
            }
            requests.clear();

            if (activeOpen != null) {
                requests.offer(new CloseRequest(requestCode, activeOpen.camera));
                postMessages(1, 2);
            }
            releaseLooper();
        }
        return 1;
    }

    @Override
    public final int submitRequest(int requestCode, MediaEngineCallback camera,
                             ChatMarkerInterface2 params, String cameraName) {
        log("open requestCode:" + requestCode);

        // camera is already typed MediaEngineCallback, so this test fails only when camera is
        // null.
        if (!(camera instanceof MediaEngineCallback)) {
            log("open error type camera:" + camera);
            return -1;
        } else {
            synchronized (requests) {
                // A new open supersedes all pending work, including an earlier open that never
                // ran, and each discarded request is told -15.
                for (RequestInfo request : requests) {
                    log("open clear event type:" + request.getType() + ", requestCode:" + request.requestCode);
                    request.camera.onNotify(false, request.requestCode, -15, 0, null);
                }
                requests.clear();

                OpenRequest openRequest = new OpenRequest(requestCode, camera);
                openRequest.params = params;
                openRequest.cameraName = cameraName;
                requests.offer(openRequest);

                prepareLooper();
                // Returns 1 or 0 depending on whether postMessages(1, 2) reports success. The open
                // itself runs later on the looper.
                return postMessages(1, 2) ? 1 : 0;
            }
        }
    }

    public static final class MessageHandler extends Handler {
        /**
         * A SoftReference, so once the owner is collected the messages are silently ignored.
         */
        public final SoftReference<CameraHandler> owner;

        public MessageHandler(CameraHandler owner, Looper looper) {
            super(looper);
            this.owner = new SoftReference<>(owner);
        }

        @Override
        public final void handleMessage(Message m) {
            CameraHandler cameraHandler = owner.get();
            if (cameraHandler != null) {
                switch (m.what) {
                    case 1:
                        cameraHandler.log("handleMessage startDrain");
                        RequestInfo info;
                        synchronized (cameraHandler.requests) {
                            info = cameraHandler.requests.peekFirst();
                            // With an empty queue this break leaves the switch, and the code after
                            // the synchronized block is skipped because info is null.
                            if (info == null) {
                                break;
                            }
                            CameraSession session = info.camera.getSession();
                            // A missing session is treated as status 2, both here and for the
                            // active open below.
                            int currentStatus = session != null
                                    ? session.getStatus()
                                    : 2;
                            int activeOpenStatus;
                            if (cameraHandler.activeOpen == null) {
                                activeOpenStatus = 0;
                            } else {
                                CameraSession activeSession = cameraHandler.activeOpen.camera.getSession();
                                activeOpenStatus = activeSession != null
                                        ? activeSession.getStatus()
                                        : 2;
                            }

                            // While either camera is in status 8 or 9, the head request stays
                            // queued and message 1 is reposted, so it is retried on a later pass.
                            if (currentStatus == 8 || currentStatus == 9 ||
                                    activeOpenStatus == 8 || activeOpenStatus == 9) {

                                if (activeOpenStatus == 9 && info.getType() == RequestInfo.Type.Open) {
                                    cameraHandler.log("drain before open when isClosing Old");
                                }
                                cameraHandler.postMessage(1);
                                return;
                            }
                            if (info.getType() == RequestInfo.Type.Open) {
                                // When the active camera is in status 1, a new open first sends it
                                // setMode(-1) and configure(false), then retries. The Open remains
                                // at the head until that status changes.
                                if (activeOpenStatus == 1) {
                                    cameraHandler.activeOpen.camera.setMode(-1);
                                    cameraHandler.activeOpen.camera.configure(false);
                                    cameraHandler.log("close before open");
                                    cameraHandler.postMessage(1);
                                    return;
                                }
                                cameraHandler.activeOpen = (OpenRequest) info;
                            } else if (info.getType() == RequestInfo.Type.Close) {
                                cameraHandler.activeOpen = null;
                            }

                            // The head is removed under the lock, but execute runs after the lock
                            // is released, so entry methods are not blocked during camera calls.
                            cameraHandler.requests.removeFirst();
                        }

                        if (info != null) {
                            StringBuilder logMessage = new StringBuilder();
                            logMessage.append("handleMessage info.camera[")
                                    .append(info.camera.hashCode()).append("].getStatus:");
                            CameraSession infoSession = info.camera.getSession();
                            logMessage.append(infoSession != null
                                            ? infoSession.getStatus()
                                            : 2)
                                    .append(";type:").append(info.getType())
                                    .append(";requestCode:").append(info.requestCode);
                            cameraHandler.log(logMessage.toString());
                            info.execute();
                            // Reposting after each request keeps draining one request per message.
                            // A final message that finds the queue empty does nothing.
                            cameraHandler.postMessage(1);
                        }
                        break;
                    case 2:
                        cameraHandler.quitLooper();
                        break;
                }
            }
        }
    }
}
