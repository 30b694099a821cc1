/*
 * Drives the options-menu items of MainActivity and checks what each opens. These are the
 * prefilled login dialog for settings, the info and privacy dialogs with their links, the share
 * chooser, the store page with a browser fallback, the history list through to the detail screen,
 * and the help screen. The last test checks DetailActivity on its own. Screens opened by intent
 * are built separately with Robolectric from the intent the activity started.
 */
package gr.welrilia.greekvatsearch;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import gr.welrilia.greekvatsearch.data.AppDatabase;
import gr.welrilia.greekvatsearch.data.CompanyResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {

    /**
     * Returns the target of the first URLSpan on the first TextView containing text. It throws if
     * there is no such view or no link on it.
     */
    private static String link(AlertDialog dialog, String text) {
        TextView view = findText(dialog.getWindow().getDecorView(), text);
        return ((Spanned) view.getText()).getSpans(0, view.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void settingsChangesTheCredentialsWithoutSearching() {
        prefs.edit().putString("un", "old").putBoolean("credentials_saved", true).commit();
        MainActivity activity = launch();
        menu(activity, R.id.settings);
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText username = login.findViewById(R.id.username);
        assertEquals("old", username.getText().toString());
        username.setText("new");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("new", prefs.getString("un", ""));
        assertEquals("secret", prefs.getString("pass", ""));
        // The latest dialog is still the login one, so OK opened no progress dialog and ran no
        // search. The pane keeps default_result.
        assertEquals(login, ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.default_result), shown(activity));
    }

    @Test
    public void infoShowsTheAuthorAndALinkedAddress() {
        menu(launch(), R.id.info);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(findText(info.getWindow().getDecorView(), app.getString(R.string.myname)) != null);
        // The address is found by its @ sign and must link to mailto: followed by the myemail
        // string.
        assertEquals("mailto:" + app.getString(R.string.myemail), link(info, "@"));
    }

    @Test
    public void privacyPolicyLinksToThePolicyPage() {
        menu(launch(), R.id.privpolicy);
        assertEquals("http://apps.example/p/privacy-policy.html", link((AlertDialog) ShadowDialog.getLatestDialog(), "press here."));
    }

    @Test
    public void shareSendsTheShownResult() throws Exception {
        MainActivity activity = launchWithCredentials();
        // Needs saved credentials and the running registry service, since it runs a search first;
        // the date is left empty.
        String shown = search(activity, "094014201", "");
        menu(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Greek VAT Search: 094014201", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject names the searched number, and the shared text is the shown result trimmed.
        assertEquals(shown.trim(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        MainActivity activity = launch();
        menu(activity, R.id.rate);
        assertEquals("market://details?id=gr.welrilia.greekvatsearch",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a store app, only a browser takes the page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=gr.welrilia.greekvatsearch"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // checkActivities makes startActivity throw for an intent no activity resolves, so the
        // market intent now fails. The app's fallback intent must equal web to reach the browser
        // registered here.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        menu(activity, R.id.rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void historyListsStoredResultsAndShowsTheChosenOne() {
        CompanyResult stored = new CompanyResult();
        stored.vatNumber = "094014201";
        stored.result = "<font color='#0099CC'>Name:</font> HELLENIC TRADING<br>";
        AppDatabase.getAppDatabase(app).companyResultDao().insertCompanyResult(stored);
        MainActivity activity = launch();
        menu(activity, R.id.history);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is replayed into a new HistoryActivity. Its content is the bare
        // ListView it sets, so the list is child 0 of android.R.id.content.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        ListView items = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("094014201", items.getAdapter().getItem(0));
        shadowOf(items).performItemClick(0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the stored HTML unchanged, not a rendered text.
        assertEquals(stored.result, detail.getStringExtra("url"));
    }

    @Test
    public void helpShowsTheHelpText() {
        MainActivity activity = launch();
        menu(activity, R.id.help);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The whole help_text must appear within a single TextView.
        assertTrue(findText(help.getWindow().getDecorView(), app.getString(R.string.help_text)) != null);
    }

    @Test
    public void detailActivityShowsTheResultOfItsIntent() {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("url", "<font color='#0099CC'>Name:</font> X<br>");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Html.fromHtml drops the tags, and the br adds a line break after the text, hence the
        // trim.
        assertEquals("Name: X", shown(detail).trim());
    }
}
