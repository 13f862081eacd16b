/*
 * Parses an FCM data-message bundle into a versioned push message and routes it. Version 2
 * messages go to the first registered handler that accepts them, or else to a dispatch task.
 * Version 1 messages are converted and handed to the registry's event listeners. Empty content, a
 * parse failure or an unknown version ends in an error report that tells notification-only bundles
 * apart. A separate helper gzips a string into bytes.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

/**
 * Singleton entry point for FCM downstream messages.
 */
public final class FcmPushChannel {
	public static final FcmPushChannel INSTANCE = new FcmPushChannel();

	/**
	 * Parse failures break out of the labelled block rather than returning, so each of them
	 * reaches the notification check at the end; only a parsed message returns early.
	 */
	public static final void dispatchFcmMessage(Bundle bundle) {
		String content;
		AppContextHolder2.logDebug((new StringBuilder())
			.append("[channel] >> PushFcmChannel#onReceiveMessage, content=")
			.append((String) null)
			.append(", extras=")
			.append(bundle)
			.toString());

		// A missing or non-numeric version extra keeps the default of 1; for example "2" gives 2,
		// while "x" logs an error and stays at 1.
		int version = 1;
		String versionStr = bundle.getString("version");
		if(versionStr != null) {
			try {
				version = Integer.valueOf(versionStr);
			} catch (NumberFormatException e) {
				AppContextHolder2.logError("[channel] >> PushFcmChannel#DownstreamDataPackage version is invalid. version=" + versionStr);
			}
		}

		TimestampedMessage downstreamMsg = null;
		content = bundle.getString("msg");

		parse:
		if(!TextUtils.isEmpty(content)) {
			// Version 1 keeps the raw content string and the whole bundle inside the event.
			if(version == 1) {
				PushPayload payload1 = PushPayload.parse(content);
				if(payload1 == null) {
					AppContextHolder2.logError("v1 parse error. pushType=" + 1 + ", content=" + content);
					break parse;
				} else {
					downstreamMsg = new TimedMessageEvent(payload1.pushId, payload1.getSeqid(), content, bundle);
				}
			} else if(version == 2) {
				try {
					// getInt and get throw JSONException when push_type, push_sub_type or
					// push_msg_id_key is absent, which lands in the catch; the opt fields fall
					// back to the receipt time, empty strings, encoding 0, one package and
					// fragment 0.
					JSONObject jObject = new JSONObject(content);
					
					PushDownstreamMsgV2 downstreamMsgV2 = new PushDownstreamMsgV2(
						jObject.optLong("timestamp", System.currentTimeMillis()),
						jObject.getInt("push_type"),
						jObject.getInt("push_sub_type"),
						RxUtils.toLong(jObject.get("push_msg_id_key")),
						jObject.optString("push_msg_content_key"),
						jObject.optString("push_msg_extras"),
						jObject.optInt("push_msg_encode"),
						jObject.optInt("pkg_size", 1),
						jObject.optInt("pkg_frag", 0)
					);
					
					downstreamMsg = downstreamMsgV2;
				} catch(JSONException e) {
					AppContextHolder2.logError((new StringBuilder())
					.append("[channel] >> PushFcmChannel#DownstreamDataPackage v2 parse error. content=")
					.append(content)
					.append(", ").append(e).toString());

					break parse;
				}
			} else {
				AppContextHolder2.logError((new StringBuilder())
				.append("[channel] >> PushFcmChannel#DownstreamDataPackage version error. version=")
				.append(version).toString());

				break parse;
			}
			
			// The processor is read under the registry's lock but used after that lock is
			// released.
			PendingRequestState pendingRequestState;
			ListenerRegistry6 registry = AppContextHolder2.sharedCache;
			synchronized(registry) {
				pendingRequestState = registry.processor;
			}
			
			// Without a pending request state only V1 messages are delivered, to the registry listeners.
			if(pendingRequestState != null) {
				Log.v("hamo-push", "onReceiveMessage, msg=" + downstreamMsg);
				// Only a version 2 message enters this branch; version 1 messages fall through to
				// the listener loop below.
				if(!(downstreamMsg instanceof TimedMessageEvent)) {
					if(downstreamMsg instanceof PushDownstreamMsgV2) {
						PushDownstreamMsgV2 msgV2 = (PushDownstreamMsgV2) downstreamMsg;
						// The statistic with code 100 is reported only once a push config has been
						// set.
						if(AppContextHolder2.pushConfig != null) {
							UidWrapper uidWrapper = CameraUtils2.getUidWrapper(AppContextHolder2.appContext);
							PushStatHelper.reportPushStat(100,
							uidWrapper,
							msgV2.category,
							msgV2.msgId,
							msgV2.pushType,
							msgV2.pushSubType,
							0L,
							"");
						}
						// Handlers are tried in list order, and the first whose canHandle accepts
						// the message gets it on the executor; the rest are not asked.
						ArrayList<PushMsgHandler> listeners = (ArrayList<PushMsgHandler>) pendingRequestState.items;
						Iterator<PushMsgHandler> iterator1 = listeners.iterator();
						do {
							if(!iterator1.hasNext()) {
								break;
							}
							PushMsgHandler listener = iterator1.next();
							if(listener.canHandle(msgV2)) {
								HamoExecutor.post(new ReportTask5(msgV2, listener));
								return;
							}
						} while(true);
					}
					// When no handler accepts the message, the whole pending state takes it
					// through a dispatch task.
					HamoExecutor.post(new PushMsgDispatchTask(pendingRequestState, downstreamMsg));
					return;
				}
			}

			// Reached for version 1 messages whatever the pending state, and for version 2 only
			// when there is no pending state, in which case nothing is delivered.
			if(downstreamMsg instanceof TimedMessageEvent) {
				TimedMessageEvent timedEvent = (TimedMessageEvent) downstreamMsg;
				DecodableMessage notificationMsg = new DecodableMessage(
					timedEvent.timestamp2,
					timedEvent.category,
					timedEvent.pushType,
					timedEvent.pushSubType,
					timedEvent.msgId,
					timedEvent.tag,
					timedEvent.extras,
					null,
					null,
					null);

				// Listeners run synchronously on the caller's thread while holding the
				// AppContextHolder2 class lock, not the registry lock taken above.
				synchronized(AppContextHolder2.class) {
					for(Iterator<EventListener3> iterator = ((ArrayList<EventListener3>) registry.listeners).iterator();
					iterator.hasNext();
					)
					{
						EventListener3 callback = iterator.next();
						callback.onEvent(notificationMsg);
					}
				}
			}
			// Returning here keeps parsed messages out of the error reports below.
			return;
		} else {
			AppContextHolder2.logError("[channel] >> PushFcmChannel#DownstreamDataPackage content invalid. extras=" + bundle);
		}
		
		// A bundle with no usable msg but a notification payload is reported as code 105; anything
		// else is reported as 103.
		content = bundle.getString("notification");
		if(!TextUtils.isEmpty(content)) {
			AppContextHolder2.reportError(105, "fcm message is a notification only, bundle=" + bundle);
		} else {
			AppContextHolder2.reportError(103, "fcm message content is invalid, bundle=" + bundle);
		}
		HashSet<String> invalidTokens = InvalidTokenSet.tokens;
	}

	/**
	 * Returns null for null input; otherwise returns the gzip bytes of the UTF-8 text.
	 */
	public static byte[] compressToBytes(String text) {
		if(text == null) {
			return null;
		}
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		GZIPOutputStream gzip = null;
		try{
			gzip = new GZIPOutputStream(byteArrayOutputStream);
			gzip.write(text.getBytes("UTF-8"));
			gzip.flush();
			gzip.close();
			// The buffer is read only after close, which finishes the deflater and writes the gzip
			// trailer; reading after flush alone would give an incomplete stream.
			byte[] compressed = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			LogFacade.info("bed", "byteArraySize:" + compressed.length);
			return compressed;
		} catch(IOException e) {
			LogFacade.error("bed", "IOException");
			// Compression failed, fall back to the uncompressed bytes.
			return text.getBytes();
		} finally {
			// On success the streams are closed a second time here, which does no harm for either
			// stream; on the exception path this is where they get closed.
			if(gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					LogFacade.error("bed", "close IOException", e);
				}
			}
			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				LogFacade.error("bed", "close IOException", e);
			}
		}
	}

}
