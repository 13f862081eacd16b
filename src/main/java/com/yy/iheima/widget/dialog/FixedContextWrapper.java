/*
 * Context wrapper that builds one FixedResources from the base context's assets, display metrics
 * and configuration on the first getResources call and returns that same instance afterwards, so
 * string lookups through it use the recovering getString.
 */
package com.yy.iheima.widget.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public final class FixedContextWrapper extends ContextWrapper {
    public FixedResources resources;

    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        if (this.resources == null) {
            this.resources = new FixedResources(resources.getAssets(), resources
                    .getDisplayMetrics(), resources.getConfiguration());
        }
        return this.resources;
    }

    public FixedContextWrapper( Context context) {
        super(context);
    }
}
