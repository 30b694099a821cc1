/*
 * Plain rule checks that need no activity. They cover the AFM check digit, the date format sent in
 * the SOAP 1.2 request, and the WS-Security header in both request envelopes.
 */
package gr.welrilia.greekvatsearch;

import gr.welrilia.greekvatsearch.envelopes.GetAllDataEnvelope;
import gr.welrilia.greekvatsearch.envelopes.GetAllDataEnvelope2;
import gr.welrilia.greekvatsearch.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void afmCheckDigit() {
        // For 094014201 the weights 256 down to 2 give 9·128 + 4·64 + 16 + 4·8 + 2·4 = 1464, and
        // 1464 mod 11 mod 10 is 1, the ninth digit. 997643121 sums to 4192, which also gives 1.
        assertTrue(Utils.checkAFM("094014201"));
        assertTrue(Utils.checkAFM("997643121"));
        assertFalse(Utils.checkAFM("094014202"));
        // Eight digits, ten digits or a letter fail the nine-digit pattern before any sum is
        // taken.
        assertFalse(Utils.checkAFM("94014201"));
        assertFalse(Utils.checkAFM("0940142010"));
        assertFalse(Utils.checkAFM("09401420a"));
    }

    @Test
    public void asOnDateIsSentAsIsoDateOrNotAtAll() {
        // A dd/MM/yyyy date is sent as yyyy-MM-dd. An empty date leaves the as_on_date element out
        // entirely.
        String dated = new GetAllDataEnvelope2("u", "p", "094014201", "", "05/02/2021").toString();
        assertTrue(dated, dated.contains("as_on_date>2021-02-05</"));
        assertFalse(new GetAllDataEnvelope2("u", "p", "094014201", "", "").toString().contains("as_on_date"));
    }

    @Test
    public void bothEnvelopesCarryTheUsernameToken() {
        String v1 = new GetAllDataEnvelope("user", "secret", "094014201", "").toString();
        String v2 = new GetAllDataEnvelope2("user", "secret", "094014201", "", "").toString();
        assertTrue(v1.contains("http://schemas.xmlsoap.org/soap/envelope/"));
        assertTrue(v2, v2.contains("http://www.w3.org/2003/05/soap-envelope"));
        for (String envelope : new String[]{v1, v2}) {
            // One pattern serves both envelopes: mustUnderstand may be 1 or true, and Security and
            // Password may carry further attributes.
            assertTrue(envelope.matches(".*Header><wsse:Security [^>]*mustUnderstand=\"(1|true)\"[^>]*>"
                    + "<wsse:UsernameToken><wsse:Username>user</wsse:Username><wsse:Password [^>]*>secret</wsse:Password>.*"));
        }
    }
}
