/*
 * Holds one business activity entry read from an rgWsPublicAfmMethod response. IceSoap matches the
 * class XPath against each RgWsPublicFirmActRtUser element and fills every field from the child
 * element named in its XMLField annotation. The four getter and setter pairs only read and write
 * those strings, with no conversion or checks.
 */
package gr.welrilia.greekvatsearch.envelopes;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

/**
 * Contains business activity of an entry
 *
 */
@XMLObject(value = "//rgWsPublicAfmMethodResponse/arrayOfRgWsPublicFirmActRt_out/RgWsPublicFirmActRtUser")
public class ArrayOfRgWsPublicFirmActRt_out {
    /* Code */
    @XMLField("firmActCode")
    private String firmActCode;
    /* Description */
    @XMLField("firmActDescr")
    private String firmActDescr;
    /* Activity Type */
    @XMLField("firmActKind")
    private String firmActKind;
    /* Activity Type Description */
    @XMLField("firmActKindDescr")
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
     * The activity code is kept as the raw element text, not as a number.
     */
    public String getFirmActCode() {
        return firmActCode;
    }
    public void setFirmActCode(String firmActCode) {
        this.firmActCode = firmActCode;
    }
}
