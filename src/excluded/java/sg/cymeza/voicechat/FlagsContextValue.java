/*
 * Holds an Android Context together with a nullable supplier of optional hermetic file overrides,
 * and implements FlagsContext with value-based equality. equals accepts any FlagsContext and reads
 * the other side through its getters, so it can match other implementations that hold equal parts.
 * hashCode mixes the same two fields, so equal objects hash alike.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.google.common.base.Optional;

public final class FlagsContextValue extends FlagsContext {
    public final Context context;
    public final Supplier2<Optional<UriStringResolver>> hermeticFileOverrides;

    public FlagsContextValue(Context context, Supplier2<Optional<UriStringResolver>> supplier) {
        this.context = context;
        this.hermeticFileOverrides = supplier;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof FlagsContext) {
            FlagsContext that = (FlagsContext) other;
            Supplier2<Optional<UriStringResolver>> supplier = this.hermeticFileOverrides;
            // The context is compared without a null guard, so a null context throws here. A null
            // supplier matches only a null supplier on the other side.
            if (this.context.equals(that.getContext()) && (supplier != null ? supplier.equals(that.getHermeticFileOverrides()) : that.getHermeticFileOverrides() == null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses a multiply-by-1000003 and xor mix over the context and then the supplier; a null
        // supplier contributes 0.
        int hash = (this.context.hashCode() ^ 1000003) * 1000003;
        Supplier2<Optional<UriStringResolver>> supplier = this.hermeticFileOverrides;
        return hash ^ (supplier == null ? 0 : supplier.hashCode());
    }

    @Override
    public final String toString() {
        String ctxStr = String.valueOf(this.context);
        String overridesStr = String.valueOf(this.hermeticFileOverrides);
        return StringConcat.concat("FlagsContext{context=", ctxStr, ", hermeticFileOverrides=", overridesStr, "}");
    }

    @Override
    public final Supplier2<Optional<UriStringResolver>> getHermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }
}
