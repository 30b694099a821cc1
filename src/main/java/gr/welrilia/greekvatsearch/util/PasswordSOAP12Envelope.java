/*
 * Builds a SOAP 1.2 envelope whose header carries a WS-Security Security element. It holds a
 * UsernameToken with the user name and the password as plain text. All the work happens in the
 * constructor, on the header the base class creates.
 */
package gr.welrilia.greekvatsearch.util;

import com.alexgilleran.icesoap.envelope.impl.BaseSOAP12Envelope;
import com.alexgilleran.icesoap.xml.XMLParentNode;
import com.alexgilleran.icesoap.xml.XMLTextNode;

/**
 * SOAP 1.2 envelope with the WS-Security UsernameToken header (user name and password as text),
 * as IceSoap's PasswordSOAP11Envelope adds it for SOAP 1.1.
 */
public class PasswordSOAP12Envelope extends BaseSOAP12Envelope {
    private static final String NS_PREFIX_WSSE = "wsse";
    private static final String NS_URI_WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static final String PASSWORD_TEXT = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";

    public PasswordSOAP12Envelope(String username, String password) {
        super();

        XMLParentNode securityNode = getHeader().addNode(NS_URI_WSSE, "Security");
        // Declaring the prefix on Security makes it and its children serialize as wsse:..., which
        // the envelope tests match on.
        securityNode.declarePrefix(NS_PREFIX_WSSE, NS_URI_WSSE);
        // mustUnderstand is put in the base class's SOAP envelope namespace, so the receiver must
        // process this header or fail the request.
        securityNode.addAttribute(NS_URI_SOAPENV, "mustUnderstand", "true");

        XMLParentNode usernameToken = securityNode.addNode(NS_URI_WSSE, "UsernameToken");
        usernameToken.addTextNode(NS_URI_WSSE, "Username", username);
        XMLTextNode passwordLeaf = usernameToken.addTextNode(NS_URI_WSSE, "Password", password);
        // Type is added with no namespace, so it stays an unqualified attribute marking the
        // password as plain text.
        passwordLeaf.addAttribute(null, "Type", PASSWORD_TEXT);
    }
}
