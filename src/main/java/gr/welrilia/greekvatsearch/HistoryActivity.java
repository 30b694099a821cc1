/*
 * Loads every stored CompanyResult on the main thread and lists their VAT numbers. Tapping a row
 * opens DetailActivity with that row's stored HTML.
 */
package gr.welrilia.greekvatsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import gr.welrilia.greekvatsearch.data.AppDatabase;
import gr.welrilia.greekvatsearch.data.CompanyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored results by VAT number; choosing one shows its stored record.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CompanyResult[] results = AppDatabase.getAppDatabase(getApplicationContext())
                .companyResultDao().loadAllCompanyResults();
        // Filled in array order, so list position i is results[i], which the click listener relies
        // on. An empty database gives an empty list.
        List<String> vatNumbers = new ArrayList<>();
        for (CompanyResult result : results) {
            vatNumbers.add(result.vatNumber);
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_layout, vatNumbers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                // Passes the stored HTML itself, not a URL, under the "url" key that
                // DetailActivity reads.
                intent.putExtra("url", results[position].result);
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
