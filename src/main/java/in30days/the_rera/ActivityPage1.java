/*
 * Shows HTML content passed by the launching intent in a WebView, with the title in the toolbar.
 * Its share button sends fixed subject and body strings from resources as plain text rather than
 * the page itself. Permission results are forwarded to CheckPermissions, and the up arrow acts as
 * back.
 */
package in30days.the_rera;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityPage1 extends AppCompatActivity {

    CoordinatorLayout LAYOUT;

    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_page1);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry both keys; FragDownload sets "title" and "content"
        // before starting this activity.
        final String BODY = extras.getString("content");
        final String TITLE = extras.getString("title");

        LAYOUT = findViewById(R.id.page_layout);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView wv = findViewById(R.id.page_content);
        wv.getSettings().setJavaScriptEnabled(true);
        // Same page wrapper as ActivityPage: transparent background, justified paragraph and two
        // trailing breaks.
        wv.loadDataWithBaseURL("null", "<html><body style=\"background:transparent;\"><p style=\"text-align:justify;\">" + BODY + "</p><br /><br /></body></html>", "text/html", "utf-8", "");

        FloatingActionButton share = findViewById(R.id.page_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The shared text comes from the share_sub and share_body string resources, so
                    // it does not change with the page being shown.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_sub));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body));
                    startActivity(Intent.createChooser(sendIntent, "Share RERA Content via"));
                } catch (Exception e) {
                    // A failure to start the chooser is only logged, so the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CheckPermissions shows a dialog only when the storage request is refused or cancelled.
        CheckPermissions.result(requestCode, permissions, grantResults);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
}
