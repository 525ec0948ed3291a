package in30days.the_rera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    static final String CONTENT = "<p>Every promoter shall register the project.</p>";

    static <T extends Activity> T open(Class<T> page, String title, String content) {
        Intent intent = new Intent().putExtra("title", title).putExtra("content", content);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void pagesShowTitleAndContentAndGoBackUp() {
        for (Class<? extends Activity> page : new Class[]{ActivityPage.class, ActivityPage1.class}) {
            Activity activity = open(page, "Chapter II", CONTENT);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals("Chapter II", toolbar.getTitle());
            WebView content = activity.findViewById(R.id.page_content);
            assertEquals("<html><body style=\"background:transparent;\"><p style=\"text-align:justify;\">" + CONTENT + "</p><br /><br /></body></html>", shadowOf(content).getLastLoadDataWithBaseURL().data);

            for (int i = 0; i < toolbar.getChildCount(); i++)
                if (toolbar.getChildAt(i) instanceof ImageButton)
                    toolbar.getChildAt(i).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void sharePdfWritesTheContentAndOffersIt() throws Exception {
        Activity activity = open(ActivityPage.class, "Chapter II", CONTENT);
        // As a phone does for apps made for Android 7 and later
        StrictMode.enableDeathOnFileUriExposure();
        try {
            activity.findViewById(R.id.page_share).performClick();
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }

        assertTrue(new File(Environment.getExternalStorageDirectory(), "RERA/Chapter II.pdf").isFile());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share RERA Content via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(activity.getContentResolver().openInputStream(pdf)), 1).contains("Every promoter shall register the project."));
    }

    @Test
    public void sharePdfOfAnEmptyBodySaysItCouldNotBeMade() {
        Activity activity = open(ActivityPage.class, "Empty", "");
        activity.findViewById(R.id.page_share).performClick();
        assertTrue(ListsTest.shows(activity.findViewById(R.id.page_layout), "Could not generate PDF File"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharePdfThatCannotBeWrittenAsksForTheSdCard() throws Exception {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RERA").createNewFile());
        Activity activity = open(ActivityPage.class, "Chapter II", CONTENT);
        activity.findViewById(R.id.page_share).performClick();

        // INTERNET is granted, as on a phone; the SD card is asked for
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        activity.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertTrue(ListsTest.shows(dialog.getWindow().getDecorView(), "Please grant the permission for SD Card in Settings > Apps > "));
    }

    @Test
    public void shareTextOffersTheInvitation() {
        Activity activity = open(ActivityPage1.class, "Forms", CONTENT);
        activity.findViewById(R.id.page_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share RERA Content via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_sub), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
