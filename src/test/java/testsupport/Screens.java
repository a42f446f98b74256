package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What a player does on the SDKs' screens: views by their id name, the screen started next, toasts. */
public final class Screens {

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String id) {
        return (V) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static void click(Activity activity, String id) {
        click(view(activity, id));
    }

    /** A user's tap: not a quick repeat of the last one. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        Loop.idle();
    }

    /** The screen started next, by whichever activity, built as Android would: asserts its class. */
    public static <T extends Activity> T next(Class<T> type) {
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        Loop.until(() -> started.peekNextStartedActivity() != null);
        Intent intent = started.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void untilToast(String text) {
        Loop.until(() -> text.equals(toast()));
    }
}
