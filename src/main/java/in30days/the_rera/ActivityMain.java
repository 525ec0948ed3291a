package in30days.the_rera;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ActivityMain extends AppCompatActivity {
    // The states: the RERA site's WordPress categories, whose ids FragStates sends as categories=
    public static String URL_STATES = "https://portal.example/wp-json/wp/v2/categories?per_page=100";
    // One request queue for every fetch of the app, so that its threads are started once
    private static RequestQueue QUEUE;

    static RequestQueue queue(Context context) {
        if (QUEUE == null)
            QUEUE = Volley.newRequestQueue(context);
        return QUEUE;
    }

    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_main);

        FragHome f = new FragHome();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, f).commit();
    }
}
