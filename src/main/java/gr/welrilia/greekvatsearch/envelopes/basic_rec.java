/*
 * Maps an rgWsPublic2AfmMethod result onto one object. IceSoap matches the class XPath on
 * rg_ws_public2_result_rtType and fills each field from the relative path in its XMLField
 * annotation. Company details come from basic_rec, activities from firm_act_tab items, the call id
 * from call_seq_id and errors from error_rec. The fields match the older response holder, except
 * that element names use underscores and a VAT system flag is added; the accessors only get and
 * set values.
 */
package gr.welrilia.greekvatsearch.envelopes;

import com.alexgilleran.icesoap.annotation.XMLField;
import com.alexgilleran.icesoap.annotation.XMLObject;

import java.util.Date;
import java.util.List;

/**
 * Description of company returned in requests
 *
 */
@XMLObject(value = "//rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType")
public class basic_rec {
    /* the company name */
    @XMLField("basic_rec/onomasia")
    private String onomasia;
    /* the company title */
    @XMLField("basic_rec/commer_title")
    private String commerTitle;
    /* deactivation Flag */
    @XMLField("basic_rec/deactivation_flag")
    private String deactivationFlag;
    /* deactivation Flag Descr */
    @XMLField("basic_rec/deactivation_flag_descr")
    private String deactivationFlagDescr;
    /* regist Date */
    @XMLField("basic_rec/regist_date")
    private Date registDate;
    /* stop Date  */
    @XMLField("basic_rec/stop_date")
    private Date stopDate;
    /* postal Address */
    @XMLField("basic_rec/postal_address")
    private String postalAddress;
    /* postal Address no */
    @XMLField("basic_rec/postal_address_no")
    private String postalAddressNo;
    /* postal Zip Code */
    @XMLField("basic_rec/postal_zip_code")
    private String postalZipCode;
    /* postal Area Descr */
    @XMLField("basic_rec/postal_area_description")
    private String postalAreaDescription;
    /* Legal Form */
    @XMLField("basic_rec/firm_flag_descr")
    private String firmFlagDescr;
    /* Legal Status Descr */
    @XMLField("basic_rec/legal_status_descr")
    private String legalStatusDescr;
    /* DOY */
    @XMLField("basic_rec/doy")
    private String doy;
    /* DOY Descr */
    @XMLField("basic_rec/doy_descr")
    private String doyDescr;
    /* INi Flag Descr */
    @XMLField("basic_rec/i_ni_flag_descr")
    private String INiFlagDescr;
    /* AFM */
    @XMLField("basic_rec/afm")
    private String afm;

    /** system of vat */
    @XMLField("basic_rec/normal_vat_system_flag")
    private String normalVatSystemFlag;

    /* firm activity table */
    @XMLField("firm_act_tab/item")
    private List<Firm_Act_Tab> firm_Act_Tab;
    /* pCallSeqId_out */
    @XMLField("call_seq_id")
    private String pCallSeqId_out;
    /* error Code */
    @XMLField("error_rec/error_code")
    private String errorCode;
    /* error Descr */
    @XMLField("error_rec/error_descr")
    private String errorDescr;

    /**
     * Each firm_act_tab item element becomes one Firm_Act_Tab in this list.
     */
    public List<Firm_Act_Tab> getFirm_Act_Tab() {
        return firm_Act_Tab;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list are visible
     * through the getter.
     */
    public void setFirm_Act_Tab(List<Firm_Act_Tab> firm_Act_Tab) {
        this.firm_Act_Tab = firm_Act_Tab;
    }

    /**
     * The AFM is read from basic_rec/afm in the response, not taken from the request.
     */
    public String getAfm() {
        return afm;
    }
    public void setAfm(String afm) {
        this.afm = afm;
    }
    /**
     * stop_date and regist_date fill Date fields, so their text must be converted by the parser,
     * while the remaining fields keep element text as received.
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
     * doy is the office code and doyDescr its description, read from two separate basic_rec
     * elements.
     */
    public String getDoy() {
        return doy;
    }
    public void setDoy(String doy) {
        this.doy = doy;
    }
    /**
     * onomasia and commerTitle are read independently, and neither getter substitutes the other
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
     * The deactivation flag stays a raw string beside its description, and this class does not
     * interpret it.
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
     * Street, number, zip code and area remain four separate fields, and no full address is
     * assembled here.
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
    /**
     * The field keeps its mixed-case name, and its element is i_ni_flag_descr inside basic_rec.
     */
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
     * Although its name matches the older response class, this value is read from call_seq_id.
     */
    public String getpCallSeqId_out() {
        return pCallSeqId_out;
    }
    public void setpCallSeqId_out(String pCallSeqId_out) {
        this.pCallSeqId_out = pCallSeqId_out;
    }
    /**
     * error_descr and error_code come from error_rec, a sibling of basic_rec in the same result,
     * so one object carries both the data and any service error.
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

    /**
     * normal_vat_system_flag has no counterpart in the older response holder and is returned as
     * the raw element text.
     */
    public String getNormalVatSystemFlag() {
        return normalVatSystemFlag;
    }

    public void setNormalVatSystemFlag(String normalVatSystemFlag) {
        this.normalVatSystemFlag = normalVatSystemFlag;
    }
}
