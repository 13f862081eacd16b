/*
 * OkHttp interceptor that records timing and outcome stats per request. Before the call it works
 * out a QUIC group, a proxy state, a large-body flag and a forced-proxy flag, then builds a masked
 * key from the URL and stores a new HttpStat in ConfigHolder's key map and thread-local. After
 * chain.proceed it fills either success fields or an error code and hands the stat to
 * HttpStatCollector at most once. It then drops the stat from the map and the thread-local.
 * Request and response pass through unchanged, and any exception is rethrown.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.internal.http.RealInterceptorChain;

public final class HttpStatInterceptor2 implements okhttp3.Interceptor {
   @Override
   public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
      // Everything runs inside one try, so any Throwable, checked or not, leaves through
      // sneakyThrow as the same object; this includes the IOException rethrown below.
      try {
         okhttp3.Request request = chain.request();
         HttpUrl url = HttpUrl.parse(request.url().toString());
         NetworkState state = SingletonHolder.config;
         QuicGroupProvider quicProvider;
         int quicGroup;
         // quicGroup comes from the current NetworkState's provider; with no state or no provider
         // it is 0.
         if (state != null && (quicProvider = state.quicGroupProvider) != null) {
            quicGroup = ((QuicManager.GroupProviderImpl) quicProvider).outer.quicGroup;
         } else {
            quicGroup = 0;
         }

         // proxyState records the first failing check: -2 unparsable URL, -3 no NetworkState, -4
         // no proxy policy, -7 no remote service or proxy disabled, -5 local port 0. Past all
         // checks it is 1 when the policy proxies this host, else 0.
         int proxyState;
         if (url == null) {
            proxyState = -2;
         } else if (state == null) {
            proxyState = -3;
         } else {
            ProxyPolicy policy = state.proxyPolicy;
            if (policy == null) {
               proxyState = -4;
            } else {
               HttpImpl.ProxyPolicyImpl proxyPolicy = (HttpImpl.ProxyPolicyImpl) policy;
               HttpImpl http = proxyPolicy.outer;
               if (http.remoteService != null) {
                  ProxyWrapper proxy = ProxyWrapper.InstanceHolder.INSTANCE;
                  if (proxy.isEnable()) {
                     if (http.remoteService != null && proxy.getLocalServerPort() != 0) {
                        if (!proxyPolicy.shouldProxy(url.host)) {
                           proxyState = 0;
                        } else {
                           proxyState = 1;
                        }
                     } else {
                        proxyState = -5;
                     }
                  } else {
                     proxyState = -7;
                  }
               } else {
                  proxyState = -7;
               }
            }
         }

         okhttp3.RequestBody body = request.body();
         boolean large;
         // The large flag is set only when the body exists and its contentLength() value is above
         // 16384.
         if (body != null && body.contentLength() > 16384L) {
            large = true;
         } else {
            large = false;
         }

         // forceAntibanProxy is 1 only when the request's Map tag holds the string 1 under
         // forceAntibanProxy; a missing tag, a missing key or any other value gives 0.
         Object tag = request.tag(Map.class);
         String forceValue = null;
         if (tag instanceof Map) {
            forceValue = (String) ((Map) tag).get("forceAntibanProxy");
         }

         int forceAntibanProxy;
         if ("1".equals(forceValue)) {
            forceAntibanProxy = 1;
         } else {
            forceAntibanProxy = 0;
         }

         // holder is shared across requests: statsByKey maps stat keys to live stats, and
         // threadStat ties a stat to the calling thread.
         ConfigHolder holder = ConfigHolder.Holder.INSTANCE;
         String empty = "";
         if (url != null) {
            String rawUrl = url.url;
            HttpStat stat;
            // An empty URL string, or a key that ends up empty, means no HttpStat is created or
            // logged for this request.
            if (!TextUtils.isEmpty(rawUrl)) {
               // Builds a stat key without the query, with long or file-like paths and known domains masked
               String key;
               sanitize: {
                  if (!TextUtils.isEmpty(rawUrl)) {
                     // 63 is the '?' that starts the query, so keys do not vary with query
                     // parameters.
                     int queryIndex = rawUrl.indexOf(63);
                     if (queryIndex >= 0) {
                        key = rawUrl.substring(0, queryIndex);
                     } else {
                        key = rawUrl;
                     }
                     URI uri;
                     try {
                        uri = new URI(key);
                     } catch (Throwable e) {
                        // If the query-free string is not a valid URI, the key stays that string
                        // with no path or domain masking.
                        break sanitize;
                     }
                     String path = uri.getPath();
                     int dotIndex = path.lastIndexOf(46);
                     String suffix;
                     if (dotIndex > 0) {
                        suffix = path.substring(dotIndex);
                     } else {
                        suffix = "";
                     }
                     // Path masking applies when the path is over 25 chars or ends in a dot suffix
                     // of 2 to 5 chars, dot included. For /v1/pic.png the suffix .png has length
                     // 4, so the key becomes scheme and host plus /removed-path.
                     if (path.length() > 25 || suffix.length() >= 2 && suffix.length() <= 5) {
                        // Searching from index 8 skips the slashes after the scheme, so the slash
                        // found starts the path.
                        int slashIndex = key.indexOf("/", 8);
                        if (slashIndex > 0) {
                           key = key.substring(0, slashIndex) + "/removed-path";
                        }
                     }
                     // The host's suffix from its first dot, e.g. .b.c for host a.b.c, is looked
                     // up in replaceDomains. On a match the host text in the key becomes
                     // replace-domain.b.c.
                     String host = uri.getHost();
                     if (host != null) {
                        int hostDotIndex = host.indexOf(".");
                        if (hostDotIndex != -1) {
                           String domainSuffix = host.substring(hostDotIndex);
                           if (holder.replaceDomains.contains(domainSuffix)) {
                              key = key.replace(host, "replace-domain" + domainSuffix);
                           }
                        }
                     }
                  } else {
                     key = null;
                  }
               }

               if (!TextUtils.isEmpty(key)) {
                  stat = new HttpStat();
                  stat.key = key;
                  System.currentTimeMillis();
                  stat.startTime = SystemClock.elapsedRealtime();
                  stat.url = rawUrl;
                  String extension;
                  // extension is the text after the path's last dot, but only when no slash
                  // follows that dot: /a/b.png gives png, /dir.v2/file gives empty. A parse
                  // failure or a null path also gives empty.
                  found: {
                     parse: {
                        if (!TextUtils.isEmpty(rawUrl)) {
                           URI uri;
                           try {
                              uri = new URI(rawUrl);
                           } catch (Throwable e) {
                              break parse;
                           }
                           String path = uri.getPath();
                           if (path != null) {
                              int dotIndex = path.lastIndexOf(46);
                              if (path.lastIndexOf(47) > dotIndex) {
                                 dotIndex = -1;
                              }
                              if (dotIndex != -1) {
                                 extension = path.substring(dotIndex + 1);
                                 break found;
                              }
                           }
                        }
                     }
                     extension = "";
                  }
                  stat.extension = extension;
                  // The stat goes both into the key map and into this thread's slot; the cleanup
                  // after the call removes both.
                  holder.statsByKey.put(key, stat);
                  holder.threadStat.set(stat);
               } else {
                  stat = null;
               }
            } else {
               stat = null;
            }

            // Start fields are set once per stat, and startTime is taken again just before the
            // call proceeds.
            if (stat != null && !stat.started) {
               StringBuilder startMessage = new StringBuilder();
               startMessage.append("mark->onStart url:");
               startMessage.append(url);
               startMessage.append(", quicGroup: ");
               startMessage.append(quicGroup);
               startMessage.append(", proxyState: ");
               startMessage.append(proxyState);
               startMessage.append(", large: ");
               startMessage.append(large);
               startMessage.append(" forceAntibanProxy: ");
               startMessage.append(forceAntibanProxy != 0);
               CoroutineSupport.logDebug("BH-HttpStatManager", startMessage.toString());
               stat.startTime = SystemClock.elapsedRealtime();
               stat.started = true;
               stat.quicGroup = quicGroup;
               stat.proxyState = proxyState;
               stat.forceAntibanProxy = forceAntibanProxy;
               stat.large = large;
            }
         }

         holder.currentStat();

         okhttp3.Response response;
         try {
            response = chain.proceed(request);
         } catch (IOException e) {
            // When no network is available the stat is marked invalid. Only a started, valid, not
            // yet reported stat gets failure fields and is sent to HttpStatCollector.
            HttpStat failedStat = holder.currentStat();
            if (failedStat != null) {
               if (!NetworkUtils.isNetworkAvailable()) {
                  failedStat.invalid = true;
               }

               if (failedStat.started && !failedStat.invalid && !failedStat.reported) {
                  failedStat.success = false;

                  try {
                     failedStat.exceptionName = e.getClass().getSimpleName();
                  } catch (Exception ignored) {
                  }

                  // Codes by exception type: 1001 UnknownHostException, 1002
                  // SocketTimeoutException, 1003 SSLException, 1000 any other IOException.
                  String exceptionType;
                  if (!(e instanceof UnknownHostException)) {
                     if (!(e instanceof SocketTimeoutException)) {
                        if (e instanceof SSLException) {
                           failedStat.statusCode = 1003;
                           exceptionType = "SSLException";
                        } else {
                           failedStat.statusCode = 1000;
                           exceptionType = "UnknownException";
                        }
                     } else {
                        failedStat.statusCode = 1002;
                        exceptionType = "SocketTimeoutException";
                     }
                  } else {
                     failedStat.statusCode = 1001;
                     exceptionType = "UnknownHostException";
                  }

                  // elapsedRealtime is monotonic, so wall-clock changes during the call do not
                  // skew durations.
                  failedStat.duration = SystemClock.elapsedRealtime() - failedStat.startTime;
                  StringBuilder builder = new StringBuilder();
                  builder.append("mark->onFailure url:");
                  builder.append(failedStat.url);
                  builder.append(", exception:");
                  builder.append(exceptionType);
                  builder.append(", valid:");
                  StringBuilder failureMessage = builder.append(!failedStat.invalid);
                  // canceled is true when the message contains Canceled; a null message counts as
                  // empty and gives false.
                  failedStat.canceled = (e.getMessage() != null ? e.getMessage() : empty).contains("Canceled");
                  CoroutineSupport.logErrorWithStack("BH-HttpStatManager", failureMessage.toString(), e);
                  failedStat.reported = true;
                  HttpStatCollector.InstanceHolder.INSTANCE.addStat(failedStat);
               }

               // Cleanup runs whether or not the stat was reported. It removes the thread's stat
               // from the map by key and clears the thread-local, so a later request on this
               // thread does not see it.
               ThreadLocal<HttpStat> threadStat = holder.threadStat;
               HttpStat current = threadStat.get();
               if (current != null && !TextUtils.isEmpty(current.key)) {
                  holder.statsByKey.remove(current.key);
               }

               threadStat.remove();
            }

            // The original exception is rethrown, so callers still see the failure.
            throw e;
         }

         // cacheResponse() is non-null when OkHttp answered from its cache.
         boolean fromCache = response.cacheResponse() != null;
         String protocol = response.protocol().toString();
         HttpStat responseStat = holder.currentStat();
         if (responseStat != null) {
            if (!NetworkUtils.isNetworkAvailable()) {
               responseStat.invalid = true;
            }

            // Mirrors the failure path: the same invalid and reported guards apply, then code,
            // protocol, duration and cache flag are stored and the stat is sent once.
            if (responseStat.started && !responseStat.invalid && !responseStat.reported) {
               responseStat.success = true;
               responseStat.statusCode = response.code();
               responseStat.protocol = protocol;
               responseStat.duration = SystemClock.elapsedRealtime() - responseStat.startTime;
               responseStat.fromCache = fromCache;
               StringBuilder responseMessage = new StringBuilder();
               responseMessage.append("mark->onResponse, url:");
               responseMessage.append(responseStat.url);
               responseMessage.append(", resProtocol: ");
               responseMessage.append(protocol);
               responseMessage.append(", statusCode:");
               responseMessage.append(responseStat.statusCode);
               responseMessage.append(", valid:");
               responseMessage.append(!responseStat.invalid);
               responseMessage.append(", during: ");
               responseMessage.append(responseStat.duration);
               responseMessage.append(", cache: ");
               responseMessage.append(responseStat.fromCache);
               CoroutineSupport.logDebug("BH-HttpStatManager", responseMessage.toString());
               if (responseStat.started && !responseStat.invalid && !responseStat.reported) {
                  responseStat.reported = true;
                  HttpStatCollector.InstanceHolder.INSTANCE.addStat(responseStat);
               }
            }

            ThreadLocal<HttpStat> threadStat = holder.threadStat;
            HttpStat current = threadStat.get();
            if (current != null && !TextUtils.isEmpty(current.key)) {
               holder.statsByKey.remove(current.key);
            }

            threadStat.remove();
         }

         return response;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
