/*
 * Attaches emoji handling to an EditText. The constructor rejects a null view, then builds
 * EditTextHelperImpl, which adds an EmojiConfig text watcher and installs one EmojiEditableFactory
 * shared by every EditText in the process. That shared factory is created lazily, under a lock, on
 * first use.
 */
package sg.cymeza.voicechat;

import android.widget.EditText;

public final class EmojiEditTextHelper2 {
    public static class EditTextHelperBase {
    }

    public EmojiEditTextHelper2(EditText editText) {
        Preconditions2.checkNotNull(editText, "editText cannot be null");
        this.helper = new EditTextHelperImpl(editText);
    }

    public static final class EditTextHelperImpl extends EditTextHelperBase {
        public final EditText editText;
        public final EmojiConfig watcher;

        public EditTextHelperImpl(EditText editText) {
            this.editText = editText;
            this.watcher = new EmojiConfig(editText);
            this.editText.addTextChangedListener(this.watcher);
            if (EmojiEditableFactory.instance == null) {
                // Double-checked locking lets concurrent first callers create only one factory,
                // and instance is assigned last, after the watcher class lookup.
                synchronized (EmojiEditableFactory.LOCK) {
                    if (EmojiEditableFactory.instance == null) {
                        EmojiEditableFactory factory = new EmojiEditableFactory();
                        try {
                            // Passing false loads the class without running its static
                            // initializers; if the lookup fails, watcherClass keeps its previous
                            // value.
                            EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                        } catch (Throwable e) {
                            // the watcher class is optional
                        }
                        EmojiEditableFactory.instance = factory;
                    }
                }
            }
            this.editText.setEditableFactory(EmojiEditableFactory.instance);
        }
    }

    public final EditTextHelperImpl helper;
}
