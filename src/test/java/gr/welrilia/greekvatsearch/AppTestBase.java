/*
 * Shared setup and user actions for the app tests. Before each test it gets the Robolectric
 * application and the app's preferences file, starts the registry service at the app's two URLs,
 * and empties both database tables. Its helpers start MainActivity from the launcher intent,
 * optionally marking the first run as done and saving credentials. They also type into fields,
 * pick menu items, and press Search, waiting for the progress dialog to close before reading the
 * result pane.
 */
package gr.welrilia.greekvatsearch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gr.welrilia.greekvatsearch.data.AppDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import registry.RegistryService;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does, with the registry stand-in running, and acts as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Read from JVM system properties. When a property is unset the value is null, and saving a
     * null string removes that key.
     */
    static final String USER = System.getProperty("registry.user");
    static final String PASS = System.getProperty("registry.password");

    Application app;
    SharedPreferences prefs;

    @Before
    public void startRegistry() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(MainActivity.PREFS_NAME, 0);
        RegistryService.start(app.getString(R.string.url_dictionary_services), app.getString(R.string.url_dictionary_services2));
        // The database is one shared instance for the whole run.
        AppDatabase.getAppDatabase(app).clearAllTables();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the activity is on screen
     * when it is returned.
     */
    ActivityController<MainActivity> launcher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** A later start: the privacy dialog was accepted before. */
    MainActivity launch() {
        // commit() writes synchronously, so the flag is stored before the activity is built.
        prefs.edit().putBoolean("isFirstRun", false).commit();
        return launcher().get();
    }

    void saveCredentials() {
        prefs.edit().putString("un", USER).putString("pass", PASS).putBoolean("credentials_saved", true).commit();
    }

    MainActivity launchWithCredentials() {
        saveCredentials();
        return launch();
    }

    /**
     * Sets the text directly, with no key events or focus changes.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Runs the tasks already due on the paused main looper, such as posted UI updates and dialog
     * changes.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects the item through the action bar's Toolbar menu as a tap would, then idles so
     * whatever the item opens has appeared.
     */
    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Types the number and date, presses Search and waits for the answer. */
    static String search(MainActivity activity, String afm, String date) throws InterruptedException {
        type(activity, R.id.editText1, afm);
        type(activity, R.id.editTextDate, date);
        activity.findViewById(R.id.button1).performClick();
        idle();
        return awaitResult(activity);
    }

    /** Waits until the progress dialog goes away and returns the shown result. */
    static String awaitResult(Activity activity) throws InterruptedException {
        // The latest dialog must be the progress dialog that Search opened. A different dialog
        // shown after it fails this assert.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Polls every 25 ms for at most 400 rounds, about 10 seconds. It idles the main looper
        // each round so callbacks posted to it can dismiss the dialog.
        for (int i = 0; i < 400 && progress.isShowing(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertFalse(progress.isShowing());
        return shown(activity);
    }

    static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.detailsText)).getText().toString();
    }

    /** The first TextView under root whose text contains part. */
    static TextView findText(View root, String part) {
        // Searches depth-first, checking the root before its children. Returns the first match in
        // child order, or null if nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
