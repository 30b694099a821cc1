package gr.welrilia.greekvatsearch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the result passed in the intent extra "url", for layouts without the result pane and for
 * the history.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        DetailFragment detailFragment = (DetailFragment) getFragmentManager().findFragmentById(R.id.detailFragment);
        detailFragment.setText(getIntent().getStringExtra("url"));
    }
}
