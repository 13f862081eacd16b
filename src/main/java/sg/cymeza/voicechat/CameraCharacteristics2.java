/*
 * Camera control contract extending DeviceCapabilities. Setters take a mode or value as an int and
 * return an int, and each getSupported query fills a list that the caller passes in and also
 * returns an int. Focus and metering areas are passed as ArrayLists of MeteringRegion, and the fps
 * range is passed as an int array.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public interface CameraCharacteristics2 extends DeviceCapabilities {
    int setFlashMode(int i);

    /**
     * Out-parameter style: the caller creates and owns the list, and the implementation adds the
     * supported flash modes to it; every other getSupported method follows the same pattern for
     * its own kind of mode.
     */
    int getSupportedFlashModes(List<Integer> list);

    int setFocusMode(int i);

    int setWhiteBalanceMode(int i);

    int setSceneMode(int i);

    int getSupportedFocusModes(List<Integer> list);

    int getSupportedWhiteBalanceModes(List<Integer> list);

    int getSupportedSceneModes(List<Integer> list);

    int setColorEffect(int i);

    int getMaxZoom();

    int getSupportedColorEffects(List<Integer> list);

    void setZoom(int i);

    void configurePreview(int i, int i2, int i3);

    int setFpsRange(int[] iArr);

    int setFocusAreas(ArrayList<MeteringRegion> arrayList);

    int getSupportedAntibandingModes(List<Integer> list);

    int setMeteringAreas(ArrayList<MeteringRegion> arrayList);

    int getSupportedExposureModes(List<Integer> list);

    int getSupportedIsoValues(List<Integer> list);

    int getSupportedStabilizationModes(List<Integer> list);

    int setAntibandingMode(int i);

    int getSupportedNoiseReductionModes(List<Integer> list);

    int getSupportedEdgeModes(List<Integer> list);

    int getSupportedFaceDetectModes(List<Integer> list);

    int getSupportedToneMapModes(List<Integer> list);

    int getSupportedHotPixelModes(List<Integer> list);

    int getSupportedShadingModes(List<Integer> list);

    int getSupportedAberrationModes(List<Integer> list);

    int getSupportedCapabilities(List<Integer> list);

    int getMaxExposureCompensation();

    int getSupportedOpticalStabilizationModes(List<Integer> list);

    int setExposureMode(int i);

    int getSupportedLensShadingMapModes(List<Integer> list);

    int getSupportedDistortionCorrectionModes(List<Integer> list);

    int getSupportedFpsRanges(List<Integer> list);

    int getSupportedPreviewFormats(List<Integer> list);

    int getSupportedPictureFormats(List<Integer> list);

    int getSupportedOisDataModes(List<Integer> list);

    int setIso(int i);
}
