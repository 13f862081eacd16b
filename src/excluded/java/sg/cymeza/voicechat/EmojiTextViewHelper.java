/*
 * Lets emoji processing on a TextView be switched on and off. The public helper is always a
 * DisabledHelper, which forwards to its EnabledHelper only while androidx.emoji2.text.x.d is
 * non-null and otherwise returns inputs unchanged. EnabledHelper holds the enabled flag. When that
 * flag is toggled, it rewrites the view's transformation method and its input filter array. Every
 * base TextViewHelper method throws NullPointerException, so only the overriding subclasses may be
 * called.
 */
package sg.cymeza.voicechat;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper {
   public final TextViewHelper helper;

   public EmojiTextViewHelper(TextView view) {
      super();
      Objects.checkNotNull(view, "textView cannot be null");
      // The emoji state is checked on each call rather than here, so one helper works before and
      // after support appears.
      this.helper = (TextViewHelper) (new DisabledHelper(view));
   }

   public static class TextViewHelper {

      public InputFilter[] applyFilters(InputFilter[] filters) {
         throw null;
      }

      public boolean isEnabled() {
         throw null;
      }

      public TransformationMethod wrapTransformation(TransformationMethod method) {
         throw null;
      }

      public void setEnabled(boolean enabled) {
         throw null;
      }

      public void updateTransformation(boolean enabled) {
         throw null;
      }
   }

   // Delegates to EnabledHelper only while the emoji support is configured.
   public static final class DisabledHelper extends TextViewHelper {

      public final EnabledHelper enabledHelper;

      public DisabledHelper(TextView view) {
         super();
         this.enabledHelper = new EnabledHelper(view);
      }

      @Override
      public final TransformationMethod wrapTransformation(TransformationMethod method) {
         return androidx.emoji2.text.x.d != null ? this.enabledHelper.wrapTransformation(method) : method;
      }

      @Override
      public final void setEnabled(boolean enabled) {
         EnabledHelper target = this.enabledHelper;
         // Without emoji support only the flag is stored and the view is left untouched. isEnabled
         // still reports the stored value.
         if (androidx.emoji2.text.x.d == null) {
            target.enabled = enabled;
         } else {
            target.setEnabled(enabled);
         }
      }

      @Override
      public final void updateTransformation(boolean enabled) {
         if (androidx.emoji2.text.x.d != null) {
            this.enabledHelper.updateTransformation(enabled);
         }

      }

      @Override
      public final boolean isEnabled() {
         // Reads the flag even when support is absent, so it reflects every setEnabled call.
         return this.enabledHelper.enabled;
      }

      @Override
      public final InputFilter[] applyFilters(InputFilter[] filters) {
         return androidx.emoji2.text.x.d != null ? this.enabledHelper.applyFilters(filters) : filters;
      }
   }

   public static final class EnabledHelper extends TextViewHelper {
      public final TextView textView;
      public final EmojiInputFilter emojiFilter;
      public boolean enabled;

      public EnabledHelper(TextView view) {
         super();
         this.textView = view;
         // Starts enabled, so the first wrapTransformation wraps and the first applyFilters adds
         // the filter.
         this.enabled = true;
         this.emojiFilter = new EmojiInputFilter(view);
      }

      @Override
      public final TransformationMethod wrapTransformation(TransformationMethod method) {
         if (this.enabled) {
            // Existing wrappers and PasswordTransformationMethod pass through as is. A null method
            // is not an instance of either, so it gets wrapped.
            if (!(method instanceof EmojiTransformationWrapper) && !(method instanceof PasswordTransformationMethod)) {
               return new EmojiTransformationWrapper(method);
            }

            return method;
         } else {
            // When disabled, exactly one wrapper layer is removed; other methods are returned
            // unchanged.
            return method instanceof EmojiTransformationWrapper ? ((EmojiTransformationWrapper) method).wrapped : method;
         }
      }

      @Override
      public final void setEnabled(boolean enabled) {
         this.enabled = enabled;
         TextView view = this.textView;
         // The transformation and the filters are both recomputed from the view's current values,
         // so toggling twice restores the original state.
         view.setTransformationMethod(this.wrapTransformation(view.getTransformationMethod()));
         view.setFilters(this.applyFilters(view.getFilters()));
      }

      @Override
      public final void updateTransformation(boolean enabled) {
         // A false argument is a no-op and leaves the view as it is.
         if (enabled) {
            TextView view = this.textView;
            view.setTransformationMethod(this.wrapTransformation(view.getTransformationMethod()));
         }

      }

      @Override
      public final boolean isEnabled() {
         return this.enabled;
      }

      @Override
      public final InputFilter[] applyFilters(InputFilter[] filters) {
         if (!this.enabled) {
            // Remove every emoji filter while disabled.
            SparseArray<InputFilter> emojiFilters = new SparseArray<>(1);
            // Records the index of every EmojiInputFilter, including ones this helper did not add.
            for (int i = 0; i < filters.length; i++) {
               InputFilter filter = filters[i];
               if (filter instanceof EmojiInputFilter) {
                  emojiFilters.put(i, filter);
               }
            }

            // Nothing to remove, so the same array object is returned.
            if (emojiFilters.size() == 0) {
               return filters;
            }

            int length = filters.length;
            // For [A, E, B] with E an emoji filter, one index is recorded, giving [A, B] of length
            // 2.
            InputFilter[] result = new InputFilter[filters.length - emojiFilters.size()];
            int index = 0;
            for (int i = 0; i < length; i++) {
               if (emojiFilters.indexOfKey(i) < 0) {
                  result[index] = filters[i];
                  index++;
               }
            }

            return result;
         }

         int length = filters.length;
         for (int i = 0; i < length; i++) {
            // Matching is by identity with this helper's own filter. Another EmojiInputFilter
            // instance does not count, so this filter is still appended.
            if (filters[i] == this.emojiFilter) {
               return filters;
            }
         }

         // For [A, B], the result is [A, B, emojiFilter].
         InputFilter[] result = new InputFilter[filters.length + 1];
         System.arraycopy(filters, 0, result, 0, length);
         result[length] = this.emojiFilter;
         return result;
      }
   }
}
