/*
 * Queries user properties from the connected measurement service and hands the list back through a
 * shared AtomicReference, holding that reference's monitor throughout. The result is the service's
 * list, or an empty list when no service is connected or the remote call throws RemoteException.
 * In every path the finally block calls notify, so a thread waiting on the reference wakes up.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzo;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable that performs deferred user properties retrieval.
 *
 */
public final class UserPropertiesFetcher2 implements Runnable {
  public final String appId;
  public final String name;
  public final String origin;
  public final AtomicReference result;
  public final MeasurementEngine service;
  public final boolean includeInternal;
  public final zzo appInfo;

  public UserPropertiesFetcher2(MeasurementEngine measurementEngine, AtomicReference atomicReference, String origin, String appId, zzo appInfo, boolean includeInternal) {
    this.service = measurementEngine;
    this.result = atomicReference;
    // Always null here, so run takes the getUserProperties branch and the log lines wrap a null
    // name.
    this.name = null;
    this.origin = origin;
    this.appId = appId;
    this.appInfo = appInfo;
    this.includeInternal = includeInternal;
  }

  @Override
  public final void run() {
    AppMeasurementService appMeasurementService;
    synchronized (this.result) {
      try {
        appMeasurementService = this.service.measurementService;
        if (appMeasurementService == null) {
          this.service.getDiagnostics().logger.warn("(legacy) Failed to get user properties; not connected to service", SdkLogger.wrapMessage(this.name), this.origin, this.appId);
          this.result.set(Collections.emptyList());
          return;
        }
        if (TextUtils.isEmpty((CharSequence)this.name)) {
          Preconditions.checkNotNull(this.appInfo);
          this.result.set(appMeasurementService.getUserProperties(this.origin, this.appId, this.includeInternal, this.appInfo));
        } else {
          this.result.set(appMeasurementService.queryUserProperties(this.name, this.origin, this.appId, this.includeInternal));
        }
        // Reached only after a successful query; the early return and the exception path skip it.
        this.service.flush();
      }
      catch (RemoteException e) {
        this.service.getDiagnostics().logger.warn("(legacy) Failed to get user properties; remote exception", SdkLogger.wrapMessage(this.name), this.origin, e);
        this.result.set(Collections.emptyList());
      }
      finally {
        // notify needs the monitor of result, which the enclosing synchronized block holds. Any
        // other runtime exception leaves the reference unchanged but still wakes the waiter.
        this.result.notify();
      }
    }
  }
}
