/*
 * Checks the search form's validation and the Clear button. The problems helper fills the number
 * and delegator fields, presses Search and asserts that no LoginDialog fragment was added, so no
 * search went ahead. It returns the message of the latest alert, where each problem is a line
 * ending in \r\n.
 */
package gr.welrilia.greekvatsearch;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FormTest extends AppTestBase {

    private String problems(MainActivity activity, String afm, String delegator) {
        type(activity, R.id.editText1, afm);
        type(activity, R.id.editText2, delegator);
        activity.findViewById(R.id.button1).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, activity.getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LoginDialog).count());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachProblemIsListedAndNoSearchRuns() {
        MainActivity activity = launch();
        // With no active network, a blank number and an invalid delegator, all three problems are
        // listed in the order network, number, delegator. For 094014200 the weighted sum 1464 mod
        // 11 is 1, not 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.network_error) + "\r\n" + app.getString(R.string.enter_afm) + "\r\n"
                + app.getString(R.string.wrong_del_afm) + "\r\n", problems(activity, " ", "094014200"));
    }

    @Test
    public void wrongCheckDigitAloneIsListed() {
        MainActivity activity = launch();
        // 094014202 gives the same sum, 1464, as 094014201, so its check digit would have to be 1.
        // The delegator is valid and the network stays active, leaving one line.
        assertEquals(app.getString(R.string.wrong_afm) + "\r\n", problems(activity, "094014202", "997643121"));
    }

    @Test
    public void clearEmptiesTheFormAndShowsTheDefaultResult() {
        MainActivity activity = launch();
        // Puts a result in the pane first, so the final assert proves that Clear resets the pane
        // to default_result.
        activity.onItemSelected("Name: X");
        for (int id : new int[]{R.id.editText1, R.id.editText2, R.id.editTextDate}) {
            type(activity, id, "094014201");
        }
        activity.findViewById(R.id.buttonClear).performClick();
        for (int id : new int[]{R.id.editText1, R.id.editText2, R.id.editTextDate}) {
            assertEquals("", ((TextView) activity.findViewById(id)).getText().toString());
        }
        assertEquals(app.getString(R.string.default_result), shown(activity));
    }
}
