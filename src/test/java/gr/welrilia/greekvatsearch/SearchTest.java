/*
 * These tests drive MainActivity under Robolectric against the local registry service and check
 * what the result view shows and what is stored. They cover the search flow without saved
 * credentials (login dialog, then the record) and with saved credentials, including an as-on date.
 * They check records that lack some fields, the error and empty answers, the v1 call, the
 * suggestions of numbers searched before, and the date picker. The prefs, the app context, the
 * credentials and the helpers such as launch, search, idle and awaitResult come from AppTestBase.
 */
package gr.welrilia.greekvatsearch;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import gr.welrilia.greekvatsearch.data.AppDatabase;
import gr.welrilia.greekvatsearch.data.CompanyResult;
import gr.welrilia.greekvatsearch.data.VatNumber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import registry.RegistryService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    @Test
    public void searchWithoutSavedCredentialsAsksForThemThenShowsAndStoresTheRecord() throws Exception {
        MainActivity activity = launch();
        type(activity, R.id.editText1, "094014201");
        activity.findViewById(R.id.button1).performClick();
        idle();

        // The dialog is read only after idle(), so the work posted by the click has run; with no
        // credentials saved, the latest dialog is the login form.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.username)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(PASS);
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String shown = awaitResult(activity);

        // Each field is a "Label: value" line, and the two flag descriptions stand alone. The
        // start date has no leading zeros (3-5-1993). Each activity is written as code-description
        // (KIND).
        assertTrue(shown, shown.startsWith("Name: HELLENIC TRADING SOCIETE ANONYME\nTitle: HELTRADE\n"
                + "Person: NON-NATURAL PERSON\nLegal status: SOCIETE ANONYME\nNormal VAT system: Yes\n"
                + "Tax office: ATHENS 4TH (1104)\nACTIVE AFM\nBUSINESS\nAddress: ERMOU 25, ATHENS, 10563\n"
                + "Start date: 3-5-1993\nActivities:\n46901000-NON-SPECIALISED WHOLESALE TRADE (MAIN)\n"));
        assertTrue(shown.contains("52101000-WAREHOUSING AND STORAGE (SECONDARY)"));
        // A successful login also saves the credentials: the flag credentials_saved and the user
        // name under "un".
        assertTrue(prefs.getBoolean("credentials_saved", false));
        assertEquals(USER, prefs.getString("un", ""));
        AppDatabase db = AppDatabase.getAppDatabase(app);
        assertEquals("094014201", db.vatNumberDao().loadAllVatNumbers()[0].vatNumber);
        CompanyResult stored = db.companyResultDao().loadAllCompanyResults()[0];
        assertEquals("094014201", stored.vatNumber);
        // The stored result keeps the HTML form with font tags, while the view shows plain text.
        assertTrue(stored.result.startsWith("<font color='#0099CC'>Name:</font> HELLENIC TRADING"));
    }

    @Test
    public void savedCredentialsSearchStraightAwayWithTheAsOnDate() throws Exception {
        MainActivity activity = launchWithCredentials();
        // Deactivated on 30/06/2020: on an earlier day the registry still has it active.
        String shown = search(activity, "997643121", "01/01/2019");
        assertTrue(shown, shown.contains("Name: PAPADOPOULOS GEORGIOS"));
        assertTrue(shown.contains("ACTIVE AFM"));
        assertFalse(shown.contains("End date:"));
    }

    @Test
    public void recordsShowOnlyTheLinesThatTheyHave() throws Exception {
        MainActivity activity = launchWithCredentials();
        // An empty date makes the service use today, which is past the stop date, so the record
        // comes back deactivated with its End date after the flag lines.
        String deactivated = search(activity, "997643121", "");
        assertTrue(deactivated, deactivated.contains("DEACTIVATED AFM\n"));
        assertTrue(deactivated.contains("End date: 30-6-2020\nActivities:\n56101101-RESTAURANT SERVICES (MAIN)"));
        // Fields the record lacks produce no line at all, not an empty one.
        assertFalse(deactivated.contains("Title:"));
        assertFalse(deactivated.contains("Legal status:"));

        // This record has no start date and no activities, so both of those lines are left out.
        String cooperative = search(activity, "800123456", "");
        assertTrue(cooperative, cooperative.contains("Legal status: COOPERATIVE\nNormal VAT system: No\n"));
        assertFalse(cooperative.contains("Start date:"));
        assertFalse(cooperative.contains("Activities:"));
    }

    @Test
    public void answersThatAreNotARecordShowTheirMessage() throws Exception {
        MainActivity activity = launchWithCredentials();
        // An unknown AFM gets an error record, and its description is shown as it is.
        assertEquals("No firm is registered under the VAT number 123456783.", search(activity, "123456783", "").trim());

        // Changing the stored password makes the next search send wrong credentials. The service
        // checks credentials before it looks for the firm, so the authentication message wins even
        // for a known number.
        prefs.edit().putString("pass", "wrong").commit();
        assertEquals("The user name or password is not valid.", search(activity, "094014201", "").trim());

        // A request that names no AFM gets an empty answer.
        activity.receiveFromDialog(USER, PASS, "", "");
        // With an empty AFM the service returns an empty SOAP body, and the app falls back to its
        // no-result string.
        assertEquals(app.getString(R.string.define_no_result_message), awaitResult(activity).trim());

        // Once the server is stopped, the five-argument call cannot connect, and the connection
        // error's text is what gets shown.
        RegistryService.stop();
        activity.receiveFromDialog2(USER, PASS, "094014201", "", "");
        assertTrue(awaitResult(activity).contains("Connection refused"));
        // No company result is stored after these answers.
        assertEquals(0, AppDatabase.getAppDatabase(app).companyResultDao().loadAllCompanyResults().length);
    }

    @Test
    public void publicV1CallShowsAndStoresTheRecord() throws Exception {
        MainActivity activity = launch();
        // The four-argument call is answered by the v1 handler, which uses camel-case field names
        // and has no as-on date. It must still render the same lines as the other path.
        activity.receiveFromDialog(USER, PASS, "094014201", "");
        String shown = awaitResult(activity);
        assertTrue(shown, shown.startsWith("Name: HELLENIC TRADING SOCIETE ANONYME\nTitle: HELTRADE\n"));
        assertTrue(shown.contains("ACTIVE AFM\nBUSINESS\nAddress: ERMOU 25, ATHENS, 10563\nStart date: 3-5-1993\n"));
        assertTrue(shown.contains("47191000-RETAIL SALE IN NON-SPECIALISED STORES (SECONDARY)"));
        // The stored HTML, once rendered, gives back exactly the text shown.
        assertEquals(shown.trim(), android.text.Html.fromHtml(
                AppDatabase.getAppDatabase(app).companyResultDao().loadAllCompanyResults()[0].result).toString().trim());
    }

    @Test
    public void numbersSearchedBeforeAreSuggestedSortedOnce() throws Exception {
        VatNumber stored = new VatNumber();
        stored.vatNumber = "997643121";
        // The number is inserted before launch, so the load at start has something to find.
        AppDatabase.getAppDatabase(app).vatNumberDao().insertVatNumber(stored);
        MainActivity activity = launchWithCredentials();
        AutoCompleteTextView afm = activity.findViewById(R.id.editText1);
        // Polls up to 200 times at 25 ms (about 5 s) for the asynchronous load; idle() runs
        // whatever the load posts to the main looper.
        for (int i = 0; i < 200 && afm.getAdapter().getCount() == 0; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(1, afm.getAdapter().getCount());

        search(activity, "094014201", "");
        // Searching the same number twice adds it only once, and the list stays sorted:
        // "094014201" comes before "997643121".
        search(activity, "094014201", "");
        ListAdapter suggestions = afm.getAdapter();
        assertEquals(2, suggestions.getCount());
        assertEquals("094014201", suggestions.getItem(0));
        assertEquals("997643121", suggestions.getItem(1));
    }

    @Test
    public void aSearchBeforeTheStoredNumbersLoadIsSuggestedOnceAndTheLoadTouchesTheListOnTheMainThread() throws Exception {
        VatNumber stored = new VatNumber();
        stored.vatNumber = "997643121";
        AppDatabase.getAppDatabase(app).vatNumberDao().insertVatNumber(stored);
        // The stored numbers load only when the test runs the held task, after a search.
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is queued in held rather than run, so the stored-number load waits until
        // the test starts it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MainActivity activity = launch();
        type(activity, R.id.editText1, "094014201");
        activity.findViewById(R.id.button1).performClick();
        idle();

        // The first queued runnable runs on a separate thread, and join() waits for it to finish.
        Thread load = new Thread(held.get(0));
        load.start();
        load.join();
        ListAdapter suggestions = ((AutoCompleteTextView) activity.findViewById(R.id.editText1)).getAdapter();
        // Right after the load the adapter still holds only the searched number, because the
        // load's change to the list waits on the main looper.
        assertEquals(1, suggestions.getCount());
        idle();
        // After idle() the loaded number has been merged in: sorted, with the searched number kept
        // and not repeated.
        assertEquals(2, suggestions.getCount());
        assertEquals("094014201", suggestions.getItem(0));
        assertEquals("997643121", suggestions.getItem(1));
    }

    @Test
    public void datePickerWritesTheChosenDay() {
        MainActivity activity = launch();
        activity.findViewById(R.id.editTextDate).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1 is February, and the field shows dd/MM/yyyy with
        // leading zeros.
        picker.updateDate(2021, 1, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/02/2021", ((EditText) activity.findViewById(R.id.editTextDate)).getText().toString());
    }
}
