/*
 * These tests check the activity at start. A first launch shows the form, the default result, a
 * seven-item action bar menu and a privacy dialog that clears isFirstRun once it is dismissed.
 * They also check that a shown result is still shown after the activity is recreated. The last
 * test covers the ad counters kept in prefs; the AdView and InterstitialAd classes here never load
 * an ad.
 */
package gr.welrilia.greekvatsearch;

import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheFormAndThePrivacyPolicyOnce() {
        MainActivity activity = launcher().get();
        for (int id : new int[]{R.id.editText1, R.id.editText2, R.id.editTextDate, R.id.button1, R.id.buttonClear}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals(app.getString(R.string.default_result), shown(activity));
        // The toolbar is found by its appcompat action_bar id, and its menu must hold 7 items.
        assertEquals(7, ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().size());

        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertNotNull(findText(policy.getWindow().getDecorView(), "press here."));
        // The neutral button dismisses the policy and stores isFirstRun as false.
        policy.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(prefs.getBoolean("isFirstRun", true));

        ShadowDialog.reset();
        launcher();
        // reset() clears the last recorded dialog, so null here shows that the second launch
        // opened no policy dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shownResultSurvivesRecreation() throws Exception {
        saveCredentials();
        // Setting isFirstRun to false keeps the policy dialog from opening at launch.
        prefs.edit().putBoolean("isFirstRun", false).commit();
        ActivityController<MainActivity> controller = launcher();
        String shown = search(controller.get(), "094014201", "");
        // recreate() destroys and rebuilds the activity, and the rebuilt one must show the same
        // text.
        controller.recreate();
        assertEquals(shown, shown(controller.get()));
    }

    @Test
    public void adsRunThroughTheStandInAndKeepTheirCounters() {
        MainActivity activity = launch();
        View banner = ((android.view.ViewGroup) activity.findViewById(R.id.linearLayout)).getChildAt(2);
        // The banner is the third child of linearLayout, and it stays GONE because no ad ever
        // loads.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, prefs.getInt("shown", -1));
        assertEquals(1, prefs.getInt("clicks", -1));

        // Every other result would show the interstitial; the stand-in has none loaded.
        activity.findViewById(R.id.buttonClear).performClick();
        // Each clear press flips clicks, from 1 to 0 and then back to 1.
        assertEquals(0, prefs.getInt("clicks", -1));
        activity.findViewById(R.id.buttonClear).performClick();
        assertEquals(1, prefs.getInt("clicks", -1));

        launch();
        // A second launch sets shown from 1 to 0.
        assertEquals(0, prefs.getInt("shown", -1));
    }
}
