// Stand-in for AndroidX fragment's FragmentTransaction, which no registry here serves: only what The RERA calls.
// commit() puts the fragment's view into its container, in place of what was there.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentTransaction {
    private final FragmentActivity activity;
    private int containerViewId;
    private Fragment fragment;

    FragmentTransaction(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public int commit() {
        ViewGroup container = activity.findViewById(containerViewId);
        container.removeAllViews();
        fragment.activity = activity;
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (view != null)
            container.addView(view);
        return 0;
    }
}
