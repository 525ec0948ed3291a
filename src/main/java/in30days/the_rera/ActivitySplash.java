/*
 * Shows the splash layout for about two seconds, then opens ActivityMain and finishes, so back
 * does not return here. ConnectionDetector.setup is given this activity before anything else runs.
 */
package in30days.the_rera;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivitySplash extends AppCompatActivity {
    protected void onCreate(Bundle save) {
        ConnectionDetector.setup(this);
        super.onCreate(save);
        setContentView(R.layout.activity_splash);

        new Thread() {
            public void run() {
                try {
                    // An interrupted sleep is ignored and the app moves on at once.
                    sleep(2000);
                } catch (Exception e) {
                }
                Intent i = new Intent(ActivitySplash.this, ActivityMain.class);
                startActivity(i);
                finish();
            }
        }.start();
    }
}
