/*
 * Static helpers for Android contexts and object descriptions, plus a shared singleton and a flag
 * provider whose provide() forwards to the current value of ConfigFlagSupplier. The two static
 * blocks run in text order, so INSTANCE exists before SIGN_IN_BUTTON_ATTRS is filled.
 */
package app.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.iseazy.esgapp.R;

import flags.FlagDefaults;
import flags.FlagHolder;
import flags.FlagProvider;

import measurement.ConfigFlagSupplier;

public class ContextTools implements ColumnType, FlagProvider {
    public static final int[] SIGN_IN_BUTTON_ATTRS;
    public static final ContextTools INSTANCE;
    public static ContextTools instance;

    static {
        INSTANCE = new ContextTools();
    }

    /**
     * Appends the class's simple name, '{' and the hex identity hash, or 'null' for a null object.
     * Anonymous classes have an empty simple name, so they fall back to the text after the last
     * char 46 of the full name, when that char sits past index 0.
     */
    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static Activity findActivity(Context context) {
        // Unwraps base contexts until it finds an Activity. The check sits inside the loop because
        // an Activity is itself a ContextWrapper. Returns null when the chain ends at a context
        // that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public Object provide() {
        FlagHolder holder = FlagDefaults.holder;
        return ConfigFlagSupplier.instance.provide().currentValue();
    }

    static {
        SIGN_IN_BUTTON_ATTRS = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
    }
}
