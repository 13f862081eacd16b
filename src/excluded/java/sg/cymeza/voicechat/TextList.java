/*
 * Immutable holders built from mutable builders: a list of text items, and items that each carry a
 * title and a subtitle.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzai;

public final class TextList {
    public final zzai items;

    public TextList(TextListBuilder b) {
        // Keeps the builder's list reference as it is.
        this.items = b.items;
    }

    /**
     * Gives the first item's subtitle, since getText returns subtitle, not title; an element that
     * is not a TextItem throws ClassCastException.
     */
    public final String firstText() {
        return ((TextItem) this.items.get(0)).getText();
    }

    public static final class TextItem {
        public final String title;
        public final String subtitle;

        public TextItem(TextItemBuilder b) {
            this.title = b.title;
            this.subtitle = b.subtitle;
        }

        public final String getText() {
            return this.subtitle;
        }

        public static final class TextItemBuilder {
            public String title;
            public String subtitle;
        }
    }

    public static final class TextListBuilder {
        public zzai items;
    }
}
