package in30days.the_rera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionLoginTest {
    @Test
    public void sessionIsStoredInThePreferences() {
        SessionLogin session = new SessionLogin(RuntimeEnvironment.getApplication());
        assertFalse(session.isLoggedIn());
        session.set("Asha", "asha@example.com", "asha.png");

        SessionLogin again = new SessionLogin(RuntimeEnvironment.getApplication());
        assertTrue(again.isLoggedIn());
        assertEquals("Asha", again.get(SessionLogin.KEY_NAME));
        assertEquals("asha@example.com", again.get(SessionLogin.KEY_EMAIL));
        assertEquals("asha.png", again.get(SessionLogin.KEY_PHOTO));

        session.add("city", "Pune");
        assertEquals("Pune", again.get("city"));
        session.remove("city");
        assertNull(again.get("city"));
        assertEquals("Asha", again.get(SessionLogin.KEY_NAME));

        session.clear();
        assertFalse(again.isLoggedIn());
        assertNull(again.get(SessionLogin.KEY_NAME));
    }

    @Test
    public void checkOpensTheMainScreenOnlyWhenLoggedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SessionLogin(activity).check();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        new SessionLogin(activity).set("Asha", "asha@example.com", "asha.png");
        new SessionLogin(activity).check();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, main.getFlags());
        assertTrue(activity.isFinishing());
    }
}
