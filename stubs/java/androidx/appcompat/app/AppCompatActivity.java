// Stand-in for AndroidX appcompat's AppCompatActivity, which no registry here serves: only what The RERA calls.
// The toolbar becomes the framework's own action bar, which shows its title and up arrow.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
