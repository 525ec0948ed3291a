/*
 * Shows one piece of HTML content passed in by the launching intent and lets the user share it as
 * a PDF. onCreate reads the "content" and "title" extras and renders the body in a WebView. It
 * also wires the floating button to a handler that writes the body to RERA/<title>.pdf on external
 * storage with iText's HTMLWorker, then offers the file through a share chooser via a FileProvider
 * URI. A failure before HTML parsing starts triggers CheckPermissions.run, and the permission
 * outcome comes back through onRequestPermissionsResult.
 */
package in30days.the_rera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.Document;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;

public class ActivityPage extends AppCompatActivity {

    /**
     * Kept as a field so the click handler can anchor its failure Snackbar to the root layout.
     */
    CoordinatorLayout LAYOUT;

    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_page);

        Bundle extras = getIntent().getExtras();
        // The launching intent must supply these extras; TITLE also becomes the PDF file name.
        final String BODY = extras.getString("content");
        final String TITLE = extras.getString("title");

        LAYOUT = findViewById(R.id.page_layout);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView wv = findViewById(R.id.page_content);
        wv.getSettings().setJavaScriptEnabled(true);
        // The body is wrapped in a page with a transparent background, a justified paragraph and
        // two trailing breaks, so the text sits on the activity's own background.
        wv.loadDataWithBaseURL("null", "<html><body style=\"background:transparent;\"><p style=\"text-align:justify;\">" + BODY + "</p><br /><br /></body></html>", "text/html", "utf-8", "");

        FloatingActionButton share = findViewById(R.id.page_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracks which stage failed, to choose the reaction in the catch block
                String step = "permissions";
                try {
                    String path = Environment.getExternalStorageDirectory() + File.separator + "RERA";
                    File dir = new File(path);
                    dir.mkdir();
                    // Named after the title, e.g. "Section 3" gives .../RERA/Section 3.pdf; an
                    // existing file of that name is reused and truncated by the stream below.
                    path = path + File.separator + TITLE + ".pdf";
                    File file = new File(path);
                    file.createNewFile();
                    OutputStream output = new FileOutputStream(file);
                    Document document = new Document();
                    // The writer binds the document to the stream; the document is opened only
                    // after this and before any content is added.
                    PdfWriter.getInstance(document, output);
                    document.open();
                    HTMLWorker html = new HTMLWorker(document);
                    // From here on a failure is treated as a conversion problem rather than
                    // missing storage access.
                    step = "invalid_html";
                    html.parse(new StringReader(BODY));
                    // Closing the document writes out the finished PDF, and it must happen before
                    // the underlying stream is closed.
                    document.close();
                    output.close();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // getUriForFile needs a provider declared with the "<package>.fileprovider"
                    // authority whose paths cover the RERA folder; the read-grant flag lets the
                    // receiving app open the URI.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ActivityPage.this, getPackageName() + ".fileprovider", file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");
                    startActivity(Intent.createChooser(intent, "Share RERA Content via"));
                } catch (Exception e) {
                    // Any failure from storage setup through opening the writer re-requests
                    // permissions; later failures show a Snackbar instead, and both cases are
                    // logged.
                    if (step.equals("permissions"))
                        CheckPermissions.run(ActivityPage.this);
                    else if (step.equals("invalid_html"))
                        Snackbar.make(LAYOUT, "Could not generate PDF File", Snackbar.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CheckPermissions reacts only to the storage request code and ignores other results.
        CheckPermissions.result(requestCode, permissions, grantResults);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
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
