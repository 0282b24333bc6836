/*
 * Stand-in for the Android host (no device or emulator here): under Robolectric it starts the
 * SDK server stand-in, starts the activity that the manifest names as launcher, starts each
 * activity the app asks for, runs the main thread while the app's background requests finish,
 * and reads back what the screen shows. The app's own Application and activities do the rest.
 */
package stub.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.kyzh.sdk2.utils.CPResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    private static SdkServer server;

    /** Starts the server stand-in once per run and points the app's hosts at it. */
    public static synchronized SdkServer server() throws Exception {
        if (server == null) {
            server = new SdkServer(Integer.getInteger("sdk.port", 0));
            System.setProperty("sdk.server", server.url());
        }
        return server;
    }

    /** Starts the manifest's launcher activity, as the home screen would. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    /** Starts the activity that the app asked for last, waiting for the app to ask. */
    public static Activity next() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] asked = new Intent[1];
        waitFor("an activity to be started", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                asked[0] = shadowOf(app).getNextStartedActivity();
                return asked[0] != null;
            }
        });
        return start(asked[0]);
    }

    private static Activity start(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static void idle(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A view of the given layout id name inside root. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(View root, String idName) {
        return (T) root.findViewById(CPResourceUtil.getId(idName));
    }

    /** The visible view showing the text or hint, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T withText(View root, String text) {
        for (View view : visible(root)) {
            if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                    || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
                return (T) view;
            }
        }
        return null;
    }

    /** A view by layout id name, else the visible view showing that text or hint. */
    public static <T extends View> T find(View root, String idNameOrText) {
        T view = CPResourceUtil.getId(idNameOrText) == 0 ? AppHost.<T>withText(root, idNameOrText) : AppHost.<T>view(root, idNameOrText);
        if (view == null) {
            throw new AssertionError("not on screen: " + idNameOrText);
        }
        return view;
    }

    public static void type(View root, String idNameOrHint, String text) {
        AppHost.<EditText>find(root, idNameOrHint).setText(text);
    }

    public static void tap(View root, String idNameOrText) {
        find(root, idNameOrText).performClick();
    }

    public static List<View> visible(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** What the screen shows: the activity, its texts, a dialog's texts, the page loaded, the last toast. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        describe(activity.getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("\n  dialog:");
            describe(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return out.toString();
    }

    private static void describe(View root, StringBuilder out) {
        for (View view : visible(root)) {
            if (view instanceof WebView) {
                out.append("\n  web page: ").append(shadowOf((WebView) view).getLastLoadedUrl());
            } else if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString()
                        : text.getHint() == null ? "" : "(" + text.getHint() + ")";
                if (!shown.isEmpty()) {
                    out.append("\n  ").append(shown);
                }
            }
        }
    }
}
