/*
 * Component base that reaches its MeasurementService delegate and hands out the service's
 * collaborators. checkOnWorkerThread first passes the service executor to checkActive, then has
 * the executor check the calling thread. The getters for event store, session helper, encrypted
 * storage and logger pass the field to checkInitialized before returning it.
 * getMeasurementInternal and getUploader delegate straight to the service's own getters.
 */
package sg.cymeza.voicechat;

public class MeasurementBase extends ContextComponent {

    public MeasurementBase(MeasurementService measurementService) {
        super(measurementService);
    }

    @Override
    public final void checkOnWorkerThread() {
        // The delegate is cast on every call, so a delegate that is not a MeasurementService fails
        // with ClassCastException.
        MeasurementService measurementService = (MeasurementService) this.delegate;
        ServiceExecutor serviceExecutor = measurementService.serviceExecutor;
        MeasurementService.checkActive(serviceExecutor);
        serviceExecutor.checkOnWorkerThread();
    }

    public final com.google.android.gms.measurement.internal.x getMeasurementInternal() {
        return ((MeasurementService) this.delegate).getMeasurementInternal();
    }

    public final EventStore getEventStore() {
        MeasurementService measurementService = (MeasurementService) this.delegate;
        MeasurementService.checkInitialized(measurementService.eventStore);
        return measurementService.eventStore;
    }

    public final com.google.android.gms.measurement.internal.u getSessionHelper() {
        MeasurementService measurementService = (MeasurementService) this.delegate;
        com.google.android.gms.measurement.internal.u sessionHelper = measurementService.sessionHelper;
        MeasurementService.checkInitialized(sessionHelper);
        return sessionHelper;
    }

    public final EncryptedStorage getEncryptedStorage() {
        MeasurementService measurementService = (MeasurementService) this.delegate;
        EncryptedStorage encryptedStorage = measurementService.encryptedStorage;
        MeasurementService.checkInitialized(encryptedStorage);
        return encryptedStorage;
    }

    public final MeasurementEngine getUploader() {
        return ((MeasurementService) this.delegate).getUploader();
    }

    public final MainLooperController getLogger() {
        MeasurementService measurementService = (MeasurementService) this.delegate;
        MainLooperController mainLooperController = measurementService.mainLooperController;
        MeasurementService.checkInitialized(mainLooperController);
        return mainLooperController;
    }
}
