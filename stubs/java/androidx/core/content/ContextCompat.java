// Stand-in for AndroidX core's ContextCompat, which no registry here serves: only what The RERA calls.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
