/*
 * Queues statistic records, stores them through StatCacheDb and uploads them with okhttp as POST
 * bodies that are gzipped and AES-encrypted when those steps succeed. onFrameList saves each
 * record and puts high-priority ones into priorityQueue. trySendContent is guarded by a one-permit
 * semaphore; it refills that queue from the database only when both it and sendingQueue are empty,
 * marks items as in flight and posts them through sendStatCache and postCompressedData.
 * sendContent enqueues each call and, while the network is marked available, resends a failed one
 * up to four times. The outcome comes back through SendCallback, where StatSendCallback schedules
 * follow-up tasks. Network return, foreground entry and onStateChanged run delayCheckTask, which
 * can limit database loads to rows created since delaySendTime before it tries a send.
 */
package sg.cymeza.voicechat;

import okhttp3.MediaType;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.stat.database.StatCacheDao;
import okhttp3.Call;
import okhttp3.Callback;

public final class StatHttpSender implements AudioStreamListener, ConnectionRequest {
   /**
    * Lower bound on create_time for the second query in loadStatCache. delayCheckTask sets it from
    * StatCacheDbManager.getDivideTime, and 0 lets that query match every row.
    */
   public long delaySendTime;
   public volatile StatHttpSender.DelaySendScheduler delaySender = null;
   /**
    * postCompressedData reads this key only while AesCipher.cipher is still null; once that shared
    * cipher exists, it is reused as it is.
    */
   public volatile AesCipher encryptor = new AesCipher("AES_KEY_16_BYTES".getBytes());
   /**
    * Grows by one on each failed attempt, retries included, and goes back to 0 on a 200 or 400
    * reply. SendFailTask retries only while it is below 20.
    */
   public int failedCount = 0;
   public boolean networkAvailable;
   /**
    * When true, trySendContent stops unless networkAvailable or a fresh connectivity check reports
    * a network.
    */
   public boolean networkCheckEnabled = false;
   /**
    * Set by onStateChanged. While it is true, a loadStatCache call with dauOnly set stops after
    * the rows of priority 99 and higher.
    */
   public boolean onlyCheckDauCache = false;
   public boolean sendEnabled;
   /**
    * Set on entering the background when background sending is not allowed; trySendContent does
    * nothing while it is true.
    */
   public boolean sendPaused;
   public boolean canSendInBackground = true;
   public volatile JSONObject backupHosts;
   public volatile ExternDns externDns;
   public volatile SenderCallback senderCallback;
   public volatile StatSendResultCallback sendResultCallback;
   /**
    * The delayCheckTask run last submitted by onStateChanged, kept so the next call can cancel it
    * if it has not finished.
    */
   public Future scheduledTask = null;
   /**
    * Items waiting to be sent, in StatCacheDao's natural order. trySendContent polls from here and
    * refills it from the database only when this queue and sendingQueue are both empty.
    */
   public final PriorityBlockingQueue<StatCacheDao> priorityQueue = new PriorityBlockingQueue<>();
   /**
    * Clears expired rows, decides whether older data must wait, then tries a send. It is queued on
    * network return, on foreground entry and by onStateChanged.
    */
   public final Runnable delayCheckTask = new Runnable() {
      @Override
      public final void run() {
         // The sender's monitor guards delaySendTime and the lazy creation of delaySender; the
         // send attempt below runs after the lock is released.
         synchronized(StatHttpSender.this) {
            StatCacheDbManager.deleteExpiredData();
            long divideTime = StatCacheDbManager.getDivideTime();
            ReportLog.log("checkNeedDelaySend divideTime=" + divideTime);
            if (divideTime > 0L) {
               StatHttpSender sender = StatHttpSender.this;
               // With a divide time of 5000, for example, the second query in loadStatCache then
               // only picks rows whose create_time is 5000 or later.
               sender.delaySendTime = divideTime;
               ReportLog.log("checkNeedDelaySend need delaySend=true");
               if (sender.delaySender == null) {
                  sender.delaySender = sender.new DelaySendScheduler();
               }

               // Posts a delayed task only if delaySender has none pending, so repeated checks do
               // not stack tasks.
               DelaySendScheduler.scheduleDelay(sender.delaySender);
            } else {
               StatHttpSender.this.delaySendTime = 0L;
            }
         }

         // Passes true, so loadStatCache stops after the high-priority rows when onlyCheckDauCache
         // is set.
         StatHttpSender.this.trySendContent(true);
      }
   };
   /**
    * trySendContent skips any item whose key is in here and logs it as a possible duplicate.
    */
   public final ConcurrentLinkedQueue<String> recentSentKeys = new ConcurrentLinkedQueue<>();
   /**
    * Makes the missing-URL warning in getReportUrl appear only once; setReportUrl clears it so
    * that a new gap is reported again.
    */
   public final AtomicBoolean urlErrorLogged = new AtomicBoolean(false);
   /**
    * Maps each item key to the timing marks given to onFrameList; postCompressedData removes them
    * and turns them into ages. Guarded by its own monitor.
    */
   public final HashMap<String, List<Pair<String, Long>>> pendingTimings = new HashMap<>();
   public SafeSenderCallback statListener;
   public NetStatListener netStatListener;
   public TagMarker sendErrorListener;

   /**
    * Items whose upload is in flight. trySendContent does not send an item that is already here,
    * and SendFailTask removes a failed one.
    */
   public final ConcurrentLinkedQueue<StatCacheDao> sendingQueue = new ConcurrentLinkedQueue<>();
   /**
    * One permit. A trySendContent call that cannot take it returns at once instead of waiting, so
    * only one call picks items at a time.
    */
   public final Semaphore sendLock = new Semaphore(1);
   public static volatile StatHttpSender instance;
   public static final MediaType textMediaType = MediaType.parse("text/plain");
   /**
    * Keyed by data type. Each entry holds the two URLs given to setReportUrl: the first at index 0
    * and the second at index 1.
    */
   public static final SparseArray<String[]> reportUrls = new SparseArray<>(2);
   /**
    * High-priority items beyond this count are not queued in memory, but they are still queued for
    * the database.
    */
   public static final int maxPriorityQueueSize = 300;
   public static final String userAgentName = "HamoLive-Android";
   public static final long shortRetryDelay;
   public static final long longRetryDelay;


   static {
      // Retry waits for sendContent: 3000 ms after the second attempt fails and 5000 ms after
      // later ones.
      TimeUnit unit = TimeUnit.SECONDS;
      shortRetryDelay = unit.toMillis(3L);
      longRetryDelay = unit.toMillis(5L);
   }

   @Override
   public final void setEnabled(boolean enabled) {
      this.sendEnabled = enabled;
   }

   /**
    * Throws IllegalStateException on a null context. Otherwise sending starts enabled and
    * unpaused, and the network state is read once before the receiver takes over.
    */
   public StatHttpSender(Context context) {
      BroadcastReceiver local = new BroadcastReceiver() {
         @Override
         public final void onReceive(Context receiverContext, Intent intent) {
            // Each connectivity broadcast refreshes networkAvailable; on reconnect, delayCheckTask
            // is queued so that waiting data gets sent.
            StatHttpSender.this.networkAvailable = ServiceBindingChecker.isNetworkConnected();
            ReportLog.log("network changed: " + StatHttpSender.this.networkAvailable);
            if (StatHttpSender.this.networkAvailable) {
               StatTaskScheduler.submit(StatHttpSender.this.delayCheckTask);
            } else {
               DeviceIdStore.logWarn("HamoStatisSDK", "NetWork is unavailable");
            }

         }
      };
      if (context == null) {
         throw new IllegalStateException("HamoStatisHttpSender error context is null");
      } else {
         this.sendPaused = false;
         this.sendEnabled = true;
         this.networkAvailable = ServiceBindingChecker.isNetworkConnected();
         // Passing statHandler makes onReceive run on that handler's thread rather than on the
         // main thread.
         context.registerReceiver(local, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), (String)null, StatTaskScheduler.statHandler);
      }
   }

    /**
     * Builds an unsaved cache item with a fresh key. The key is the MD5 hex of a random UUID, the
     * elapsed-realtime clock and a random int, or a dash-free random UUID if hashing throws.
     */
    public static StatCacheDao createStatCache(byte[] value, int dataType, int priority, boolean persist) {
       StatCacheDao item = new StatCacheDao();

       String generatedKey;
       try {
           StringBuilder uuidBuilder = new StringBuilder();
           uuidBuilder.append(UUID.randomUUID().toString());
           uuidBuilder.append(SystemClock.elapsedRealtime());
           uuidBuilder.append(new Random().nextInt(10000000));
           generatedKey = Md5Util.md5Hex(uuidBuilder.toString());

       } catch (Exception e) {
           DeviceIdStore.logWarn("HamoStatisSDK", "stat cache generate key e:" + e.getLocalizedMessage());
           generatedKey = UUID.randomUUID().toString().replace("-", "");
       }

       if (generatedKey.length() > 32) {
           generatedKey = generatedKey.substring(0, 31);
       }

       // Keys of items that are not counted in statistics carry a marker prefix
       if (!persist) {
           // trySendContent reads this prefix to choose the non-default HTTP client for the item.
           generatedKey = "NO_STAT_" + generatedKey;
       }

       item.setKey(generatedKey);
       item.setPriority(priority);
       item.setCreateTime(System.currentTimeMillis());
       item.setValue(value);
       item.setDataType(dataType);
       return item;
    }

    @Override
    public final void onFrameList(int dataType, byte[] value, int priority, ArrayList timings, boolean persist) {
       // Priority 10 and above counts as high. For example, priority 12 is also queued in memory,
       // while 9 only waits for the database.
       boolean highPriority = priority >= 10;
       StatCacheDao item = createStatCache(value, dataType, priority, persist);
       if (item.getValue() == null) {
          DeviceIdStore.logWarn("HamoStatisSDK", "insert value is null ");
       } else {
          ConcurrentLinkedQueue<StatCacheDao> pending = StatCacheDb.pendingInserts;
          pending.add(item);
          int size = pending.size();
          Runnable flushTask = StatCacheDb.insertCacheTask;
          // Flush at once when many items are waiting, otherwise batch them within a second
          if (size > 20) {
             // With 21 or more records waiting, the pending timer is cancelled and the insert runs
             // on this thread.
             StatTaskScheduler.cancel(StatCacheDb.insertTask);
             flushTask.run();
          } else if (StatCacheDb.insertTask == null) {
             // Only one delayed flush is posted at a time, so records arriving within that second
             // join the same batch.
             StatCacheDb.insertTask = StatTaskScheduler.postDelayed(1000L, flushTask);
          }
       }

       if (highPriority) {
          PriorityBlockingQueue<StatCacheDao> buffer = this.priorityQueue;
          if (buffer.size() < maxPriorityQueueSize) {
             buffer.add(item);
          }
       }

       // Null or empty timing lists are not stored, and postCompressedData then sends no timings
       // for this key.
       if (timings != null && !timings.isEmpty()) {
          synchronized (pendingTimings) {
             pendingTimings.put(item.getKey(), timings);
          }
       }

       trySendContent(false);
    }

   /**
    * Fills priorityQueue from the database in two steps. First it loads every row with priority 99
    * or more. Then, if fewer than 200 came back, it adds rows filtered by create_time, highest
    * priority and newest first, up to 200 in total.
    */
   public final void loadStatCache(long time, boolean newer, boolean dauOnly) {
      String simpleQuery = "  SELECT value_key ,create_time, priority, value, data_type FROM " + "stat_cache";
      // When newer is true, the filter selects rows created at or after time; otherwise it selects
      // rows created strictly before it.
      String highQueryCompare = newer ? " >= " : " < ";
      int limit = 200;

      PriorityBlockingQueue<StatCacheDao> local;
      if (TextUtils.isEmpty("stat_cache")) {
         DeviceIdStore.logWarn("HamoStatisSDK", "load stat cache: table name is empty");
         local = new PriorityBlockingQueue<>(8);
      } else {
         // There is no LIMIT here, so every row of priority 99 or more is loaded, oldest first,
         // even if that is more than 200.
         String highPriorityQuery = simpleQuery + " WHERE " + "priority" + ">=99 ORDER BY "
                 + "create_time";
         local = StatCacheDb.loadCache(highPriorityQuery, false);
      }

      PriorityBlockingQueue<StatCacheDao> buffer = this.priorityQueue;
      buffer.addAll(local);

      // With both dauOnly and onlyCheckDauCache set, only the high-priority rows are loaded.
      if (dauOnly && this.onlyCheckDauCache) {
         StatCacheDbManager.getCacheSize();
         DeviceIdStore.releaseLogger();
         return;
      }

      // Example: 50 high-priority rows leave 150 places, so the second query ends with LIMIT 150.
      // A result of 200 or more rows skips the second query.
      if (local.size() < limit) {
         int remaining = limit - local.size();
         PriorityBlockingQueue<StatCacheDao> recent;
         if (!TextUtils.isEmpty("stat_cache") && remaining > 0) {
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append(simpleQuery);
            queryBuilder.append(" WHERE ");
            queryBuilder.append("create_time");

            queryBuilder.append(highQueryCompare);
            queryBuilder.append(time);
            queryBuilder.append(" ORDER BY priority DESC, ");
            queryBuilder.append("create_time");
            queryBuilder.append(" DESC ");
            queryBuilder.append(" LIMIT ");
            queryBuilder.append(remaining);
            recent = StatCacheDb.loadCache(queryBuilder.toString(), true);
         } else {
            DeviceIdStore.logWarn("HamoStatisSDK", "load stat cache: table name is empty");
            recent = new PriorityBlockingQueue<>(8);
         }

         buffer.addAll(recent);
      }
   }

   /**
    * Enqueues one request and handles its reply; retryCount is the number of attempts left.
    * Starting from 3, a failure resends over https at once with 2, then after 3 s with 1, after 5
    * s with 0 and after 5 s with -1. A failure at -1 reaches callback.onFailure, so at most five
    * requests go out.
    */
   public final void sendContent(final int retryCount, final int contentLength, final okhttp3.Request request, final List<Pair<String, Long>> timingList, final SendCallback callback, final boolean useDefaultClient) {
      int requestHash = request.tag(Object.class) == null ? UUID.randomUUID().hashCode() : request.tag(Object.class).hashCode();
      final long startTime = SystemClock.elapsedRealtime();

      HttpClient client;
      // The alternate client is used only when the caller allows it and one has been set;
      // otherwise the default client is used.
      if (useDefaultClient || (client = HttpUtils.altClient) == null) {
         client = HttpUtils.httpClient();
      }

      Call invocation = client.newCall(request);
      invocation.enqueue(new Callback() {
         // Sends the request again over https
         public final void retry(int attempt, okhttp3.Request failedRequest, SendCallback retryCallback) {
            okhttp3.HttpUrl.Builder urlBuilder = failedRequest.url().newBuilder();
            // Only the scheme changes; the path, query, headers and body are kept.
            urlBuilder.scheme("https");
            okhttp3.Request.Builder requestBuilder = failedRequest.newBuilder();
            requestBuilder.url(urlBuilder.build());
            okhttp3.Request retried = requestBuilder.build();
            if (attempt == 3) {
               StatHttpSender.this.sendContent(2, contentLength, retried, timingList, retryCallback, useDefaultClient);
            } else if (attempt >= 0) {
               Runnable retryTask = () -> StatHttpSender.this.sendContent(attempt - 1, contentLength, retried, timingList, retryCallback, useDefaultClient);
               StatTaskScheduler.postDelayed(attempt == 2 ? shortRetryDelay : longRetryDelay, retryTask);
            }
         }

         @Override
         public final void onFailure(Call call, IOException exception) {
            boolean connectFailed = exception instanceof ConnectException;
            StatHttpSender sender = StatHttpSender.this;
            boolean useBackupIp = connectFailed || sender.failedCount > 100;
            String error = String.valueOf(exception);
            int attempt = retryCount;
            DeviceIdStore.logWarn("HamoStatisSDK",
                    "report http event Failed:" + error + ",retry time:" + attempt + ",url:" + request.url() + " failed count: "
                    + sender.failedCount + " use backup IP: " + useBackupIp);
            // The error listener hears of the failure only while the device is marked online.
            if (sender.sendErrorListener != null && sender.networkAvailable) {
               sender.sendErrorListener.onNetworkChanged();
            }

            // Being offline or out of attempts ends the chain with onFailure; with a null
            // callback, the chain simply ends.
            if (sender.networkAvailable && attempt >= 0) {
               retry(attempt, request, callback);
            } else if (callback != null) {
               callback.onFailure();
            }

            // Counted after the retry is posted, so every failed attempt adds one.
            sender.failedCount++;
         }

         @Override
         public final void onResponse(Call call, okhttp3.Response response) {
            ReportLog.log("report http common event res:" + response);
            // The code is read before close; close releases the body, which this method never
            // reads.
            int code = response.code();
            response.close();
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            StatHttpSender sender = StatHttpSender.this;
            // Only 200 and 400 end the request as done. Any other code is handled like a network
            // failure and retried while attempts remain.
            if (response.code() != 200 && response.code() != 400) {
               DeviceIdStore.logError("HamoStatisSDK", "report http event Response:code=" + response.code() + ",url=" + request.url());
               if (sender.networkAvailable && retryCount >= 0) {
                  retry(retryCount, request, callback);
               } else {
                  if (callback != null) {
                     callback.onFailure();
                  }

                  // Stat reporting and the channel touch happen only once the last attempt has
                  // failed.
                  NetStatListener listener = sender.netStatListener;
                  if (listener != null) {
                     if (!listener.isStatDisabled()) {
                        StatisticReporter.reportReqFailed(161);
                     }
                     NetChanManager.InstanceHolder.INSTANCE.touchChannel("StatisticsNetChan");
                  }
               }

               TagMarker errorListener = sender.sendErrorListener;
               if (errorListener != null) {
                  errorListener.onNetworkChanged();
               }

               sender.failedCount = sender.failedCount + 1;
            } else {
               if (callback != null) {
                  callback.onSuccess();
               }

               NetStatListener listener = sender.netStatListener;
               if (listener != null) {
                  if (code == 200) {
                     if (!listener.isStatDisabled()) {
                        StatisticReporter.reportReqSucceed(161, (int) elapsed);
                     }
                     NetChanManager.InstanceHolder.INSTANCE.incrementCounter("StatisticsNetChan");
                  } else {
                     if (!listener.isStatDisabled()) {
                        StatisticReporter.reportReqFailed(161);
                     }
                     NetChanManager.InstanceHolder.INSTANCE.touchChannel("StatisticsNetChan");
                  }
               }

               if (code == 400) {
                  DeviceIdStore.logWarn("HamoStatisSDK", "HTTP Response Code = 400");
                  TagMarker errorListener = sender.sendErrorListener;
                  if (errorListener != null) {
                     errorListener.onNetworkChanged();
                  }
               } else if (sender.sendErrorListener != null) {
                  StatisticReporter.reportReqSucceed(600, (int) elapsed);
                  NetChanManager.InstanceHolder.INSTANCE.incrementCounter("StatisticsNetChanNew");
               }

               // Any finished reply, 200 or 400, clears the failure count.
               sender.failedCount = 0;
            }
         }
      });
   }

    /**
     * Picks the URL for a data type. While ChatSettingsHolder is active it returns the second
     * registered URL; otherwise it returns the first, with its host swapped for a configured
     * backup host when that host is valid. Returns null when the type has no pair of URLs.
     */
    public final String getReportUrl(int requestCode) {
       DeviceIdStore.releaseLogger();
       // Type 0 is treated as type 1.
       int type = requestCode == 0 ? 1 : requestCode;

       String[] urls = reportUrls.get(type);
       if (urls != null && urls.length == 2) {
          if (ChatSettingsHolder.isActive()) {
             ChatSettingsHolder.getFactory().getConfig();
             return urls[1];
          }

          String url = urls[0];
          ReportLog.log("HttpUtils#toHamoUrl: " + url);
          // Swap the host for a configured backup host when one is known
          if (backupHosts != null && !TextUtils.isEmpty(url)) {
             try {
                String host = new URI(url).getHost();
                String backupHost = backupHosts.optString(host);
                if (HostValidator.isValidHost(backupHost)) {
                   // Example: if backupHosts maps host a to host b, every occurrence of a in the
                   // URL becomes b, not only the host part.
                   return url.replace(host, backupHost);
                }
             } catch (Exception e) {
                // A URL that cannot be parsed is logged and used unchanged.
                DeviceIdStore.logWarn("HamoStatisSDK", "HttpUtils,transform report error:" + e.toString());
             }
          }

          return url;
       } else {
          // Warns only once until setReportUrl resets the flag; callers then skip the item.
          if (this.urlErrorLogged.compareAndSet(false, true)) {
             DeviceIdStore.logWarn("HamoStatisSDK-Error", "report url config for type " + requestCode + " error!! didn't set report url!!");
          }

          return null;
       }
    }

    /**
     * Builds and sends one POST. The data is gzipped, zero-padded and AES-encrypted where each
     * step succeeds, and encrypt=1 is added to the URL when the body was encrypted. The timing
     * ages for the key are collected, and sendContent takes over with three attempts left.
     */
    public final void postCompressedData(String url, String key, byte[] data, SendCallback callback, boolean useDefaultClient) {
       byte[] body = data;
       DeviceIdStore.releaseLogger();
       // Null data is reported as success without any request, so the caller's success path runs
       // for it.
       if (data == null) {
          if (callback != null) {
             callback.onSuccess();
          }
          return;
       }

       okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
       builder.header("User-Agent", userAgentName + " " + VersionInfo.getVersionName());

       byte[] gzipped = null;
       ByteArrayOutputStream out = new ByteArrayOutputStream();
       GZIPOutputStream gzip = null;
       try {
          gzip = new GZIPOutputStream(out);
          gzip.write(data);
          gzip.finish();
          gzipped = out.toByteArray();
       } catch (IOException e) {
          // compression failed, the data is sent uncompressed
       } finally {
          try {
             if (gzip != null) {
                gzip.close();
             }
             out.close();
          } catch (Exception ignored) {
          }
       }

       // The Content-Encoding header is set only when the compressed bytes exist.
       if (gzipped != null) {
          builder.header("Content-Encoding", "gzip");
          body = gzipped;
       }

       // data-len is the size after gzip but before padding and encryption. A 37-byte gzip result
       // sends data-len 37 with a 48-byte body.
       builder.header("data-len", String.valueOf(body.length));

       AesCipher cipherKey = encryptor;
       byte[] encrypted = null;
       boolean isEncrypted = false;
       // The shared cipher is created once and used under the AesCipher class lock, because one
       // Cipher instance must not be used by two threads at once.
       synchronized (AesCipher.class) {
       try {
          if (AesCipher.cipher == null) {
             AesCipher.cipher = (Cipher) AesCipher.threadCipher.get();
             SecretKeySpec spec = new SecretKeySpec(cipherKey.key, "AES");
             byte[] iv = new byte[cipherKey.key.length];
             System.arraycopy(cipherKey.key, 0, iv, 0, cipherKey.key.length);
             AesCipher.cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
          }
          Cipher cipher = AesCipher.cipher;
          // Zero-pad the data to a whole number of AES blocks
          int remainder = body.length % 16;
          byte[] padded;
          if (remainder == 0) {
             padded = body;
          } else {
             // Example: 37 bytes leave a remainder of 5, so the array grows to 37 + 16 - 5 = 48,
             // with zeros at the end.
             padded = new byte[body.length + 16 - remainder];
             System.arraycopy(body, 0, padded, 0, body.length);
          }
          encrypted = cipher.doFinal(padded);
       } catch (Throwable ignored) {
       }
       }

       // Any failure during encryption leaves encrypted null, so the padded copy is dropped and
       // body is sent as it was.
       if (encrypted != null) {
          body = encrypted;
          isEncrypted = true;
       }

       okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(textMediaType, body);
       // Examples: a URL without ? gets ?encrypt=1, and one with ?a=1 gets &encrypt=1. A URL that
       // already holds encrypt=1 only gets a separator, and the next step removes it if it is a
       // trailing &.
       if (isEncrypted && !TextUtils.isEmpty(url)) {
          StringBuilder urlBuilder = new StringBuilder(url);
          if (!url.contains("?")) {
             urlBuilder.append("?");
          } else {
             urlBuilder.append("&");
          }
          if (!url.contains("encrypt=1")) {
             urlBuilder.append("encrypt=1");
          }
          if (urlBuilder.toString().endsWith("&")) {
             urlBuilder.delete(urlBuilder.toString().lastIndexOf("&"), urlBuilder.toString().length());
          }
          url = urlBuilder.toString();
       }

       builder.url(url);
       builder.method("POST", requestBody);
       long now = System.currentTimeMillis();
       // Each stored timing mark becomes its age in ms at this moment; marks that are not older
       // than now are dropped.
       ArrayList<Pair<String, Long>> timings = new ArrayList<>();
       List<Pair<String, Long>> pendingList;
       synchronized (pendingTimings) {
          // remove makes the marks single-use, so a later send of the same key carries none.
          pendingList = pendingTimings.remove(key);
       }
       if (pendingList != null) {
          for (Pair<String, Long> pair : pendingList) {
             long age = now - pair.second;
             if (age > 0L) {
                timings.add(new Pair<>(pair.first, Long.valueOf(age)));
             }
          }
       }

       sendContent(3, body.length, builder.build(), timings, callback, useDefaultClient);
    }

    public final void sendStatCache(String url, StatCacheDao item, boolean useDefaultClient) {
       item.getPriority();
       DeviceIdStore.releaseLogger();
       StatSendCallback callback = new StatSendCallback(this, item);
       postCompressedData(url, item.getKey(), item.getValue(), callback, useDefaultClient);
    }

    /**
     * Takes up to as many items from priorityQueue as there are free request slots, and sends
     * them. forceDauCheck only reaches loadStatCache as dauOnly.
     */
    public final void trySendContent(boolean forceDauCheck) {
       // Disabled or paused sending returns before the lock is touched.
       if (!sendEnabled || sendPaused) {
          DeviceIdStore.releaseLogger();
          return;
       }
       if (networkCheckEnabled && !networkAvailable && !ServiceBindingChecker.isNetworkConnected()) {
          DeviceIdStore.logError("HamoStatisSDK", "trySendContent return, network is unavailable, isNetworkAvailable=" + networkAvailable);
          return;
       }
       // A call that cannot take the permit returns instead of waiting.
       if (!sendLock.tryAcquire()) {
          DeviceIdStore.logError("HamoStatisSDK", "trySendContent return, cannot get send lock");
          return;
       }

       try {
          okhttp3.Dispatcher limiter = HttpUtils.httpClient().dispatcher;
          // Free slots are counted on the default client only. With maxRequests at 64 and 60 calls
          // running, at most 4 items go out this round.
          int available = limiter.getMaxRequests() - limiter.runningCallsCount();
          if (available > 0) {
             // The database is read only when nothing is queued or in flight, so items already in
             // memory go first.
             if (priorityQueue.size() <= 0 && sendingQueue.size() <= 0) {
                loadStatCache(delaySendTime, true, forceDauCheck);
             }
             DeviceIdStore.releaseLogger();
             ArrayList<StatCacheDao> batch = new ArrayList<>();
             while (!priorityQueue.isEmpty() && available > 0) {
                batch.add(priorityQueue.poll());
                available--;
             }
             if (batch.isEmpty()) {
                DeviceIdStore.releaseLogger();
                return;
             }
             DeviceIdStore.releaseLogger();
             for (StatCacheDao item : batch) {
                // Null items and those that canDeleteFailedCache rejects are not sent this round;
                // they have already been taken off priorityQueue.
                if (item != null && StatCacheDbManager.canDeleteFailedCache(item)) {
                   if (recentSentKeys.contains(item.getKey())) {
                      DeviceIdStore.logError("HamoStatisSDK", "Recent sent " + item.getKey() + ", maybe duplicated");
                      continue;
                   }
                   String url = getReportUrl(item.getDataType());
                   // An item without a URL, or one already in flight, is skipped; contains relies
                   // on StatCacheDao.equals.
                   if (!TextUtils.isEmpty(url) && !sendingQueue.contains(item)) {
                      sendingQueue.add(item);
                      // Marking the item in flight before the call lets a concurrent run skip it.
                      // Keys without NO_STAT_ use the default client; the others use the alternate
                      // client if one is set.
                      sendStatCache(url, item, !item.getKey().startsWith("NO_STAT_"));
                   }
                }
             }
             return;
          }
          // Reached only when no request slot is free, so nothing is sent.
          StatCacheDbManager.getCacheSize();
          DeviceIdStore.releaseLogger();
       } catch (Exception e) {
          // Errors are logged, and the permit is still returned in finally, so later calls are not
          // locked out.
          DeviceIdStore.logWarn("HamoStatisSDK", "trySendContent error:" + e.getMessage());
       } finally {
          sendLock.release();
       }
    }

    @Override
    public final void onFrame(int dataType, byte[] value, int priority, boolean persist) {
       StatCacheDao item = createStatCache(value, dataType, priority, persist);
       String reportUrl = getReportUrl(item.getDataType());
       if (!TextUtils.isEmpty(reportUrl)) {
          // On final failure, the original arguments go to senderCallback; success needs no
          // follow-up.
          postCompressedData(reportUrl, item.getKey(), item.getValue(), new SendCallback() {
             @Override
             public void onSuccess() {
             }

             @Override
             public void onFailure() {
                SenderCallback callback = senderCallback;
                if (callback != null) {
                   callback.onReportFailed(dataType, value, priority);
                }
             }
          }, persist);
       }
    }

    @Override
    public final void setCanSendInBackground(boolean canSend) {
        this.canSendInBackground = canSend;
    }

    @Override
    public final void onEnterBackground() {
        // Pauses only when background sending is disabled; otherwise sending goes on.
        if (!canSendInBackground) {
            this.sendPaused = true;
        }
    }

    @Override
    public final void onEnterForeground() {
        // Returning to the foreground always unpauses and queues delayCheckTask to send what has
        // built up.
        this.sendPaused = false;
        DeviceIdStore.releaseLogger();
        StatTaskScheduler.submit(delayCheckTask);
    }

    /**
     * Double-checked creation on the volatile instance. Only the call that creates the instance
     * uses its context; later contexts are ignored.
     */
    public static StatHttpSender getInstance(Context context) {
        if (instance == null) {
            // First check without locking
            synchronized (StatHttpSender.class) {
                // Second check within locked part
                if (instance == null) {
                    instance = new StatHttpSender(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onStatus(ActivityFinisher3 controller) {
        this.statListener = new SafeSenderCallback(controller);
    }

    public final void setNetStatListener(NetStatListener markerPointer) {
        this.netStatListener = markerPointer;
    }

    @Override
    public final void setReportUrl(int type, String url, String debugUrl) {
        // Equal URLs, including two nulls, are rejected. Otherwise the pair replaces any earlier
        // one for this type.
        if (TextUtils.equals(debugUrl, url)) {
            throw new IllegalArgumentException("debug and official url is same!!");
        }
        DeviceIdStore.logStatis(ConcatHelper.concat("setReportUrl type = ", type, ", url:", url, ", debugUrl:").append(debugUrl).toString());
        String[] urls = new String[]{url, debugUrl};
        reportUrls.put(type, urls);
        // Lets a later missing-URL warning show again, and starts a full cache check so that
        // waiting items can use the new URL.
        urlErrorLogged.set(false);
        onStateChanged(false);
    }

    @Override
    public final void flush() {
        // Cancels the timed insert and writes all pending records now. insertTask is cleared so
        // that onFrameList can post a new one.
        StatTaskScheduler.cancel(StatCacheDb.insertTask);
        StatCacheDb.insertTask = null;
        Runnable flushTask = StatCacheDb.insertCacheTask;
        if (flushTask != null) {
            flushTask.run();
        }
    }

    /**
     * Flushes pending records, then checks every 50 ms until the default client has no running
     * calls or timeoutSeconds have passed. With 2, it waits at most about 2000 ms, and running
     * calls are not cancelled.
     */
    @Override
    public final void shutdown(int timeoutSeconds) {
        flush();
        okhttp3.Dispatcher dispatcher = HttpUtils.httpClient().dispatcher;
        long deadline = android.os.SystemClock.elapsedRealtime() + timeoutSeconds * 1000L;
        while (dispatcher.runningCallsCount() > 0 && android.os.SystemClock.elapsedRealtime() < deadline) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops waiting.
                Thread.currentThread().interrupt();
                break;
            }
        }
        DeviceIdStore.logStatis("shutdown, running requests left: " + dispatcher.runningCallsCount());
    }

    @Override
    public final void setMaxRequests(int maxRequests) {
        // Limits both clients, though trySendContent counts free slots on the default one only.
        HttpUtils.httpClient().dispatcher.setMaxRequests(maxRequests);
        if (HttpUtils.altClient != null) {
            HttpUtils.altClient.dispatcher.setMaxRequests(maxRequests);
        }
    }

    @Override
    public final void setBackupHost(String json) {
        DeviceIdStore.logError("HamoStatisSDK", "backup host=" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                // Invalid JSON is logged, and the previous backupHosts stays in use.
                backupHosts = new JSONObject(json);
            } catch (Exception e) {
                DeviceIdStore.logWarn("HamoStatisSDK", "HttpUtils,setBackupHost error:" + e.toString());
            }
        }
    }


    @Override
    public final void setHttpClient(HttpClient client) {
        synchronized (HttpUtils.class) {
            HttpUtils.client = client;
        }
    }

    @Override
    public final void setStatDisabledHttpClient(HttpClient client) {
        HttpUtils.altClient = client;
    }

    @Override
    public final void setExternDns(ExternDns dns) {
        this.externDns = dns;
    }

    @Override
    public final void setSenderCallback(SenderCallback callback) {
        this.senderCallback = callback;
    }

    @Override
    public final void setStatSendResultCallback(StatSendResultCallback callback) {
        this.sendResultCallback = callback;
    }

    public final void setSendErrorListener(TagMarker listener) {
        this.sendErrorListener = listener;
    }

    @Override
    public final void onStateChanged(boolean onlyDau) {
        ReportLog.log("triggerSend check cache, onlyCheckDauCache: " + onlyDau);
        this.onlyCheckDauCache = onlyDau;
        Future task = this.scheduledTask;
        // A run that is still pending or in progress is cancelled with interruption before a new
        // one is submitted.
        if (task != null && !task.isCancelled() && !task.isDone()) {
            task.cancel(true);
        }
        this.scheduledTask = null;
        this.scheduledTask = StatTaskScheduler.submit(delayCheckTask);
    }

    /**
     * Backs off repeated delayed sends. Each sender has at most one instance, which delayCheckTask
     * creates lazily.
     */
    public final class DelaySendScheduler {
        public final StatHttpSender outer = StatHttpSender.this;
        public volatile StatTaskScheduler.CancelableTask delayTask;
        public int delayLevel;

        // Each call waits longer than the last: 0, 5, 15, then 30 minutes
        public static void scheduleDelay(DelaySendScheduler scheduler) {
            // Nothing is posted while a delayed task is pending. The test is repeated under the
            // scheduler's monitor so that two callers cannot both post one.
            if (scheduler.delayTask == null) {
                int level = scheduler.delayLevel;
                long delay;
                if (level == 1) {
                    delay = 300000L;
                } else if (level == 2) {
                    delay = 900000L;
                } else if (level == 3) {
                    delay = 1800000L;
                } else {
                    delay = 0L;
                }
                // This method never lowers the level. From the fourth call on it stays at 3, so
                // each wait is 30 minutes.
                if ((scheduler.delayLevel = level + 1) > 3) {
                    scheduler.delayLevel = 3;
                }
                synchronized (scheduler) {
                    if (scheduler.delayTask == null) {
                        ReportLog.log("startSendDataDelay delayTime=" + delay);
                        scheduler.delayTask = StatTaskScheduler.postDelayed(delay, new ResetRunnable(scheduler));
                    }
                }
            }
        }
    }

    /** Told how each stat request ends, for the stat channel's success counts. */
    public interface NetStatListener {
        /**
         * Returning true stops sendContent's StatisticReporter calls, while NetChanManager is
         * still updated.
         */
        default boolean isStatDisabled() {
            return false;
        }
    }

    /**
     * For each postCompressedData call, one of these runs once the retries are over; null data
     * goes straight to onSuccess.
     */
    public interface SendCallback {
        void onSuccess();

        void onFailure();
    }
}
