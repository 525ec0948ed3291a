// Stand-in for AndroidX fragment's FragmentActivity, which no registry here serves: the activity that holds fragments.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(this);
    }
}
