/*
 * Serves cached web resources from memory and disk. The constructor records the directory layout
 * in static fields and creates those directories. It also removes two older folders under
 * filesDir, sizes a byte LRU from WebPreloadManager.instance.maxCacheBytes and initializes
 * FileDownloadManager. resolveType returns a mode (3, 1, 2 or -1) whose values match the cases
 * lookup switches on. lookup finds a ResourceCache entry in the map for that mode and hands it to
 * buildResponse, which gets the bytes from fillResponse: from the LRU keyed by md5, or from the
 * file at localPath.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.webcache.core.cache.model.CacheReponse;
import sg.cymeza.voicechat.webcache.download.FileDownloadManager;

public final class WebCacheManager {

    public final Context context;
    public final ByteLruCache memoryCache;

    public String basePath;
    /**
     * ResourceCache entries keyed by normalized URL; lookup mode 3 reads them with the request
     * URL, while resolveType tests them with the page URL.
     */
    public final ConcurrentHashMap exactEntries = new ConcurrentHashMap<>();
    /**
     * Maps a URL path to a group key in pathGroups, the first of the two steps in mode 1.
     */
    public final ConcurrentHashMap pathEntries = new ConcurrentHashMap<>();
    /**
     * Group key to a List of ResourceCache entries that lookup mode 1 scans in order.
     */
    public final ConcurrentHashMap pathGroups = new ConcurrentHashMap<>();
    /**
     * Normalized URL to a List of ResourceCache entries for mode 2; unlike the other maps this is
     * a plain HashMap.
     */
    public final HashMap hostEntries = new HashMap();

    /**
     * These are static, so each new instance overwrites the paths for all code reading them.
     */
    public static String baseDir;
    public static String resourceDir;
    public static String configDir;
    public static String rootDir;
    public static String tmpDir;

    public WebCacheManager(Context context, String filesDir, String roamingPath, String dataPath) {
        this.context = context;

        rootDir = dataPath;
        tmpDir = dataPath + File.separator + "tmp";

        baseDir = roamingPath;
        resourceDir = baseDir + File.separator + "resources";
        configDir = baseDir + File.separator + "configs";

        List paths = Arrays.asList(baseDir, resourceDir, configDir, rootDir, tmpDir);
        Iterator it = paths.iterator();
        // The outer loop runs once, because its body ends in return after the directory pass.
        while(true) {
            while(it.hasNext()) {
                String dirPath = (String) it.next();
                // A null rootDir or baseDir, from a null argument, is skipped rather than passed
                // to File.
                if(dirPath == null) {
                    // Do nothing
                } else {
                    File dir = new File(dirPath);
                    if(!dir.exists()) {
                        // mkdirs also creates missing parents, and its result is not checked.
                        dir.mkdirs();
                    }
                }
            }

            // Deletion failures are only logged, so construction still completes.
            try {
                FileUtils5.INSTANCE.deleteRecursively(filesDir + File.separator + "webcache");
                FileUtils5.INSTANCE.deleteRecursively(filesDir + File.separator + "basiclib");
            } catch (Exception e) {
                LogFacade.error("CacheManager", e.toString());
            }

            this.memoryCache = new ByteLruCache(WebPreloadManager.instance.maxCacheBytes);

            FileDownloadManager.init(context);
            return;
        }
    }

    /**
     * True only when the string parses as a URL whose protocol is exactly http or https; a
     * malformed string gives false instead of throwing.
     */
    public static boolean isHttpUrl(String url) {
        try {
            URL checker = new URL(url);
            if ("http".equals(checker.getProtocol()) || "https".equals(checker.getProtocol())) {
                return true;
            }
        } catch (MalformedURLException e) {
            // Do nothing
        }
        return false;
    }

    /**
     * Returns null when the bytes cannot be loaded or any later step throws, such as parsing
     * invalid header JSON.
     */
    public final CacheReponse buildResponse(ResourceCache fs) {
        CacheReponse response = new CacheReponse();
        try {
            if (!fillResponse(response, fs)) {
                return null;
            }
            String mime = fs.mime;
            // Without a stored mime, it is guessed from the URL extension; for example, a URL
            // ending in logo.png gives png and then image/png.
            if (TextUtils.isEmpty(mime)) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fs.url));
            }
            response.setResMime(mime);
            response.setResEncoding(Charset.defaultCharset().name());
            // Stored header JSON replaces the defaults entirely, and each value is turned into a
            // string, so {"max-age":60} maps max-age to "60".
            String headerJson = fs.header;
            if (headerJson != null) {
                JSONObject json = new JSONObject(headerJson);
                HashMap headerMap = new HashMap();
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    headerMap.put(key, json.get(key).toString());
                }
                response.setResHeader(headerMap);
            } else {
                // Without stored headers, a wildcard CORS header and the resolved mime as
                // content-type are sent.
                HashMap headerMap = new HashMap();
                headerMap.put("access-control-allow-origin", "*");
                headerMap.put("content-type", mime);
                response.setResHeader(headerMap);
            }
            return response;
        } catch (Exception e) {
            WebCacheLog.logError(e.toString());
            return null;
        }
    }

    /**
     * Puts the resource bytes into response and returns whether that worked. On a memory miss it
     * reads the file at localPath and stores the bytes under md5, so the next call for the same
     * md5 is served from memory.
     */
    public final boolean fillResponse(CacheReponse response, ResourceCache fs) {
        try {
            String md5 = fs.md5;
            String key = fs.localPath;
            ByteLruCache cache = this.memoryCache;

            BytesHolder holder = cache.get(md5);
            String url = fs.url;
            boolean success = true;
            // A memory hit never opens the file, so changes on disk are not seen while the md5
            // entry stays in the LRU.
            if (holder != null) {
                try {
                    WebCacheLog.logInfo("CacheManager >> CacheEffect >> Decode from memory: " + url);
                    response.setResByte(holder.data);
                    return true;
                } catch (Exception e) {
                    WebCacheLog.logError(e.toString());
                    return false;
                }
            } else {
                try {
                    File file = new File(key);
                    // A missing file is a plain miss: false is returned and nothing is cached.
                    if (!file.exists()) {
                        success = false;
                    } else {
                        InputStream inputStream = new FileInputStream(file);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];

                        int len;
                        // read returns -1 only at end of stream; each chunk of up to 4096 bytes is
                        // appended.
                        while ((len = inputStream.read(buffer)) > -1) {
                            outputStream.write(buffer, 0, len);
                        }

                        outputStream.flush();
                        response.setResByte(outputStream.toByteArray());
                        inputStream.close();
                        outputStream.close();
                    }
                } catch (Exception e) {
                    WebCacheLog.logError(e.toString());
                    success = false;
                }

                try {
                    WebCacheLog.logInfo("CacheManager >> CacheEffect >> Decode from raw file: " + url);
                    // Only a successful read is cached, though the log line above is written
                    // either way.
                    if (success) {
                        BytesHolder data = new BytesHolder();
                        data.data = response.getResByte();
                        cache.put(md5, data);
                    }

                    return success;
                } catch (Exception e) {
                    WebCacheLog.logError(e.toString());
                    return false;
                }
            }
        } catch (Exception e) {
            WebCacheLog.logError(e.toString());
            return false;
        }
    }

    public final synchronized void clear() {

    }

    /**
     * Takes its mode from resolveType, with page and request URLs in the reverse order of
     * resolveType's parameters. Both URLs are normalized by ZlibCompressUtil.getBaseUrl; an empty
     * result for either, an unknown mode or any exception gives null.
     */
    public final CacheReponse lookup(int type, String pageUrl, String requestUrl) {
        try {
            String normalizedUrl = ZlibCompressUtil.getBaseUrl(requestUrl);
            String normalizedPageUrl = ZlibCompressUtil.getBaseUrl(pageUrl);
            if (!TextUtils.isEmpty(normalizedPageUrl) && !TextUtils.isEmpty(normalizedUrl)) {
                ResourceCache fs;
                switch(type) {
                    case 1:
                        ConcurrentHashMap filter = this.pathEntries;
                        String path;
                        try {
                            // Mode 1 keys on the path of the page URL; a non-HTTP or unparsable
                            // page URL yields no path and so no match.
                            if(this.isHttpUrl(normalizedPageUrl)) {
                                URL url = new URL(normalizedPageUrl);
                                path = (String) filter.get(url.getPath());
                            } else {
                                path = null;
                            }
                        } catch (Exception e) {
                            path = null;
                        }
                        if (!TextUtils.isEmpty(path)) {
                            List entries = (List)this.pathGroups.get(path);
                            if (entries != null && entries.size() > 0) {
                                Iterator it = entries.iterator();
                                while(it.hasNext()) {
                                    fs = (ResourceCache) it.next();
                                    String entryUrl = fs.url;
                                    // Entries match by substring. An entry url contained in the
                                    // request, say .../app inside .../app.js, is served only if it
                                    // is equal or the host filter accepts the request.
                                    if (!TextUtils.isEmpty(entryUrl) && normalizedUrl.contains(entryUrl)) {
                                        if (entryUrl.equals(normalizedUrl)) {
                                            return this.buildResponse(fs);
                                        }

                                        HostFilter domainFilter = WebPreloadManager.instance.hostFilter;
                                        if (domainFilter != null && domainFilter.test(normalizedUrl)) {
                                            return this.buildResponse(fs);
                                        }
                                        // Only the first entry contained in the request url is considered
                                        return null;
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // Mode 2 looks up the page URL and needs an entry whose url equals the
                        // request exactly; the first such entry wins.
                        List pool = (List)this.hostEntries.get(normalizedPageUrl);
                        if (pool != null && pool.size() > 0) {
                            Iterator it = pool.iterator();
                            while(it.hasNext()) {
                                fs = (ResourceCache)it.next();
                                String entryUrl = fs.url;
                                if (!TextUtils.isEmpty(entryUrl) && entryUrl.equals(normalizedUrl)) {
                                    return buildResponse(fs);
                                }
                            }
                        }
                        break;
                    case 3:
                        // Mode 3 is a single exact lookup by the normalized request URL.
                        fs = (ResourceCache)this.exactEntries.get(normalizedUrl);
                        if (fs != null) {
                            return buildResponse(fs);
                        }
                        break;
                }

                return null;
            } else {
                return null;
            }
        } catch (Exception exception) {
            WebCacheLog.logInfo(exception.toString());
            return null;
        }
    }

    /**
     * Picks the cache mode, checked in order: 3 when the normalized page URL is in exactEntries, 1
     * when the request URL's path is in pathEntries, 2 when the normalized request URL is in
     * hostEntries, otherwise -1. A non-HTTP scheme or an unparsable request URL gives -1.
     */
    public final int resolveType(String requestUrl, String pageUrl) {
        int cacheMode;
        try {
            URL url = new URL(requestUrl);
            if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https")) {
                cacheMode = -1;
                return cacheMode;
            }

            String normalizedUrl = ZlibCompressUtil.getBaseUrl(requestUrl);
            String normalizedPageUrl = null;
            // pageUrl is optional; when it is empty, mode 3 is never chosen.
            if (!TextUtils.isEmpty(pageUrl)) {
                normalizedPageUrl = ZlibCompressUtil.getBaseUrl(pageUrl);
            }

            if (!TextUtils.isEmpty(normalizedPageUrl) && this.exactEntries.containsKey(normalizedPageUrl)) {
                cacheMode = 3;
                return cacheMode;
            }

            ConcurrentHashMap lookup = this.pathEntries;

            // Errors from the path check are swallowed so the mode 2 check still runs.
            try {
                if(this.isHttpUrl(normalizedUrl)) {
                    url = new URL(normalizedUrl);
                    if (lookup.containsKey(url.getPath())) {
                        cacheMode = 1;
                        return cacheMode;
                    }
                }
            } catch (Exception e) {}

            if (this.hostEntries.containsKey(normalizedUrl)) {
                cacheMode = 2;
                return cacheMode;
            }
        } catch (Exception e) {
            WebCacheLog.logInfo(e.toString());
        }

        cacheMode = -1;
        return cacheMode;
    }

}
