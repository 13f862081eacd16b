/*
 * Carries an OkHttp request over the long-lived session channel instead of a direct HTTP
 * connection, and hands the reply back as an OkHttp Response. sendRequest copies the URL without
 * its query, the body, method, client IP, query parameters and headers into a PCS_HttpsReqV2. It
 * then sends that through SessionManager2's default request path. The anonymous callback rebuilds
 * a Response from the PCS_HttpsResV2. The caller's callback gets null on timeout or when the send
 * is refused. The class keeps no state, so the shared INSTANCE can be used from any caller.
 */
package com.yy.sdk.http.httplinkd;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Protocol;

import sg.cymeza.voicechat.BlastGiftHelper;
import okio.Buffer;
import sg.cymeza.voicechat.CallRecord;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MarkerInterface16;
import okhttp3.MediaType;
import sg.cymeza.voicechat.ResultWaiter;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.UserInfoHelper;
import sg.cymeza.voicechat.sdk.network.proto.https.PCS_HttpsReqV2;
import sg.cymeza.voicechat.sdk.network.proto.https.PCS_HttpsResV2;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class HttpLinkdChannel implements MarkerInterface16 {
   public static final HttpLinkdChannel INSTANCE = new HttpLinkdChannel();

   public final void sendRequest(final okhttp3.Request request, final ResultWaiter.ResultCallback<okhttp3.Response, IOException> callback) {
      PCS_HttpsReqV2 reqProto = new PCS_HttpsReqV2();
      reqProto.appId = 126;
      String urlStr = request.url().toString();

      int index = urlStr.indexOf("?");
      if (index < 0) {
         index = urlStr.length();
      }

      reqProto.url = urlStr.substring(0, index);
      Buffer bodyBuffer = new Buffer();
      RequestBody body = request.body();
      // A request without a body still gets a non-null zero-length array, so the proto always has
      // a body to encode.
      if (body == null) {
         reqProto.body = new byte[0];
      } else {
         try {
            body.writeTo(bodyBuffer);
         } catch (IOException e) {
            LogFacade.error("HttpLinkdChannel", "get body fail:" + request);
         }

         // readByteArray drains whatever writeTo put in the buffer; if writeTo threw partway, that
         // partial content is what is sent.
         reqProto.body = bodyBuffer.readByteArray();
      }

      reqProto.method = request.method();
      reqProto.clientIp = BlastGiftHelper.intToIpString(UserInfoHelper.getLoginState());
      // The client config request is sent as a web request, everything else as a command
      boolean isCommand = !urlStr.contains("abconfig/config/getClientConfigs");
      // These values match PCS_HttpsReq.REQ_TYPE_COMMOND (1) and REQ_TYPE_WEB (0).
      byte reqType;
      if (isCommand) {
         reqType = (byte)1;
      } else {
         reqType = (byte)0;
      }

      reqProto.reqType = reqType;
      // params and headerMap are the proto's own maps, so the putAll calls below write straight
      // into the outgoing message.
      HashMap<String, String> params = reqProto.params;
      Map<String, String> queryParams = new HashMap<>();
      HttpUrl url = request.url();
      Iterator<String> nameIterator = url.queryParameterNames().iterator();

      // Only the first value of each parameter name is kept. Name-only parameters with a null
      // value are dropped.
      while(nameIterator.hasNext()) {
         String name = nameIterator.next();
         String value = url.queryParameter(name);
         if (value != null) {
            queryParams.put(name, value);
         }
      }

      params.putAll(queryParams);
      HashMap<String, String> headerMap = reqProto.headers;
      Map<String, String> headers = new HashMap<>();
      Headers requestHeaders = request.headers();
      // The case-insensitive set merges names that differ only in case, keeping the first
      // spelling. Headers.get returns the last value for a name, so "Accept: a" then "accept: b"
      // yields {Accept=b}.
      Set<String> headerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
      int headerCount = requestHeaders.size();

      for(int i = 0; i < headerCount; ++i) {
         headerNames.add(requestHeaders.name(i));
      }

      Iterator<String> headerIterator = Collections.unmodifiableSet(headerNames).iterator();

      while(headerIterator.hasNext()) {
         String name = headerIterator.next();
         String value = requestHeaders.get(name);
         if (value != null) {
            headers.put(name, value);
         }
      }

      headerMap.putAll(headers);
      reqProto.traceId = "";
      LogFacade.debug("HttpLinkdChannel", "http linkd reqv2:" + reqProto);
      // A false result means the request was never handed to the session, so neither onResponse
      // nor onTimeout will follow and the failure is reported below instead.
      boolean res = SessionManager2.getInstance().sendRequestDefault(reqProto, new RequestCallback<PCS_HttpsResV2>() {
         @Override
         public void onResponse(PCS_HttpsResV2 response) {
            LogFacade.debug("HttpLinkdChannel", "http linkd resv2:" + response);
            // The lookup on the proto's HashMap is case-sensitive, so a reply that spells the
            // header "content-type" gets a null media type.
            String contentType = response.headers.get("Content-Type");
            MediaType mediaType;
            if (contentType == null) {
               mediaType = null;
            } else {
               mediaType = MediaType.parse(contentType);
            }

            okhttp3.Response.Builder builder = new okhttp3.Response.Builder();
            builder.request(request);
            // The proto reply carries no protocol or status message, so fixed values fill these
            // required builder fields.
            builder.protocol(Protocol.HTTP_2);
            builder.message("");
            // response.body must be non-null here because its length is read for the body's
            // content length.
            byte[] bodyBytes = response.body;
            Buffer buffer = new Buffer();
            buffer.write(bodyBytes);
            builder.body(new CallRecord(mediaType, (long)bodyBytes.length, buffer));
            builder.code(response.status_code);

            // Every reply header is copied with addHeader, in the HashMap's iteration order.
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
               String key = entry.getKey();
               String value = entry.getValue();
               builder.addHeader(key, value);
            }

            LogFacade.error("HttpLinkdChannel", response.toString());
            if (callback != null) {
               // The Response is built only when there is a callback to receive it.
               okhttp3.Response httpResponse = builder.build();
               callback.onResult(httpResponse);
            }
         }

         @Override
         public void onTimeout() {
            // On timeout the caller receives null rather than an exception, the same signal used
            // when the send is refused.
            LogFacade.error("HttpLinkdChannel", "http linkd channel resv2 timeout:" + String.valueOf(request));
            if (callback != null) {
               callback.onResult(null);
            }

         }
      });
      if (!res) {
         LogFacade.error("HttpLinkdChannel", "http linkd channel req fail");
         if (callback != null) {
            callback.onResult(null);
         }
      }

   }
}
