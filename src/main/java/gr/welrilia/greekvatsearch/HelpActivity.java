/*
 * Builds the help screen in code, with no layout file: the help_text string in an 18sp TextView
 * inside a ScrollView, so a text longer than the screen can scroll.
 */
package gr.welrilia.greekvatsearch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the help text on using the search form.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView helpText = new TextView(this);
        helpText.setText(R.string.help_text);
        helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // setPadding takes raw pixels, so unlike the sp text size this padding does not scale with
        // screen density.
        helpText.setPadding(24, 24, 24, 24);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(helpText);
        setContentView(scrollView);
    }
}
