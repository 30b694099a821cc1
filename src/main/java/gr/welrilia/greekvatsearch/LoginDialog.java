/*
 * Builds the credentials dialog from the dialog_login layout, prefilled from the preferences file
 * that MainActivity names. Pressing OK trims the user name but not the password and commits both
 * with the credentials_saved flag. Then, unless the arguments mark the dialog as opened from the
 * menu, it hands the credentials, with the number, delegator number and date from its arguments,
 * to MainActivity.receiveFromDialog2. Cancel does nothing.
 */
package gr.welrilia.greekvatsearch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the registry service's user name and password, filled from the saved ones. OK saves
 * them and, unless it was opened from the menu ("frommenu"), searches for the number in the
 * arguments with them.
 */
public class LoginDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SharedPreferences loginPref = getActivity().getSharedPreferences(MainActivity.PREFS_NAME, 0);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_login, null);
        final EditText username = view.findViewById(R.id.username);
        final EditText password = view.findViewById(R.id.password);
        username.setText(loginPref.getString("un", ""));
        password.setText(loginPref.getString("pass", ""));

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.login_title)
                .setView(view)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String un = username.getText().toString().trim();
                        String pass = password.getText().toString();
                        // commit() writes synchronously, so the new values are stored before the
                        // search below is handed the same credentials.
                        loginPref.edit().putString("un", un).putString("pass", pass)
                                .putBoolean("credentials_saved", true).commit();
                        Bundle arguments = getArguments();
                        // Whoever shows the dialog must set its arguments. A missing "frommenu"
                        // reads as false, so the search runs.
                        if (!arguments.getBoolean("frommenu")) {
                            ((MainActivity) getActivity()).receiveFromDialog2(un, pass, arguments.getString("afmtosearch"),
                                    arguments.getString("afmOfDelegator"), arguments.getString("asOnDate"));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
