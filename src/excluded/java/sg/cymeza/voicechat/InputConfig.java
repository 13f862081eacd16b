/*
 * Immutable value object holding the settings for a capture processing input: resolution, input
 * and output formats, the virtual-camera flag, an image reader provider, postview size and format,
 * and the request and error listener edges. The getters implement CaptureProcessingNode.Input.
 * Equality and hashing are value-based over all nine fields. Because equals reads the other side
 * through the Input getters, an InputConfig can equal any Input implementation that reports the
 * same values.
 */
package sg.cymeza.voicechat;

import android.util.Size;

public final class InputConfig extends CaptureProcessingNode.Input {
    public final Size resolution;
    public final int inputFormat;
    public final int outputFormat;
    public final boolean virtualCamera;
    public final ImageReaderProxyProvider imageReaderProxyProvider;
    public final Size postviewSize;
    public final int postviewImageFormat;
    public final DelegatingListener<ImageCaptureRequest> requestEdge;
    public final DelegatingListener<CaptureSession2.Callback> errorEdge;

    /**
     * Only the size is null-checked, and a null size throws NullPointerException. The provider and
     * postview size may be null, and equals and hashCode treat them as nullable. The two listener
     * edges are dereferenced there without a null check.
     */
    public InputConfig(Size size, int inputFormat, int outputFormat, boolean virtualCamera, ImageReaderProxyProvider imageReaderProxyProvider, Size postviewSize, int postviewImageFormat, DelegatingListener<ImageCaptureRequest> requestEdge, DelegatingListener<CaptureSession2.Callback> errorEdge) {
        if (size == null) {
            throw new NullPointerException("Null size");
        }
        this.resolution = size;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
        this.virtualCamera = virtualCamera;
        this.imageReaderProxyProvider = imageReaderProxyProvider;
        this.postviewSize = postviewSize;
        this.postviewImageFormat = postviewImageFormat;
        this.requestEdge = requestEdge;
        this.errorEdge = errorEdge;
    }

    @Override
    public final DelegatingListener<CaptureSession2.Callback> getErrorEdge() {
        return this.errorEdge;
    }

    @Override
    public final DelegatingListener<ImageCaptureRequest> getRequestEdge() {
        return this.requestEdge;
    }

    @Override
    public final Size getPostviewSize() {
        return this.postviewSize;
    }

    @Override
    public final Size getResolution() {
        return this.resolution;
    }

    @Override
    public final boolean isVirtualCamera() {
        return this.virtualCamera;
    }

    @Override
    public final int getPostviewImageFormat() {
        return this.postviewImageFormat;
    }

    @Override
    public final int getOutputFormat() {
        return this.outputFormat;
    }

    @Override
    public final int getInputFormat() {
        return this.inputFormat;
    }

    @Override
    public final ImageReaderProxyProvider getImageReaderProxyProvider() {
        return this.imageReaderProxyProvider;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any CaptureProcessingNode.Input is accepted, not only InputConfig, so this comparison
        // goes through the getters rather than the other object's fields.
        if (obj instanceof CaptureProcessingNode.Input) {
            CaptureProcessingNode.Input other = (CaptureProcessingNode.Input) obj;
            // Fields are compared in declaration order: ints and the boolean by value, nullable
            // references as both null or equal, and the rest with equals.
            if (this.resolution.equals(other.getResolution()) && this.inputFormat == other.getInputFormat() && this.outputFormat == other.getOutputFormat() && this.virtualCamera == other.isVirtualCamera() && (this.imageReaderProxyProvider == null ? other.getImageReaderProxyProvider() == null : this.imageReaderProxyProvider.equals(other.getImageReaderProxyProvider())) && (this.postviewSize == null ? other.getPostviewSize() == null : this.postviewSize.equals(other.getPostviewSize())) && this.postviewImageFormat == other.getPostviewImageFormat() && this.requestEdge.equals(other.getRequestEdge()) && this.errorEdge.equals(other.getErrorEdge())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Each field is folded in as hash = (hash * 1000003) ^ fieldHash, in the same order equals
        // uses. The boolean contributes 1231 or 1237, and a null provider or postview size
        // contributes 0. Objects that are equal under equals therefore get equal hashes.
        int hashCode = ((((((((((this.resolution.hashCode() ^ 1000003) * 1000003) ^ this.inputFormat) * 1000003) ^ this.outputFormat) * 1000003) ^ (this.virtualCamera ? 1231 : 1237)) * 1000003) ^ (this.imageReaderProxyProvider == null ? 0 : this.imageReaderProxyProvider.hashCode())) * 1000003) ^ (this.postviewSize != null ? this.postviewSize.hashCode() : 0);
        return (((((hashCode * 1000003) ^ this.postviewImageFormat) * 1000003) ^ this.requestEdge.hashCode()) * 1000003) ^ this.errorEdge.hashCode();
    }

    public final String toString() {
        // The label uses "size" for the resolution field.
        return "In{size=" + this.resolution + ", inputFormat=" + this.inputFormat + ", outputFormat=" + this.outputFormat + ", virtualCamera=" + this.virtualCamera + ", imageReaderProxyProvider=" + this.imageReaderProxyProvider + ", postviewSize=" + this.postviewSize + ", postviewImageFormat=" + this.postviewImageFormat + ", requestEdge=" + this.requestEdge + ", errorEdge=" + this.errorEdge + "}";
    }
}
