/*
 * Holds one business activity item from an rgWsPublic2AfmMethod response, found under
 * firm_act_tab. IceSoap fills each field from the underscore-named child element given in its
 * XMLField annotation. The accessors read and write these four strings unchanged, and this class
 * mirrors the older response's activity holder field for field.
 */
package gr.welrilia.greekvatsearch.envelopes;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

/**
 * Contains business activity of an entry
 *
 */
@XMLObject(value = "//rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/firm_act_tab/item")
public class Firm_Act_Tab {
    /* Code */
    @XMLField("firm_act_code")
    private String firmActCode;
    /* Description */
    @XMLField("firm_act_descr")
    private String firmActDescr;
    /* Activity Type */
    @XMLField("firm_act_kind")
    private String firmActKind;
    /* Activity Type Description */
    @XMLField("firm_act_kind_descr")
    private String firmActKindDescr;

    public String getFirmActDescr() {

        return firmActDescr;
    }
    public void setFirmActDescr(String firmActDescr) {
        this.firmActDescr = firmActDescr;
    }
    public String getFirmActKind() {
        return firmActKind;
    }
    public void setFirmActKind(String firmActKind) {
        this.firmActKind = firmActKind;
    }
    public String getFirmActKindDescr() {
        return firmActKindDescr;
    }
    public void setFirmActKindDescr(String firmActKindDescr) {
        this.firmActKindDescr = firmActKindDescr;
    }
    /**
     * The code stays as text exactly as the service sent it.
     */
    public String getFirmActCode() {
        return firmActCode;
    }
    public void setFirmActCode(String firmActCode) {
        this.firmActCode = firmActCode;
    }
}
