/*
 * Rewrites the host of each outgoing OkHttp request, and optionally its port, from a replacement
 * cache, then passes the request down the chain. A replacement is looked up only when the shared
 * HttpConfig has a host-replace config. If the lookup finds nothing valid, or fails, the original
 * host is kept. Any exception while rewriting keeps the original URL. When the URL text changes,
 * stats keyed by the old URL move to the new one and the change is logged. When the host changes,
 * the current stat record is marked with the new host.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.net.URI;
import java.util.regex.Matcher;

import okhttp3.internal.http.RealInterceptorChain;

public final class HostReplaceInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        okhttp3.HttpUrl url = request.url();
        // Without a URL, or with an empty host, the original request proceeds unchanged at the
        // end.
        if (url != null) {
            // Determine the old host from the request URL
            String oldHost = url.host();
            if (!TextUtils.isEmpty(oldHost)) {
                // Determine the old URL string
                String oldUrl = url.toString();
                String newUrl;
                try {
                    if (!TextUtils.isEmpty(oldUrl)) {
                        String urlHost = new URI(oldUrl).getHost();
                        // Look up a replacement host for the URL's host
                        HttpConfig config = SingletonHolder.config;
                        String targetHost;
                        // With no host-replace config the target is empty, which keeps the URL.
                        // With a config, the cached replacement is used only if it passes
                        // isValidHost; otherwise the URL's own host is used.
                        if (config != null && config.hostReplaceConfig != null) {
                            try {
                                if (HostValidator.cache != null && !TextUtils.isEmpty(urlHost)) {
                                    targetHost = HostValidator.cache.get(urlHost);
                                    if (!HostValidator.isValidHost(targetHost)) {
                                        targetHost = urlHost;
                                    }
                                } else {
                                    targetHost = urlHost;
                                }
                            } catch (Exception e) {
                                // A lookup failure falls back to the current host instead of
                                // aborting the request.
                                targetHost = urlHost;
                            }
                        } else {
                            targetHost = "";
                        }
                        if (!TextUtils.isEmpty(targetHost)) {
                            String hostOnly = targetHost;
                            // A replacement may carry a port after its first colon. For example,
                            // h:8443 splits into host h and port 8443.
                            int colonIdx = targetHost.indexOf(":");
                            if (colonIdx != -1) {
                                hostOnly = targetHost.substring(0, colonIdx);
                            }
                            // The host part must fully match VALID_HOST, or the URL is left as it
                            // was.
                            Matcher matcher = HostPatterns.VALID_HOST.matcher(hostOnly);
                            if (matcher.matches()) {
                                // Only the authority part is changed: the host, and the port when
                                // the replacement carries one.
                                okhttp3.HttpUrl.Builder builder = url.newBuilder().host(hostOnly);
                                if (colonIdx != -1) {
                                    // A non-numeric port makes parseInt throw. The outer catch
                                    // then keeps the old URL.
                                    builder.port(Integer.parseInt(targetHost.substring(colonIdx + 1)));
                                }
                                newUrl = builder.build().toString();
                            } else {
                                newUrl = oldUrl;
                            }
                        } else {
                            newUrl = oldUrl;
                        }
                    } else {
                        newUrl = oldUrl;
                    }
                } catch (Exception e) {
                    // Any failure in this block, including URI parsing of the old URL, keeps the
                    // original URL.
                    newUrl = oldUrl;
                }

                // Re-build request with new URL
                okhttp3.Request newRequest = request.newBuilder().url(newUrl).build();

                // Determine the new host from the new request's URL
                String newHost = null;
                // newHost is read back from the rebuilt request, so it reflects what is actually
                // sent.
                okhttp3.HttpUrl newUrlObj = newRequest.url();
                if (newUrlObj != null) {
                    String host = newUrlObj.host();
                    if (!TextUtils.isEmpty(host)) {
                        newHost = host;
                    }
                }

                // If old/new URLs differ, notify stat managers
                if (oldUrl != null && newUrl != null && !newUrl.equals(oldUrl)) {
                    // Guard against null config
                    HttpConfig statHolder = SingletonHolder.config;
                    if (statHolder != null) {
                        HttpStatConfig statCfg = statHolder.statConfig;
                        // Stat bookkeeping runs only when a stat handler is configured. The log
                        // line below is written either way.
                        if (statCfg != null && statCfg.statHandler != null) {
                            HttpStatManager.Holder.INSTANCE.renameKey(oldUrl, newUrl);

                            HttpStatTracker.getInstance()
                                    .onUrlReplaced(oldUrl, newUrl);
                            HttpImageStats imageStats =
                                   HttpImageStats.Holder.INSTANCE;
                            if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(newUrl)) {
                                BitmapLruCache<String, Integer> imageStatsCache = imageStats.cache;
                                // The image stats entry is moved rather than copied, so its value
                                // now sits only under the new URL key.
                                Integer value = imageStatsCache.get(oldUrl);
                                if (value != null) {
                                    imageStatsCache.remove(oldUrl);
                                    imageStatsCache.put(newUrl, value);
                                }
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("HttpHostReplaceInterceptor oldUrl:");
                    sb.append(oldUrl);
                    sb.append(", newUrl:");
                    sb.append(newUrl);
                    String logMsg = sb.toString();
                    CoroutineSupport.logInfo("BH-HamoHttp", logMsg);
                }

                // If old and new hosts differ, track host replacement
                if (oldHost != null && newHost != null && !oldHost.equalsIgnoreCase(newHost)) {
                    // Hosts are compared ignoring case. A port-only change logs the URL change
                    // above but marks no host replacement here.
                    boolean disabled = SingletonHolder.isConfigDisabled();
                    if (!disabled) {
                        StringBuilder sb = new StringBuilder("old host:");
                        sb.append(oldHost);
                        sb.append(" new host:");
                        sb.append(newHost);
                        String logMsg = sb.toString();
                        CoroutineSupport.logDebug("BH-HttpHostReplace", logMsg);
                    }
                    // The current stat record, if there is one, records which host the request was
                    // sent to.
                    HttpStatRecord currentStat = HttpStatManager2.Holder.INSTANCE.currentStat();
                    if (currentStat != null) {
                        StringBuilder sb = new StringBuilder("mark->markHostReplace: ");
                        sb.append(newHost);
                        sb.append(", url:");
                        sb.append(currentStat.url);
                        String logMsg = sb.toString();
                        CoroutineSupport.logDebug("BH-HttpStatManager", logMsg);
                        currentStat.newHost = newHost;
                    }
                }

                // The rebuilt request is sent even when its URL equals the old one.
                return chain.proceed(newRequest);
            }
        }
        return chain.proceed(request);
    }
}
