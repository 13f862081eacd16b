package sg.cymeza.voicechat;

/**
 * Receiver of camera telemetry. While one is set on MediaReporter.reportListener, reports take the
 * camera-system listener path instead of HECameraDeviceManager.report.
 */
public interface CameraReportSink {
}
