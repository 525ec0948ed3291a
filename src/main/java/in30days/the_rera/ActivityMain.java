package in30days.the_rera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityMain extends AppCompatActivity {
    // The states: the RERA site's WordPress categories, whose ids FragStates sends as categories=
    public static String URL1 = "https://portal.example/wp-json/wp/v2/categories?per_page=100";

    protected void onCreate(Bundle states) {
        super.onCreate(states);
        setContentView(R.layout.activity_main);

        FragHome f = new FragHome();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, f).commit();
    }
}
