package in30days.the_rera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Needs the WordPress stand-in (stubs/server), which `mvn test` starts
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    ActivityMain main;

    @BeforeClass
    public static void serverUp() throws Exception {
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    // Every fetch, refreshes and other jobs too, goes through one request queue: its 4 network threads
    @After
    public void oneRequestQueue() {
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void completeChapterListsTheChaptersAndOpensOne() throws Exception {
        main.findViewById(R.id.complete_chapter).performClick();
        waitFor(() -> titles().size() > 0);
        assertEquals(Arrays.asList("Chapter III - Registration of Real Estate Agents", "Chapter II - Registration of Real Estate Project", "Chapter I - Preliminary"), titles());

        assertOpens(list().getChildAt(2), ActivityPage.class, "Chapter I - Preliminary", "<p>Short title, extent and commencement of the Act, and its definitions.</p>");
    }

    @Test
    public void stateWiseListsAStatesPostsAndOpensOne() throws Exception {
        main.findViewById(R.id.state_wise).performClick();
        Spinner states = states();
        assertEquals(Arrays.asList("Select States", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar"), items(states));

        // "Select States", selected as the dialog opens, does nothing
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        assertTrue(dialog.isShowing());
        assertNotNull(list().findViewById(R.id.state_wise));

        states.setSelection(2);
        waitFor(() -> titles().size() > 0);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Arunachal Pradesh RERA Rules", "Arunachal Pradesh RERA Regulations"), titles());

        assertOpens(list().getChildAt(1), ActivityPage.class, "Arunachal Pradesh RERA Regulations", "<p>The Arunachal Pradesh Real Estate Regulatory Authority Regulations.</p>");
    }

    @Test
    public void stateDownloadFormShowsTheStatesFormsPostAndOpensIt() throws Exception {
        main.findViewById(R.id.state_download_form).performClick();
        states().setSelection(1);
        waitFor(() -> titles().size() > 0);
        assertEquals(Arrays.asList("Andhra Pradesh RERA Forms"), titles());

        assertOpens(list().getChildAt(0), ActivityPage1.class, "Andhra Pradesh RERA Forms", "<p>Form A: application for registration of a project.</p>");
    }

    @Test
    public void pullingDownFetchesTheListAgain() throws Exception {
        main.findViewById(R.id.complete_chapter).performClick();
        waitFor(() -> titles().size() == 3);
        View before = list().getChildAt(0);

        SwipeRefreshLayout swipe = main.findViewById(R.id.main_swipe);
        View screen = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(swipe.isRefreshing());

        waitFor(() -> !swipe.isRefreshing());
        assertEquals(3, titles().size());
        assertNotSame(before, list().getChildAt(0));
    }

    @Test
    public void aFailedRequestStopsTheRefreshAndSaysSo() throws Exception {
        main.findViewById(R.id.state_download_form).performClick();
        states().setSelection(4);
        waitFor(() -> shows(main.findViewById(R.id.main_layout), "Unable to process request"));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.main_swipe)).isRefreshing());
        assertEquals(0, titles().size());
    }

    Spinner states() throws Exception {
        Spinner states = ShadowDialog.getLatestDialog().findViewById(R.id.frag_states_spinner);
        waitFor(() -> states.getCount() > 1);
        return states;
    }

    ViewGroup list() {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0);
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView title = list().getChildAt(i).findViewById(R.id.frag_main_row_title);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            items.add(spinner.getItemAtPosition(i));
        return items;
    }

    void assertOpens(View row, Class<?> page, String title, String content) {
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), opened.getComponent().getClassName());
        assertEquals(title, opened.getStringExtra("title"));
        assertEquals(content, opened.getStringExtra("content"));
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
