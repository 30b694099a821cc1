package gr.welrilia.greekvatsearch;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Result pane. It shows the HTML that MainActivity builds and keeps it as dataFound, which starts
 * as the default_result text. The instance is retained, so the shown result survives the activity
 * being recreated.
 */
public class DetailFragment extends Fragment {

    private String dataFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        dataFound = getString(R.string.default_result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ((TextView) view.findViewById(R.id.detailsText)).setText(Html.fromHtml(dataFound));
        return view;
    }

    public void setText(String text) {
        dataFound = text;
        TextView detailsText = getView().findViewById(R.id.detailsText);
        detailsText.setText(Html.fromHtml(text));
    }

    public String getDataFound() {
        return dataFound;
    }

    public void setDataFound(String dataFound) {
        this.dataFound = dataFound;
    }
}
