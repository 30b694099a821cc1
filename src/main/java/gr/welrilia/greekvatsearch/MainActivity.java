/*
 * Main screen of a Greek VAT-number lookup app: it sends SOAP queries for a tax number, turns the
 * answer into HTML text and shows it, then stores it in the local database. receiveFromDialog or
 * receiveFromDialog2 opens a progress dialog and starts a request. The matching observer builds
 * the shared definition string, passes it to onItemSelected and dismisses the dialog.
 * onItemSelected shows the text either in the side detail fragment or in a new DetailActivity. A
 * "clicks" counter in shared preferences, shared by onCreate, onItemSelected, the history menu
 * entry and onPause, makes an interstitial ad appear on every second result or history visit.
 */
package gr.welrilia.greekvatsearch;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alexgilleran.icesoap.exception.SOAPException;
import com.alexgilleran.icesoap.observer.SOAPObserver;
import com.alexgilleran.icesoap.request.Request;
import com.alexgilleran.icesoap.request.impl.RequestFactoryImpl;
import com.alexgilleran.icesoap.soapfault.SOAP11Fault;
import com.alexgilleran.icesoap.soapfault.SOAP12Fault;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.security.ProviderInstaller;

import gr.welrilia.greekvatsearch.data.AppDatabase;
import gr.welrilia.greekvatsearch.data.CompanyResult;
import gr.welrilia.greekvatsearch.envelopes.ArrayOfRgWsPublicFirmActRt_out;
import gr.welrilia.greekvatsearch.envelopes.Firm_Act_Tab;
import gr.welrilia.greekvatsearch.envelopes.GetAllDataEnvelope;
import gr.welrilia.greekvatsearch.envelopes.GetAllDataEnvelope2;
import gr.welrilia.greekvatsearch.envelopes.RgWsPublicBasicRt_out;
import gr.welrilia.greekvatsearch.envelopes.basic_rec;
import gr.welrilia.greekvatsearch.util.TLSSocketFactory;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class MainActivity extends AppCompatActivity implements MyListFragment.OnItemSelectedListener, ProviderInstaller.ProviderInstallListener  {

    /**
     * Preferences file that holds the "shown" and "clicks" counters and the "isFirstRun" flag for
     * the privacy-policy dialog.
     */
    public static final String PREFS_NAME = "greekVatSearchPrefsFile";
    /**
     * Created fresh by showProgressDialog for each request, and dismissed by the observer's
     * onCompletion.
     */
    private ProgressDialog pDlg = null;
    private MyListFragment.OnItemSelectedListener listener;

    private AdView adView;
    private InterstitialAd interstitial;

    private DetailFragment dataFragment;

    /**
     * Holds the most recent result text (HTML markup, a no-result message or an error message) as
     * it is built up by the observers.
     */
    String definition = "";
    /**
     * The number from the last request, kept so the observer can store it together with the result
     * text.
     */
    String vatNumberToSearch = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Asks the platform security provider to update itself in the background; the result only
        // reaches the two logging callbacks at the end of the class.
        ProviderInstaller.installIfNeededAsync(this, this);

        setContentView(R.layout.activity_main);

        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, null, new SecureRandom());

            // Makes every later HttpsURLConnection in the process use TLSSocketFactory. If it
            // throws, the error is only logged and the default factory stays in place.
            HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
        } catch (Exception ex) {
            Log.e("Error ssl", ex.getMessage());
        }

        // Create the banner AdView, add it to the layout and load a request.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        LinearLayout layout = findViewById(R.id.linearLayout);
        layout.addView(adView);
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        // Create the interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id_inter));

        // Mode 0 is the private mode.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        int showAds = settings.getInt("shown",0);
        SharedPreferences.Editor editor = settings.edit();
        // "shown" flips between 0 and 1 on each creation: a stored 0 becomes 1, and any positive
        // value becomes 0.
        if (showAds>0) {
            editor.putInt("shown", 0);
        } else {
            editor.putInt("shown", showAds + 1);
        }
        // The interstitial starts loading now so that it can be ready when the first result shows.
        loadInterstitial();
        // Setting clicks to 1 means the first result after launch goes down the display branch of
        // onItemSelected.
        editor.putInt("clicks", 1);
        editor.commit();

        FragmentManager fm = getFragmentManager();
        // Looks up a DetailFragment kept under the tag "dataFound" and, if one exists, shows its
        // saved text again.
        dataFragment = (DetailFragment)fm.findFragmentByTag("dataFound");
        if (dataFragment!=null) {
             dataFragment.setText(dataFragment.getDataFound());
        }
    }

    /**
     * Starts the SOAP 1.1 lookup, whose answer is typed RgWsPublicBasicRt_out. The progress dialog
     * opens first so that it already exists when definitionObserver dismisses it.
     */
    public void receiveFromDialog(String username, String password, String afmToSearch, String myAfm) {
        showProgressDialog();
        vatNumberToSearch = afmToSearch;
        GetAllDataEnvelope envelope = new GetAllDataEnvelope(username, password, afmToSearch, myAfm);
        Log.e("envelope", envelope.toString());
        String endpoint = getString(R.string.url_dictionary_services);
        String soapAction = getString(R.string.soap_action_define);
        Request<RgWsPublicBasicRt_out, SOAP11Fault> request = new RequestFactoryImpl().buildRequest(endpoint, envelope, soapAction, RgWsPublicBasicRt_out.class);
        // This value is only temporary: the observer replaces definition before it is shown.
        definition = request.toString();
        request.execute(definitionObserver);

    }

    /**
     * Same flow as receiveFromDialog, but against the second endpoint and SOAP action. It passes
     * an extra code, expects basic_rec with SOAP 1.2 faults, and completes in definitionObserver2.
     */
    public void receiveFromDialog2(String username, String password, String afmToSearch, String myAfm, String code) {
        showProgressDialog();
        vatNumberToSearch = afmToSearch;
        GetAllDataEnvelope2 envelope = new GetAllDataEnvelope2(username, password, afmToSearch, myAfm, code);
        Log.e("envelope", envelope.toString());
        String endpoint = getString(R.string.url_dictionary_services2);
        String soapAction = getString(R.string.soap_action_define2);
        Request<basic_rec, SOAP12Fault> request = new RequestFactoryImpl().buildRequest(endpoint, envelope, soapAction, basic_rec.class, SOAP12Fault.class);
        definition = request.toString();
        request.execute(definitionObserver2);
    }

    /**
     * Handles replies to receiveFromDialog. A non-empty error description is shown as it is and
     * nothing is saved. A normal result is turned into HTML lines, shown and saved. A null result
     * with no exception logs the raw reply XML and shows the no-result message.
     */
    private SOAPObserver<RgWsPublicBasicRt_out, SOAP11Fault> definitionObserver = new SOAPObserver<RgWsPublicBasicRt_out, SOAP11Fault>() {
        @Override
        public void onCompletion(Request<RgWsPublicBasicRt_out, SOAP11Fault> request) {
            if (request.getResult() != null) {
                String errorDescription = request.getResult().getErrorDescr();
                if (errorDescription != null && !errorDescription.isEmpty()) {
                   onItemSelected(errorDescription);
                } else {
                    definition = "<font color='#0099CC'>" + getString(R.string.name) + "</font> " + request.getResult().getOnomasia() + "<br>";
                    // The trade title and legal status lines are left out when the field is null
                    // or only whitespace. The other plain fields are appended even when null.
                    if (request.getResult().getCommerTitle()!=null && !request.getResult().getCommerTitle().trim().isEmpty() ) {
                        definition += "<font color='#0099CC'>" + getString(R.string.title) + "</font> " + request.getResult().getCommerTitle() + "<br>";
                    }
                    definition += "<font color='#0099CC'>" + getString(R.string.fp) + "</font> " + request.getResult().getINiFlagDescr() +  "<br>";
                    if (request.getResult().getLegalStatusDescr()!=null && !request.getResult().getLegalStatusDescr().trim().isEmpty()) {
                        definition += "<font color='#0099CC'>" + getString(R.string.type) + "</font> " + request.getResult().getLegalStatusDescr() +  "<br>";
                    }
                    definition += "<font color='#0099CC'>" + getString(R.string.tax_office) + "</font> " + request.getResult().getDoyDescr() + " (" + request.getResult().getDoy() + ")<br>";
                    definition += request.getResult().getDeactivationFlagDescr() +  "<br>";
                    definition += request.getResult().getFirmFlagDescr() + "<br>";

                    // If any of the four address parts is null, its trim() throws and the whole
                    // address line is skipped rather than shown half built.
                    try {
                        definition += "<font color='#0099CC'>" + getString(R.string.address) + "</font> " + request.getResult().getPostalAddress().trim() + " "
                                + request.getResult().getPostalAddressNo().trim() + ", " + request.getResult().getPostalAreaDescription().trim() + ", "
                                + request.getResult().getPostalZipCode().trim() +  "<br>";
                    } catch (Exception e) {
                        Log.d("no address", "no address");
                    }
                    String date = "";
                    try {
                        // Calendar.MONTH counts from zero, so one is added. For example, 5 March
                        // 2010 gives "5-3-2010". A null date makes setTime throw, date stays empty
                        // and the line is skipped.
                        Calendar myCalendar = new GregorianCalendar();
                        myCalendar.setTime(request.getResult().getRegistDate());
                        date = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" +
                                (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
                    } catch (Exception e) {
                        Log.d("no date", "no date");
                    }
                    if (!date.isEmpty()) {
                        definition += "<font color='#0099CC'>" + getString(R.string.start_date) + "</font> " + date + "<br>";
                    }
                    String date2 = "";
                    try {
                        Calendar myCalendar = new GregorianCalendar();
                        myCalendar.setTime(request.getResult().getStopDate());
                        date2 = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" +
                                (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
                    } catch (Exception e) {
                        Log.d("no date", "no date");
                    }
                    if (!date2.isEmpty()) {
                        definition += "<font color='#0099CC'>" + getString(R.string.end_date) + "</font> " + date2 + "<br>";
                    }

                    // Each activity becomes a line of the form "code-description (kind)" under the
                    // heading. A null list drops both the heading and the lines.
                    List<ArrayOfRgWsPublicFirmActRt_out> activities = request.getResult().getArrayOfRgWsPublicFirmActRt_out();
                    if (activities!=null) {
                        definition += "<font color='#0099CC'>" + getString(R.string.activities) + "</font><br>";
                        for (ArrayOfRgWsPublicFirmActRt_out act: activities) {
                           definition += act.getFirmActCode() + "-" + act.getFirmActDescr() + " ("  + act.getFirmActKindDescr() + ")<br>";
                        }
                    }
                    // The text is shown first and then saved, so the history entry holds exactly
                    // the HTML that was displayed.
                    onItemSelected(definition);

                    CompanyResult result1 = new CompanyResult();
                    result1.vatNumber = vatNumberToSearch;
                    result1.result = definition;
                    addCompanyResult(AppDatabase.getAppDatabase(getApplicationContext()), result1);
                }
            } else if (request.getException() == null) {
                Log.e("AFM ERROR", "" + request.getResponseXML());

                definition = getString(R.string.define_no_result_message);
                onItemSelected(definition);
            }
            // Dismissing here covers all three outcomes of onCompletion.
            pDlg.dismiss();
        }

        @Override
        public void onException(Request<RgWsPublicBasicRt_out, SOAP11Fault> request, SOAPException e) {
            definition = request.getException().getMessage();
            onItemSelected(definition);
        }
    };

    /**
     * Handles replies to receiveFromDialog2. It builds the same text as definitionObserver and
     * adds the normal VAT system flag line, and it reads the activities from getFirm_Act_Tab.
     */
    private SOAPObserver<basic_rec, SOAP12Fault> definitionObserver2 = new SOAPObserver<basic_rec, SOAP12Fault>() {
        @Override
        public void onCompletion(Request<basic_rec, SOAP12Fault> request) {
            if (request.getResult() != null) {
                String errorDescription = request.getResult().getErrorDescr();
                if (errorDescription != null && !errorDescription.isEmpty()) {
                    onItemSelected(errorDescription);
                } else {
                    definition = "<font color='#0099CC'>" + getString(R.string.name) + "</font> " + request.getResult().getOnomasia() + "<br>";
                    if (request.getResult().getCommerTitle()!=null && !request.getResult().getCommerTitle().trim().isEmpty() ) {
                        definition += "<font color='#0099CC'>" + getString(R.string.title) + "</font> " + request.getResult().getCommerTitle() + "<br>";
                    }
                    definition += "<font color='#0099CC'>" + getString(R.string.fp) + "</font> " + request.getResult().getINiFlagDescr() +  "<br>";
                    if (request.getResult().getLegalStatusDescr()!=null && !request.getResult().getLegalStatusDescr().trim().isEmpty()) {
                        definition += "<font color='#0099CC'>" + getString(R.string.type) + "</font> " + request.getResult().getLegalStatusDescr() +  "<br>";
                    }
                    // Only an exact "Y" after trimming shows yes. Any other non-blank value shows
                    // no, and a null or blank value leaves the line out.
                    if (request.getResult().getNormalVatSystemFlag()!=null && !request.getResult().getNormalVatSystemFlag().trim().isEmpty()) {
                        if (request.getResult().getNormalVatSystemFlag().trim().equals("Y")) {
                            definition += "<font color='#0099CC'>" + getString(R.string.normal_vat_system_flag) + "</font> " + getString(R.string.yes) +  "<br>";
                        } else {
                            definition += "<font color='#0099CC'>" + getString(R.string.normal_vat_system_flag) + "</font> " + getString(R.string.no) +  "<br>";
                        }
                    }
                    definition += "<font color='#0099CC'>" + getString(R.string.tax_office) + "</font> " + request.getResult().getDoyDescr() + " (" + request.getResult().getDoy() + ")<br>";
                    definition += request.getResult().getDeactivationFlagDescr() +  "<br>";
                    definition += request.getResult().getFirmFlagDescr() + "<br>";

                    // If any address part is null, its trim() throws and the whole address line is
                    // dropped.
                    try {
                        definition += "<font color='#0099CC'>" + getString(R.string.address) + "</font> " + request.getResult().getPostalAddress().trim() + " "
                                + request.getResult().getPostalAddressNo().trim() + ", " + request.getResult().getPostalAreaDescription().trim() + ", "
                                + request.getResult().getPostalZipCode().trim() +  "<br>";
                    } catch (Exception e) {
                        Log.d("no address", "no address");
                    }
                    String date = "";
                    try {
                        // Formatted as day-month-year with the zero-based month plus one. A null
                        // date throws inside the try and leaves date empty, so its line is
                        // skipped.
                        Calendar myCalendar = new GregorianCalendar();
                        myCalendar.setTime(request.getResult().getRegistDate());
                        date = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" +
                                (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
                    } catch (Exception e) {
                        Log.d("no date", "no date");
                    }
                    if (!date.isEmpty()) {
                        definition += "<font color='#0099CC'>" + getString(R.string.start_date) + "</font> " + date + "<br>";
                    }
                    String date2 = "";
                    try {
                        Calendar myCalendar = new GregorianCalendar();
                        myCalendar.setTime(request.getResult().getStopDate());
                        date2 = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" +
                                (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
                    } catch (Exception e) {
                        Log.d("no date", "no date");
                    }
                    if (!date2.isEmpty()) {
                        definition += "<font color='#0099CC'>" + getString(R.string.end_date) + "</font> " + date2 + "<br>";
                    }

                    List<Firm_Act_Tab> activities = request.getResult().getFirm_Act_Tab();
                    if (activities!=null) {
                        definition += "<font color='#0099CC'>" + getString(R.string.activities) + "</font><br>";
                        for (Firm_Act_Tab act: activities) {
                            definition += act.getFirmActCode() + "-" + act.getFirmActDescr() + " ("  + act.getFirmActKindDescr() + ")<br>";
                        }
                    }
                    // The text is shown before it is saved under vatNumberToSearch.
                    onItemSelected(definition);

                    CompanyResult result1 = new CompanyResult();
                    result1.vatNumber = vatNumberToSearch;
                    result1.result = definition;
                    addCompanyResult(AppDatabase.getAppDatabase(getApplicationContext()), result1);
                }
            } else if (request.getException() == null) {
                Log.e("AFM ERROR", "" + request.getResponseXML());

                definition = getString(R.string.define_no_result_message);
                onItemSelected(definition);
            }
            // Runs for every completion outcome, including the error-description branch.
            pDlg.dismiss();
        }

        @Override
        public void onException(Request<basic_rec, SOAP12Fault> request, SOAPException e) {
            definition = request.getException().getMessage();
            onItemSelected(definition);
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:
                // Opens the login dialog from the menu. The arguments carry a fixed number to
                // search and a frommenu flag for the dialog to read.
                FragmentManager fm = getFragmentManager();
                LoginDialog dialog = new LoginDialog();
                Bundle arguments = new Bundle();
                arguments.putString("afmtosearch", "000000012");
                arguments.putBoolean("frommenu", true);
                dialog.setArguments(arguments);
                dialog.show(fm, "VatLoginDialog");
                return true;
            case R.id.info:
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
                // Name and e-mail are joined on two lines, and Linkify turns the e-mail address
                // into a clickable mailto span.
                String text = getResources().getText(R.string.myname) + "\n";
                text += getResources().getText(R.string.myemail);
                final SpannableString s = new SpannableString(text);
                Linkify.addLinks(s, Linkify.EMAIL_ADDRESSES);
                TextView textView = new TextView(this);
                textView.setText(s);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textView.setAutoLinkMask(Linkify.ALL);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                dlgAlert.setView(textView);
                dlgAlert.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                dlgAlert.create().show();
                return true;
            case R.id.privpolicy:
                AlertDialog.Builder dlgAlert1  = new AlertDialog.Builder(this);
                // The privacy text is cast to String, so a styled resource would not survive this
                // cast.
                String text1 = (String)getResources().getText(R.string.privacy_policy);
                // Linkify puts the scheme string in front of the transformed match. Removing the
                // matched words leaves the transformed part empty, so the link points at the bare
                // policy address.
                class MyTransformFilter implements Linkify.TransformFilter {
                    public String transformUrl(final Matcher match, String url) {
                        return url.replace("press here.", "");
                    }
                }
                class MyTransformFilterGr implements Linkify.TransformFilter {
                    public String transformUrl(final Matcher match, String url) {
                        return url.replace("πατήστε εδώ.", "");
                    }
                }
                Pattern pattern = Pattern.compile("press here.");
                Pattern patternGr = Pattern.compile("πατήστε εδώ.");
                TextView textView1 = new TextView(this);
                textView1.setText(text1);
                // A text that begins with the Greek "Οι " is treated as the Greek translation, so
                // it gets the Greek link phrase. Any other text gets the English one.
                if (text1.startsWith("Οι ")) {
                    Linkify.addLinks(textView1, patternGr, "http://apps.example/p/privacy-policy.html",
                            null, new MyTransformFilterGr());
                } else {
                    Linkify.addLinks(textView1, pattern, "http://apps.example/p/privacy-policy.html",
                            null, new MyTransformFilter());
                }
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textView1.setAutoLinkMask(Linkify.ALL);
                textView1.setMovementMethod(LinkMovementMethod.getInstance());
                dlgAlert1.setView(textView1);
                dlgAlert1.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                dlgAlert1.create().show();
                return true;
            case R.id.share:
                // Shares as plain text: the subject is the app name plus the text in editText1,
                // and the body is the current contents of detailsText.
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                final TextView myResultText = findViewById(R.id.detailsText);
                String result = myResultText.getText().toString().trim();
                final TextView myTitle = findViewById(R.id.editText1);
                String title = myTitle.getText().toString().trim();
                shareintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + ": " + title);
                shareintent.putExtra(Intent.EXTRA_TEXT, result);
                startActivity(Intent.createChooser(shareintent, getResources().getString(R.string.share_via)));
                return true;
            case R.id.rate:
                final String appPackageName = getResources().getString(R.string.app_package);
                // The market: URI opens the store app. Without one, ActivityNotFoundException
                // falls back to the web store page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                return true;
            case R.id.history:
                // HistoryActivity starts first, and then the same every-second-time interstitial
                // counter as in onItemSelected runs.
                Intent newintent = new Intent(getApplicationContext(), HistoryActivity.class);
                startActivity(newintent);
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                SharedPreferences.Editor editor = settings.edit();
                int clicks = settings.getInt("clicks",0);
                if (clicks==0) {
                    loadInterstitial();
                }
                if (clicks>=1) {
                    displayInterstitial();
                    editor.putInt("clicks", 0);
                } else {
                    clicks++;
                    editor.putInt("clicks", clicks);
                }
                editor.commit();
                return true;
            case R.id.help:
                Intent helpintent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(helpintent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemSelected(String text) {

        DetailFragment detailFragment = (DetailFragment)
                getFragmentManager().findFragmentById(R.id.detailFragment);

        if (detailFragment != null && detailFragment.isInLayout()) {
            // If the detail fragment is visible we update it.
            detailFragment.setText(text);
        } else {
            Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
            intent.putExtra("url", text);
            startActivity(intent);
        }

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Alternates between two states. When clicks is 0, the interstitial loads and clicks
        // becomes 1. When clicks is 1 or more, the loaded interstitial shows and clicks goes back
        // to 0. Starting from the 1 set in onCreate, results one, three and five show an ad.
        int clicks = settings.getInt("clicks",0);
        if (clicks==0) {
            loadInterstitial();
        }
        if (clicks>=1) {
            displayInterstitial();
            editor.putInt("clicks", 0);
        } else {
            clicks++;
            editor.putInt("clicks", clicks);
        }
        editor.commit();
    }

    /**
     * Not cancelable, so the user can't close it; only the observer's dismiss() removes it.
     */
    private void showProgressDialog() {
        pDlg = new ProgressDialog(this);
        pDlg.setMessage(getResources().getString(R.string.progress));
        pDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDlg.setCancelable(false);
        pDlg.show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The same linkified text as the privacy menu entry, with the see-again note added after
        // it.
        final String text = getResources().getText(R.string.privacy_policy) + "\n" + getResources().getText(R.string.see_again);
        class MyTransformFilter implements Linkify.TransformFilter {
            public String transformUrl(final Matcher match, String url) {
                return url.replace("press here.", "");
            }
        }
        class MyTransformFilterGr implements Linkify.TransformFilter {
            public String transformUrl(final Matcher match, String url) {
                return url.replace("πατήστε εδώ.", "");
            }
        }
        Pattern pattern = Pattern.compile("press here.");
        Pattern patternGr = Pattern.compile("πατήστε εδώ.");
        TextView textView1 = new TextView(this);
        textView1.setText(text);
        if (text.startsWith("Οι ")) {
            Linkify.addLinks(textView1, patternGr, "http://apps.example/p/privacy-policy.html",
                    null, new MyTransformFilterGr());
        } else {
            Linkify.addLinks(textView1, pattern, "http://apps.example/p/privacy-policy.html",
                    null, new MyTransformFilter());
        }
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView1.setAutoLinkMask(Linkify.ALL);
        textView1.setMovementMethod(LinkMovementMethod.getInstance());

        final SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        if (settings.getBoolean("isFirstRun", true)) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getText(R.string.pp))
                    .setView(textView1)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // commit() writes the flag at once, so the dialog isn't shown again
                            // even if the process ends soon after.
                            settings.edit().putBoolean("isFirstRun", false).commit();
                        }
                    })
                    .show();
        }
    }

    /**
     * Loading is skipped when offline. The next zero-click event tries again.
     */
    public void loadInterstitial() {
        if (!isNetworkConnected()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice
                ("B3EEABB8EE11C2BE770B684D95219ECB").build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the ad only when online and already loaded. Otherwise it only logs, yet the callers
     * still reset clicks to 0.
     */
    public void displayInterstitial() {
        if (!isNetworkConnected()) {
            return;
        }
        // Show the interstitial only if it has finished loading
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.d("interstitial", "interstitial show");
        } else {
            Log.d("interstitial","interstitial not shown");
        }
    }

    /**
     * Counts a network that is still connecting as online. No active network counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView!=null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView!=null) {
            adView.pause();
        }
        // Only a real finish resets clicks. A pause for rotation or another activity keeps the
        // count. The next onCreate sets clicks to 1 anyway.
        if (isFinishing()) {
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("clicks", 0);
            editor.commit();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView!=null) {
            adView.destroy();
        }
        super.onDestroy();
        if (dataFragment!=null) {
            dataFragment.setDataFound(dataFragment.getDataFound());
        }
    }

    @Override
    public void onProviderInstalled() {
        Log.e("onProviderInstalled", "onProviderInstalled");
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        Log.e("onProviderInstallFailed","onProviderInstallFailed");
    }

    /**
     * Inserts the result through the DAO on the calling thread, and returns the object that was
     * passed in.
     */
    private static CompanyResult addCompanyResult(final AppDatabase db, CompanyResult result) {
        db.companyResultDao().insertCompanyResult(result);
        return result;
    }

}
