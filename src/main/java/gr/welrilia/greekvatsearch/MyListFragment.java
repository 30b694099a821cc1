/*
 * Collects a search number from editText1, an optional second number from editText2 and an as-on
 * date, then hands them on for the search. onCreateView wires the Search and Clear buttons and the
 * date picker, starts GetDbAsync to load previously stored numbers, and binds the autocomplete
 * field to the shared vat list. updateDetail validates through checkStuff, stores each valid
 * number and adds it to vat. It then opens LoginDialog when no credentials are saved, or otherwise
 * calls MainActivity.receiveFromDialog2 with the saved ones. Views are found through
 * getActivity(), so these methods need the fragment attached and its layout inflated.
 */
package gr.welrilia.greekvatsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import gr.welrilia.greekvatsearch.data.AppDatabase;
import gr.welrilia.greekvatsearch.data.VatNumber;
import gr.welrilia.greekvatsearch.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyListFragment extends Fragment {

	// name of the shared preferences file holding the saved credentials
	public static final String PREFS_NAME = "greekVatSearchPrefsFile";

	String definition="";
	private OnItemSelectedListener listener;
	private String un = "";
	private String pass = "";

	/**
	 * Result of the last database load; written on the worker thread in getVatNumbers and read by
	 * the Runnable that it posts to the main thread.
	 */
	VatNumber[] vatNumbers;
	/**
	 * Backs the autocomplete suggestions. GetDbAsync fills it from the database, and updateDetail
	 * adds each new search, both on the main thread. It is sorted after every change.
	 */
	List<String> vat = new ArrayList<>();

	// callback implemented by the host activity
	public interface OnItemSelectedListener{
		/**
		 * clearViews calls this with the default_result string so the host can reset whatever
		 * result it shows.
		 */
		public void onItemSelected(String text);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_overview,
				container, false);

		EditText afmText=rootView.findViewById(R.id.editText1);
		// setRawInputType changes which keyboard is offered without changing how the field
		// displays its text.
		afmText.setRawInputType(Configuration.KEYBOARD_12KEY);
		EditText afmDelText=rootView.findViewById(R.id.editText2);
		afmDelText.setRawInputType(Configuration.KEYBOARD_12KEY);

		Button buttonSearch =rootView.findViewById(R.id.button1);
		buttonSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateDetail();
			}
		});
		
		Button buttonClear =rootView.findViewById(R.id.buttonClear);
		buttonClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearViews();
			}
		});

		AppDatabase db = AppDatabase.getAppDatabase(getActivity().getApplicationContext());

		// The load finishes later on a worker thread, so the adapter below starts with whatever
		// vat holds at this moment.
		GetDbAsync dbAsync = new GetDbAsync(db);
		dbAsync.execute();

		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(getActivity().getApplicationContext(),
						R.layout.dropdown_layout, vat);

		AutoCompleteTextView textView = rootView.findViewById(R.id.editText1);

		textView.setAdapter(adapter);
		// A threshold of 1 shows suggestions as soon as one character is typed.
		textView.setThreshold(1);

		final Calendar myCalendar = Calendar.getInstance();

		final EditText edittextDate = rootView.findViewById(R.id.editTextDate);
		final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String myFormat = "dd/MM/yyyy";
				SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
				edittextDate.setText(sdf.format(myCalendar.getTime()));
			}
		};

		edittextDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// DatePickerFragment writes the picked date into editTextDate itself, through the
				// activity.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getFragmentManager(), "Date Picker");
			}
		});
		//return the view
		return rootView;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);    

		// Make sure that container activity implement the callback interface
		if (activity instanceof OnItemSelectedListener) {
			listener = (OnItemSelectedListener) activity;
		} else {
			// Failing at attach time stops a host without the callback before clearViews could
			// call a null listener.
			throw new ClassCastException(activity.toString()
					+ " must implemenet MyListFragment.OnItemSelectedListener");
		}
	}

	/**
	 * Collects one message per failed check, each ending in CRLF, and returns an empty string when
	 * the search may go ahead. The first number is required and must pass Utils.checkAFM, while
	 * the second is checked only when it is not blank. For example, no network plus a blank first
	 * field gives two lines.
	 */
	public String checkStuff(){
		String errors="";
		if (!isNetworkConnected()) {
			errors = errors + getResources().getString(R.string.network_error) + "\r\n";
		}
		EditText afmtext=getActivity().findViewById(R.id.editText1);
		EditText afmDeltext=getActivity().findViewById(R.id.editText2);
		String afmstring=afmtext.getText().toString().trim();
		String afmDelstring=afmDeltext.getText().toString().trim();

		if (afmstring.isEmpty()){
			errors = errors + getResources().getString(R.string.enter_afm) + "\r\n";
		}
		else{
			if (!Utils.checkAFM(afmstring)) {
				errors = errors + getResources().getString(R.string.wrong_afm) + "\r\n";
			}
		}
		if(!afmDelstring.isEmpty()){
			if (!Utils.checkAFM(afmDelstring)) {
				errors = errors + getResources().getString(R.string.wrong_del_afm) + "\r\n";
			}
		}
		return errors;
	}
	public void updateDetail() {
		String errors = checkStuff();
		// Any error shows every message in a single OK dialog and stops here, so nothing is stored
		// or sent.
		if (errors.length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(errors);
			builder.setPositiveButton(getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});

			// show it
			builder.show();
		} else {
			EditText afmtext = getActivity().findViewById(R.id.editText1);

			VatNumber vatNumber = new VatNumber();
			vatNumber.vatNumber=afmtext.getText().toString().trim();
			// The insert uses REPLACE, so searching the same number again overwrites its row
			// instead of failing. The insert runs on the calling thread.
			addVatNumber(AppDatabase.getAppDatabase(getActivity().getApplicationContext()), vatNumber);
			// The contains check keeps vat free of duplicates, and sorting keeps string order, so
			// for example "099" comes before "1".
			if (!vat.contains(afmtext.getText().toString().trim())) {
				vat.add(afmtext.getText().toString().trim());
				Collections.sort(vat);
			}

			// A fresh adapter is bound so that the field works from the updated vat list.
			ArrayAdapter<String> adapter =
					new ArrayAdapter<>(getActivity().getApplicationContext(),
							R.layout.dropdown_layout, vat);

			AutoCompleteTextView textView = getActivity().findViewById(R.id.editText1);

			textView.setAdapter(adapter);
			textView.setThreshold(1);
			SharedPreferences loginPref = getActivity().getSharedPreferences(PREFS_NAME, 0);

			// A missing flag reads as false, so the first search always goes through LoginDialog.
			boolean saved = loginPref.getBoolean("credentials_saved", false);
			if (!saved) {
				EditText afm = getActivity().findViewById(R.id.editText1);
				EditText afmDeleg = getActivity().findViewById(R.id.editText2);
				EditText asonDate = getActivity().findViewById(R.id.editTextDate);


				FragmentManager fm = getActivity().getFragmentManager();

				// Create and show the dialog.
				LoginDialog dialogFragment = new LoginDialog();
				Bundle bundle = new Bundle();
				// The bundle carries the same three trimmed inputs that the saved-credentials
				// branch passes directly.
				bundle.putString("afmtosearch", afm.getText().toString().trim());
				bundle.putString("afmOfDelegator", afmDeleg.getText().toString().trim());
				bundle.putString("asOnDate", asonDate.getText().toString().trim());
				bundle.putBoolean("frommenu", false);

				dialogFragment.setArguments(bundle);
				dialogFragment.show(fm, "VatLoginDialog");
			} else {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				EditText afm = getActivity().findViewById(R.id.editText1);
				EditText afmDeleg = getActivity().findViewById(R.id.editText2);
				EditText asonDate = getActivity().findViewById(R.id.editTextDate);

				// Hides the soft keyboard, using the search field's window token, before handing
				// the search off.
				imm.hideSoftInputFromWindow(afm.getWindowToken(), 0);

				// These locals shadow the fields of the same name, which stay unchanged. The cast
				// on the next call also requires the host to be MainActivity, not only an
				// OnItemSelectedListener.
				String un = loginPref.getString("un", "");
				String pass = loginPref.getString("pass", "");

				((MainActivity) getActivity()).receiveFromDialog2(un, pass, afm.getText().toString().trim(), afmDeleg.getText().toString().trim(), asonDate.getText().toString().trim());

			}
		}
	}
	/**
	 * Empties all three inputs, then asks the host to show the default_result text.
	 */
	public void clearViews(){
		EditText afm=getActivity().findViewById(R.id.editText1);
		EditText afmDel=getActivity().findViewById(R.id.editText2);
		afm.setText("");
		afmDel.setText("");
		EditText asonDate = getActivity().findViewById(R.id.editTextDate);
		asonDate.setText("");
		String selection = getString(R.string.default_result);

		listener.onItemSelected(selection);
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Returns false when there is no active network. A network that is still connecting counts
		// as connected, so checkStuff lets the search start.
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnectedOrConnecting();
	}

	/**
	 * Date dialog that opens on today's date and writes the choice, as dd/MM/yyyy, into the
	 * activity's editTextDate.
	 */
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			TextView asonDate = getActivity().findViewById(R.id.editTextDate);

			Calendar calendar = Calendar.getInstance();
			// Zeroing the time in millis first also clears the milliseconds, which set() leaves
			// alone. Month is zero-based, so month 2 and day 5 format as 05/03 followed by the
			// year.
			calendar.setTimeInMillis(0);
			calendar.set(year, month, day, 0, 0, 0);
			Date chosenDate = calendar.getTime();
			SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy");
			String dayText = dayFormat.format(chosenDate);
			asonDate.setText(dayText);
		}
	}


	/**
	 * Runs the insert on the caller's thread and returns the same object it was given.
	 */
	private static VatNumber addVatNumber(final AppDatabase db, VatNumber vatNumber) {
		db.vatNumberDao().insertVatNumber(vatNumber);
		return vatNumber;
	}

	/**
	 * Runs getVatNumbers on the AsyncTask worker thread, with no progress and no result value.
	 */
	private class GetDbAsync extends AsyncTask<Void, Void, Void> {

		private final AppDatabase mDb;

		GetDbAsync(AppDatabase db) {
			mDb = db;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			getVatNumbers(mDb);
			return null;
		}
	}

	/**
	 * Loads the stored numbers, then on the main thread, where the adapter and updateDetail use
	 * vat, appends each one that vat lacks and sorts it. An empty table leaves vat unchanged.
	 */
	private void getVatNumbers(AppDatabase db) {
		vatNumbers = db.vatNumberDao().loadAllVatNumbers();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for(VatNumber number:vatNumbers) {
					// The contains check skips numbers that updateDetail already added if a search
					// finished before this load did.
					if (!vat.contains(number.vatNumber)) {
						vat.add(number.vatNumber);
					}
				}
				Collections.sort(vat);
			}
		});
	}
}
