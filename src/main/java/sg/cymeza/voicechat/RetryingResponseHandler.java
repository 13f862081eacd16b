/*
 * Response callback for one protocol request that retries by sending again. onSuccess parses the
 * JSON reply: type 0 decodes "content" into the class of the callback's new instance and delivers
 * it, type 2 reports a timeout, and any other type or parse error sends the request again.
 * onFailure also sends again. Each resend stores the boolean result of sendRequestEntity in
 * resultHolder[0], so the caller can read it through the shared array. This handler keeps no retry
 * count.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.debugtool.protocoltool.SerialProtoSource;

public final class RetryingResponseHandler implements ProtocolUtil.Callback {

	public final SerialProtoSource   protoSource;
	/**
	 * Single-element array shared with the caller; slot 0 receives the result of the latest
	 * resend.
	 */
	public final boolean[]           resultHolder;
	public final IProtocol           protocol;
	public final RequestOptions      requestContext;
	public final String              url;
	public final RequestCallback     callback;

	public RetryingResponseHandler(
		SerialProtoSource protoSource, boolean[] resultHolder,
		IProtocol protocol, RequestOptions requestContext, String url,
		RequestCallback callback
	) {
		this.protoSource = protoSource;
		this.resultHolder = resultHolder;
		this.protocol = protocol;
		this.requestContext = requestContext;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(String response) {
		String url = this.url;
		RequestOptions context = this.requestContext;
		IProtocol reqBody = this.protocol;
		SerialProtoSource self = this.protoSource;
		boolean[] nicmHolder = this.resultHolder;
		RequestCallback callback = this.callback;
		// Marks whether onResponse was reached, so an exception thrown inside the caller's
		// callback is logged instead of causing a resend.
		boolean delivered = false;
		try {
			JSONObject json = new JSONObject(response);
			// optInt returns 0 when "type" is missing or not numeric, so a reply without it is
			// treated as a success.
			int type = json.optInt("type");
			if (type == 0) {
				// successful, parse as defined json format
				String content = json.optString("content");
				// callback
				if (callback != null) {
					// The new instance is used only for its class, which tells Gson what to build
					// from the content string.
					Object returnInst = callback.getNewInstance();
					Object beanObj = GsonUtils.jsonToBean(returnInst.getClass(), content);
					IProtocol bean = (IProtocol) beanObj;
					delivered = true;
					callback.onResponse(bean);
				}
			} else if (type == 2) {
				// With a null callback, type 0 and type 2 both end with nothing delivered and no
				// resend.
				if (callback != null) {
					callback.onTimeout();
				}
			} else {
				// resend
				nicmHolder[0] = self.sendRequestEntity(reqBody, context, url, callback);
			}
		} catch (Exception e) {
			if (delivered) {
				LogFacade.error("SerialProtoSource", "onResponse failed for " + url, e);
				return;
			}
			// resend
			nicmHolder[0] = self.sendRequestEntity(reqBody, context, url, callback);
		}
	}

	@Override
	public final void onFailure() {
		// resend
		boolean retrying = this.protoSource.sendRequestEntity(this.protocol, this.requestContext, this.url, this.callback);
		// write back
		this.resultHolder[0] = retrying;
	}
}
