/*
 * Dispatches events sent through its messenger on MsgHandler's looper, where message.what picks
 * the kind and message.obj holds an Object[] of arguments. Kind 1 carries an event id and is
 * routed to one of the four MediaConnStatusListener callbacks by id and argument count. Kinds 2
 * and 15 deliver address lists to the AddrListener, kind 3 posts a fee code to the room
 * controller's handler, and kind 14 passes a stat map to the AudioStatListener. Listeners live in
 * volatile fields and are read into locals once per message. MediaManager.sendEvent checks
 * shutDown and sends through messenger.
 */
package com.lorlator.mobile.mediasdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.EventCodeTask;
import sg.cymeza.voicechat.FeeListenerAdapter;
import sg.cymeza.voicechat.RoomCallbackImpl;
import sg.cymeza.voicechat.RoomConstants;
import sg.cymeza.voicechat.RoomController;
import sg.cymeza.voicechat.RoomSession;
import sg.cymeza.voicechat.StringBuilderHelper;

public final class MediaHub {
    /**
     * Runs handleMessage on the looper passed in, so every listener callback below runs on that
     * looper's thread.
     */
    public final class MsgHandler extends Handler {
        public MsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // Every message must carry an Object[] in obj, as MediaManager.sendEvent does; any
            // other payload throws ClassCastException here.
            Object[] cmdArgs = (Object[]) message.obj;
            switch (message.what) {
            case 1: {
                int eventId = (Integer) cmdArgs[0];
                // Reading the volatile field once means a listener cleared on another thread
                // mid-message is still the one that gets called.
                YYMedia.MediaConnStatusListener statusListener = MediaHub.this.eventListener;
                if (statusListener == null) {
                    break;
                }

                // The argument count guards each cast below; an event with the wrong count for its
                // id is dropped without a log.
                int length = cmdArgs.length;
                switch (eventId) {
                case 920:
                case 922:
                case 923:
                case 1002:
                case 1004:
                case 1005:
                case 1006: {
                    // For example (1002, 5, 7) calls onStatusWithArgs(1002, 5, 7), while (1002, 5)
                    // is ignored.
                    if (3 != length) {
                        break;
                    }

                    statusListener.onStatusWithArgs(eventId, (Integer) cmdArgs[1], (Integer) cmdArgs[2]);
                    break;
                }
                case 929: {
                    if (10 != length) {
                        break;
                    }

                    statusListener.onRedirectDirector(eventId, (Integer) cmdArgs[1], (int[]) cmdArgs[2], (short[][]) cmdArgs[3], (short[][]) cmdArgs[4], (Long) cmdArgs[5], (Integer) cmdArgs[6], (byte[]) cmdArgs[7], (Integer) cmdArgs[8], (Integer) cmdArgs[9]);
                    break;
                }
                case 930: {
                    if (4 != length) {
                        break;
                    }

                    int a = (Integer) cmdArgs[1];
                    int b = (Integer) cmdArgs[2];
                    // Reverses the packing in MediaEventBridge.onLoginDirectorRes: the short at
                    // index 3 becomes the first parameter, and index 0, which picked this case,
                    // goes back in as the second.
                    statusListener.onLoginDirectorRes((Short) cmdArgs[3], eventId, a, b);
                    break;
                }
                default: {
                    // A bare id gets 0 as its argument; for example onStatus(901) sends [901],
                    // which reaches onStatusWithArg(901, 0). Values past index 1 are ignored.
                    statusListener.onStatusWithArg(eventId, length >= 2 ? ((Integer) cmdArgs[1]).intValue() : 0);
                    break;
                }
                }

                break;
            }
            case 2: {
                // Index 1 doubles as the count passed to formatArgs and to the listener.
                int[] dstAddr = (int[]) cmdArgs[0];
                int ip = (Integer) cmdArgs[1];
                formatArgs(ip, dstAddr);
                YYMedia.AddrListener addrListener = MediaHub.this.addrListener;
                if (addrListener != null) {
                    addrListener.onAddrList(dstAddr, ip);
                }

                break;
            }
            case 3: {
                int code = (Integer) cmdArgs[0];
                YYMedia.FeeListener feeListener = MediaHub.this.feeListener;
                if (feeListener != null) {
                    // The casts require the fee listener to be a FeeListenerAdapter wrapping a
                    // RoomCallbackImpl; any other implementation throws ClassCastException here.
                    RoomSession.Callback callback = (RoomSession.Callback) ((FeeListenerAdapter) feeListener).delegate;
                    String label = RoomConstants.label;
                    RoomController controller = (RoomController) ((RoomCallbackImpl) callback).controller;
                    // Hand the code over to the controller's thread.
                    controller.handler.post(new EventCodeTask(controller, code));
                }

                break;
            }
            case 4: {
                int reason = (Integer) cmdArgs[0];
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                int error = (Integer) cmdArgs[0];
                break;
            }
            case 7: {
                int uid = (Integer) cmdArgs[0];
                break;
            }
            case 8: {
                long currentTime = System.currentTimeMillis();
                int peerId = (Integer) cmdArgs[0];
                float audioQuality = (Float) cmdArgs[1];
                break;
            }
            case 9: {
                int[] dstAddr = (int[]) cmdArgs[0];
                int ip = (Integer) cmdArgs[1];
                formatArgs(ip, dstAddr);
                break;
            }
            case 10: {
                int uid = (Integer) cmdArgs[0];
                int sid = (Integer) cmdArgs[1];
                AppLog.debug("MediaMessageHandler", "MSG_OF_CALLER_FEE_USEOUT_LISTENER,uid:" + uid + ",sid:" + sid);
                break;
            }
            case 11: {
                byte[] data = (byte[]) cmdArgs[0];
                int uid = (Integer) cmdArgs[1];
                int level = (Integer) cmdArgs[2];
                break;
            }
            case 13: {
                byte[] data = (byte[]) cmdArgs[0];
                int uid = (Integer) cmdArgs[1];
                break;
            }
            case 14: {
                String errStr;
                // With no stat listener an error is logged; with a listener but a null map the
                // message ends without a log.
                if (MediaHub.this.statListener != null) {
                    Object statInfo = cmdArgs[0];
                    if (statInfo == null) {
                        break;
                    }

                    try {
                        // Each key and value is cast to String, so a map with a non-String entry
                        // throws, is caught and logged, and the listener is not called.
                        HashMap hashInfo = (HashMap) statInfo;
                        hashInfo.size();
                        for (Object iterVal : hashInfo.entrySet()) {
                            String iterKey = (String) ((Map.Entry) iterVal).getKey();
                            String value = (String) hashInfo.get(iterKey);
                        }
                        MediaHub.this.statListener.onStatReport(hashInfo);
                        break;
                    } catch (Exception e) {
                        errStr = "MSG_OF_AUDIO_STAT_REPORT_LISTENER except: " + e.getMessage();
                    }
                } else {
                    errStr = "MSG_OF_AUDIO_STAT_REPORT_LISTENER mAudioStatToHiveListener null";
                }

                AppLog.error("MediaMessageHandler", errStr);
                break;
            }
            case 15: {
                // Same shape as kind 2, plus a version value at index 2 that is passed through to
                // onAddrListWithVersion.
                int[] solveDestAddr = (int[]) cmdArgs[0];
                int roomSecCnt = (Integer) cmdArgs[1];
                int firstSupportVer = (Integer) cmdArgs[2];
                formatArgs(roomSecCnt, solveDestAddr);
                YYMedia.AddrListener addrListener = MediaHub.this.addrListener;
                if (addrListener != null) {
                    addrListener.onAddrListWithVersion(solveDestAddr, roomSecCnt, firstSupportVer);
                }

                break;
            }
            case 16: {
                int lv = (Integer) cmdArgs[0];
                break;
            }
            default: {
                AppLog.error("MediaMessageHandler", "unrecognized cmd=" + message.what);
                break;
            }
            }

            // Runs after every branch, including unrecognized kinds; Handler's default
            // handleMessage does nothing.
            super.handleMessage(message);
        }
    }

    /**
     * Listener fields are volatile so a value set on another thread is seen by the handler thread;
     * null means the event is skipped.
     */
    public volatile YYMedia.MediaConnStatusListener eventListener;
    public volatile YYMedia.AddrListener addrListener;
    public volatile YYMedia.FeeListener feeListener;
    public HandlerThread handlerThread;
    /**
     * Must be set before any event is sent, since MediaManager.sendEvent sends through it without
     * a null check.
     */
    public Messenger messenger;
    public volatile YYMedia.AudioStatListener statListener;
    /**
     * While true, MediaManager.sendEvent logs and drops events instead of sending them.
     */
    public volatile boolean shutDown;

    /**
     * Joins the first count values, capped at the array length, as unsigned 32-bit numbers each
     * followed by a comma. For example count 5 on a 3-element array uses 3 values, and -1 becomes
     * 4294967295.
     */
    public static void formatArgs(int count, int[] values) {
        if (values.length <= count) {
            count = values.length;
        }

        String str = "";
        for (int i = 0; i < count; ++i) {
            str = StringBuilderHelper.appendAndGet(StringBuilderHelper.newStringBuilder(str), ((long) values[i]) & 0xffffffffL, ",");
        }
    }
}
