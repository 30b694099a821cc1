/*
 * Builds a SOAP 1.1 request for rgWsPublicAfmMethod. The username and password go to
 * PasswordSOAP11Envelope for its header. The constructor declares the "ns" prefix, adds the method
 * node to the body with an input record holding the two AFM values, and then appends the output
 * elements with fixed content.
 */
package gr.welrilia.greekvatsearch.envelopes;

import com.alexgilleran.icesoap.envelope.impl.PasswordSOAP11Envelope;
import com.alexgilleran.icesoap.xml.XMLParentNode;

public class GetAllDataEnvelope extends PasswordSOAP11Envelope {
    private static final String GSIS_AWARE_NAMESPACE = "http://gr/gsis/rgwspublic/RgWsPublic.wsdl";

    protected String getGsisAwareNamespace() {
        return GSIS_AWARE_NAMESPACE;
    }

    public GetAllDataEnvelope(String username, String password,String afmCalledFor, String afmCalledBy) {
        super(username, password);

        declarePrefix("ns", GSIS_AWARE_NAMESPACE);
        //---- soap body----//
        XMLParentNode bodyNode = getBody();

        XMLParentNode methodNode = bodyNode.addNode(getGsisAwareNamespace(), "rgWsPublicAfmMethod");

        //---- input----//
        XMLParentNode inputNode = methodNode.addNode("", "RgWsPublicInputRt_in");
        // afmCalledBy is written before afmCalledFor, the reverse of the constructor's parameter
        // order. The element names, not argument positions, tell the two values apart.
        inputNode.addTextNode(getGsisAwareNamespace(), "afmCalledBy", afmCalledBy);
        inputNode.addTextNode(getGsisAwareNamespace(), "afmCalledFor", afmCalledFor);
        //---- output----//
        methodNode.addNode("", "RgWsPublicBasicRt_out");
        methodNode.addNode("", "arrayOfRgWsPublicFirmActRt_out");
        methodNode.addTextNode(getGsisAwareNamespace(), "pCallSeqId_out", "0");
        XMLParentNode pErrorNode = methodNode.addNode("", "pErrorRec_out");
        pErrorNode.addTextNode(getGsisAwareNamespace(), "errorDescr", "errorDescr");
        pErrorNode.addTextNode(getGsisAwareNamespace(), "errorCode", "errorCode");
    }
}
