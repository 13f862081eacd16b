/*
 * Abstract base that ties a BooleanProvider item type to its BaseViewHolder type through
 * ViewHolderFactory3.
 */
package sg.cymeza.voicechat;

public abstract class ItemAdapter2<T extends BooleanProvider, VH extends AttrPopupDialog.ItemAdapter.BaseViewHolder<T>> implements ViewHolderFactory3<T, VH> {
}
