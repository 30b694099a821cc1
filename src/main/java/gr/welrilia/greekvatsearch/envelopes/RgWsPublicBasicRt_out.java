/*
 * Maps an rgWsPublicAfmMethod response onto one object. IceSoap matches the class XPath on the
 * response element and fills each field from the relative path in its XMLField annotation. Company
 * details come from the RgWsPublicBasicRt_out children, the activity list comes from the array
 * element, and the call id and error fields come from their own sections. The accessors only get
 * and set these fields, so any interpretation of flags or codes happens elsewhere.
 */
package gr.welrilia.greekvatsearch.envelopes;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

import java.util.Date;
import java.util.List;

/**
 * The class path targets the method response element instead of RgWsPublicBasicRt_out because the
 * field paths reach sibling sections: the basic record, the activity array, the call id and the
 * error record.
 */
@XMLObject(value = "//rgWsPublicAfmMethodResponse")
public class RgWsPublicBasicRt_out {
    /* the company name */
    @XMLField("RgWsPublicBasicRt_out/onomasia")
    private String onomasia;
    /* the company title */
    @XMLField("RgWsPublicBasicRt_out/commerTitle")
    private String commerTitle;
    /* deactivation Flag */
    @XMLField("RgWsPublicBasicRt_out/deactivationFlag")
    private String deactivationFlag;
    /* deactivation Flag Descr */
    @XMLField("RgWsPublicBasicRt_out/deactivationFlagDescr")
    private String deactivationFlagDescr;
    /* regist Date */
    @XMLField("RgWsPublicBasicRt_out/registDate")
    private Date registDate;
    /* stop Date  */
    @XMLField("RgWsPublicBasicRt_out/stopDate")
    private Date stopDate;
    /* postal Address */
    @XMLField("RgWsPublicBasicRt_out/postalAddress")
    private String postalAddress;
    /* postal Address no */
    @XMLField("RgWsPublicBasicRt_out/postalAddressNo")
    private String postalAddressNo;
    /* postal Zip Code */
    @XMLField("RgWsPublicBasicRt_out/postalZipCode")
    private String postalZipCode;
    /* postal Area Descr */
    @XMLField("RgWsPublicBasicRt_out/postalAreaDescription")
    private String postalAreaDescription;
    /* Legal Form */
    @XMLField("RgWsPublicBasicRt_out/firmFlagDescr")
    private String firmFlagDescr;
    /* Legal Status Descr */
    @XMLField("RgWsPublicBasicRt_out/legalStatusDescr")
    private String legalStatusDescr;
    /* DOY */
    @XMLField("RgWsPublicBasicRt_out/doy")
    private String doy;
    /* DOY Descr */
    @XMLField("RgWsPublicBasicRt_out/doyDescr")
    private String doyDescr;
    /* INi Flag Descr */
    @XMLField("RgWsPublicBasicRt_out/INiFlagDescr")
    private String INiFlagDescr;
    /* AFM */
    @XMLField("RgWsPublicBasicRt_out/afm")
    private String afm;
    /* array Of  RgWsPublicFirmActRt Out */
    @XMLField("arrayOfRgWsPublicFirmActRt_out/RgWsPublicFirmActRtUser")
    private List<ArrayOfRgWsPublicFirmActRt_out> arrayOfRgWsPublicFirmActRt_out;
    /* pCallSeqId_out */
    @XMLField("pCallSeqId_out")
    private String pCallSeqId_out;
    /* error Code */
    @XMLField("pErrorRec_out/errorCode")
    private String errorCode;
    /* error Descr */
    @XMLField("pErrorRec_out/errorDescr")
    private String errorDescr;

    /**
     * Each RgWsPublicFirmActRtUser element under the array becomes one
     * ArrayOfRgWsPublicFirmActRt_out in this list, in the order the parser produces them.
     */
    public List<ArrayOfRgWsPublicFirmActRt_out> getArrayOfRgWsPublicFirmActRt_out() {
        return arrayOfRgWsPublicFirmActRt_out;
    }
    /**
     * Stores the given list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setArrayOfRgWsPublicFirmActRt_out(List<ArrayOfRgWsPublicFirmActRt_out> arrayOfRgWsPublicFirmActRt_out) {
        this.arrayOfRgWsPublicFirmActRt_out = arrayOfRgWsPublicFirmActRt_out;
    }
    /**
     * The AFM returned here is read from the response's basic record, not copied from the request.
     */
    public String getAfm() {
        return afm;
    }
    public void setAfm(String afm) {
        this.afm = afm;
    }
    /**
     * stopDate and registDate are typed Date, so the parser must turn their element text into Date
     * values, while every other field keeps the raw text.
     */
    public Date getStopDate() {
        return stopDate;
    }
    public void setStopDate(Date stopDate) {
        this.stopDate = stopDate;
    }
    public String getPostalAddressNo() {
        return postalAddressNo;
    }
    public void setPostalAddressNo(String postalAddressNo) {
        this.postalAddressNo = postalAddressNo;
    }
    public String getDoyDescr() {
        return doyDescr;
    }
    public void setDoyDescr(String doyDescr) {
        this.doyDescr = doyDescr;
    }
    /**
     * doy holds the office code and doyDescr its text, read from two sibling elements. Neither one
     * is derived from the other.
     */
    public String getDoy() {
        return doy;
    }
    public void setDoy(String doy) {
        this.doy = doy;
    }
    /**
     * onomasia and commerTitle come from separate elements. Neither getter falls back to the other
     * when its own value is missing.
     */
    public String getOnomasia() {
        return onomasia;
    }
    public void setOnomasia(String onomasia) {
        this.onomasia = onomasia;
    }
    public String getLegalStatusDescr() {
        return legalStatusDescr;
    }
    public void setLegalStatusDescr(String legalStatusDescr) {
        this.legalStatusDescr = legalStatusDescr;
    }
    public Date getRegistDate() {
        return registDate;
    }
    public void setRegistDate(Date registDate) {
        this.registDate = registDate;
    }
    /**
     * The deactivation flag is kept as a string next to its description, and nothing here turns it
     * into a boolean.
     */
    public String getDeactivationFlag() {
        return deactivationFlag;
    }
    public void setDeactivationFlag(String deactivationFlag) {
        this.deactivationFlag = deactivationFlag;
    }
    public String getDeactivationFlagDescr() {
        return deactivationFlagDescr;
    }
    public void setDeactivationFlagDescr(String deactivationFlagDescr) {
        this.deactivationFlagDescr = deactivationFlagDescr;
    }
    /**
     * The address stays split across four fields (street, number, zip code and area), and no
     * combined form is built in this class.
     */
    public String getPostalAddress() {
        return postalAddress;
    }
    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }
    public String getFirmFlagDescr() {
        return firmFlagDescr;
    }
    public void setFirmFlagDescr(String firmFlagDescr) {
        this.firmFlagDescr = firmFlagDescr;
    }
    public String getCommerTitle() {
        return commerTitle;
    }
    public void setCommerTitle(String commerTitle) {
        this.commerTitle = commerTitle;
    }
    public String getPostalAreaDescription() {
        return postalAreaDescription;
    }
    public void setPostalAreaDescription(String postalAreaDescription) {
        this.postalAreaDescription = postalAreaDescription;
    }
    public String getINiFlagDescr() {
        return INiFlagDescr;
    }
    public void setINiFlagDescr(String INiFlagDescr) {
        this.INiFlagDescr = INiFlagDescr;
    }
    public String getPostalZipCode() {
        return postalZipCode;
    }
    public void setPostalZipCode(String postalZipCode) {
        this.postalZipCode = postalZipCode;
    }
    /**
     * The call sequence id is returned as text from pCallSeqId_out.
     */
    public String getpCallSeqId_out() {
        return pCallSeqId_out;
    }
    public void setpCallSeqId_out(String pCallSeqId_out) {
        this.pCallSeqId_out = pCallSeqId_out;
    }
    /**
     * errorDescr and errorCode come from pErrorRec_out in the same response, so one instance holds
     * both the company data and the service's error fields.
     */
    public String getErrorDescr() {
        return errorDescr;
    }
    public void setErrorDescr(String errorDescr) {
        this.errorDescr = errorDescr;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
