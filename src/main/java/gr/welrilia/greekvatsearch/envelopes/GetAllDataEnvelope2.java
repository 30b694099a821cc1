/*
 * Builds a SOAP 1.2 request for rgWsPublic2AfmMethod, with a username and password header from
 * PasswordSOAP12Envelope. Two prefixes are declared: the method and INPUT_REC nodes use the
 * service namespace, and the fields inside the record use the second namespace. The as-of date
 * arrives as day/month/year text and is sent as year-month-day.
 */
package gr.welrilia.greekvatsearch.envelopes;

import android.util.Log;

import com.alexgilleran.icesoap.xml.XMLParentNode;

import gr.welrilia.greekvatsearch.util.PasswordSOAP12Envelope;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetAllDataEnvelope2 extends PasswordSOAP12Envelope {
    private static final String GSIS_AWARE_NAMESPACE = "http://rgwspublic2/RgWsPublic2Service";
    private static final String GSIS_AWARE_NAMESPACE2 = "http://rgwspublic2/RgWsPublic2";

    protected String getGsisAwareNamespace() {
        return GSIS_AWARE_NAMESPACE;
    }

    protected String getGsisAwareNamespace2() {
        return GSIS_AWARE_NAMESPACE2;
    }

    public GetAllDataEnvelope2(String username, String password, String afmCalledFor, String afmCalledBy, String asOnDate) {
        super(username, password);

        declarePrefix("ns2", GSIS_AWARE_NAMESPACE);
        declarePrefix("ns3", GSIS_AWARE_NAMESPACE2);
        //---- soap body----//
        XMLParentNode bodyNode = getBody();

        XMLParentNode methodNode = bodyNode.addNode(getGsisAwareNamespace(), "rgWsPublic2AfmMethod");

        //---- inputs ----//
        XMLParentNode inputNode = methodNode.addNode(getGsisAwareNamespace(), "INPUT_REC");
        inputNode.addTextNode(getGsisAwareNamespace2(), "afm_called_by", afmCalledBy);
        inputNode.addTextNode(getGsisAwareNamespace2(), "afm_called_for", afmCalledFor);
        // Parsing then formatting reorders the day, month and year and zero-pads day and month to
        // two digits. SimpleDateFormat is lenient by default, so an out-of-range day or month
        // rolls over into a later date rather than failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date asOnDateForm = sdf.parse(asOnDate);
            SimpleDateFormat soapFormat = new SimpleDateFormat("yyyy-MM-dd");
            asOnDate = soapFormat.format(asOnDateForm);
            inputNode.addTextNode(getGsisAwareNamespace2(), "as_on_date", asOnDate);
        }catch (Exception e){
            Log.e("greek vat search", "Date parse error");
        }
    }
}
