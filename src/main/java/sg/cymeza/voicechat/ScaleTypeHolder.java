package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

/** Scale types of the drawee layers, each backed by Fresco's matching transform. */
public final class ScaleTypeHolder {
    private ScaleTypeHolder() {
    }

    public interface ScalingTypeValue extends ScalingUtils.ScaleType {
    }

    public interface ScalingType extends ScalingTypeValue {
    }

    abstract static class Base implements ScalingType {
        private final ScalingUtils.ScaleType delegate;

        Base(ScalingUtils.ScaleType delegate) {
            this.delegate = delegate;
        }

        @Override
        public Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight,
                                   float focusX, float focusY) {
            return delegate.getTransform(outTransform, parentBounds, childWidth, childHeight, focusX, focusY);
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }

    public static final class FitXy extends Base {
        public static final FitXy INSTANCE = new FitXy();

        private FitXy() {
            super(ScalingUtils.ScaleType.FIT_XY);
        }
    }

    public static final class FitStart extends Base {
        public static final FitStart INSTANCE = new FitStart();

        private FitStart() {
            super(ScalingUtils.ScaleType.FIT_START);
        }
    }

    public static final class FitCenter extends Base {
        public static final FitCenter INSTANCE = new FitCenter();
        public static final FitCenter instance = INSTANCE;

        private FitCenter() {
            super(ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    public static final class FitEnd extends Base {
        public static final FitEnd INSTANCE = new FitEnd();

        private FitEnd() {
            super(ScalingUtils.ScaleType.FIT_END);
        }
    }

    public static final class Center extends Base {
        public static final Center INSTANCE = new Center();

        private Center() {
            super(ScalingUtils.ScaleType.CENTER);
        }
    }

    public static final class CenterInside extends Base {
        public static final CenterInside INSTANCE = new CenterInside();

        private CenterInside() {
            super(ScalingUtils.ScaleType.CENTER_INSIDE);
        }
    }

    public static final class CenterCrop extends Base {
        public static final CenterCrop INSTANCE = new CenterCrop();

        private CenterCrop() {
            super(ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    public static final class FocusCrop extends Base {
        public static final FocusCrop INSTANCE = new FocusCrop();

        private FocusCrop() {
            super(ScalingUtils.ScaleType.FOCUS_CROP);
        }
    }

    public static final class FitBottomStart extends Base {
        public static final FitBottomStart INSTANCE = new FitBottomStart();

        private FitBottomStart() {
            super(ScalingUtils.ScaleType.FIT_BOTTOM_START);
        }
    }
}
