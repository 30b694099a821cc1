/*
 * Stand-in for the tax authority's VAT registry SOAP service, which can't be reached here: a
 * small HTTP server on the JDK's com.sun.net.httpserver that answers rgWsPublicAfmMethod (v1,
 * SOAP 1.1) and rgWsPublic2AfmMethod (v2, SOAP 1.2) at the paths of the app's endpoint strings.
 * Each answer is looked up in stubs/registry/firms.xml for the request's AFM and as-on date. It
 * accepts the user name and password of the system properties registry.user and
 * registry.password (set in pom.xml); other credentials and unknown numbers get an error record.
 */
package registry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

public final class RegistryService {

    private static final File FIRMS = new File("stubs/registry/firms.xml");
    private static final AtomicInteger callSeqId = new AtomicInteger();
    private static HttpServer server;
    private static Document firms;

    private RegistryService() {
    }

    /** Starts the service, once, at the port and paths of the v1 and v2 endpoints. */
    public static synchronized void start(String endpoint, String endpoint2) throws Exception {
        if (server != null) {
            return;
        }
        // The firms are read from firms.xml once, on the first start, so later edits to the file
        // take effect only after stop() and start() again. The real service answers from the live
        // registry instead.
        firms = parse(FIRMS.toURI().toURL().openStream());
        URL url = new URL(endpoint);
        server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> answer(exchange, false));
        server.createContext(new URL(endpoint2).getPath(), exchange -> answer(exchange, true));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, boolean v2) throws IOException {
        String response;
        try {
            response = lookup(parse(exchange.getRequestBody()), v2);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (v2 ? "application/soap+xml" : "text/xml") + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The SOAP answer to one request; a request that names no AFM gets an empty body. */
    private static String lookup(Document request, boolean v2) {
        String afm = text(request, v2 ? "afm_called_for" : "afmCalledFor");
        if (afm.isEmpty()) {
            return envelope(v2, "");
        }
        String asOnDate = v2 ? text(request, "as_on_date") : "";
        LocalDate asOn = asOnDate.isEmpty() ? LocalDate.now() : LocalDate.parse(asOnDate);
        Element firm = null;
        for (Node afmNode : children(firms.getDocumentElement().getElementsByTagName("afm"))) {
            if (afmNode.getTextContent().trim().equals(afm)) {
                firm = (Element) afmNode.getParentNode();
            }
        }

        String errorCode = "";
        String errorDescr = "";
        StringBuilder record = new StringBuilder();
        StringBuilder activities = new StringBuilder();
        // The credentials are compared only with the registry.user and registry.password system
        // properties, not with registered accounts. If either property is unset, getProperty gives
        // null and equals is false, so every request gets AUTHENTICATION_FAILED.
        if (!text(request, "Username").equals(System.getProperty("registry.user"))
                || !text(request, "Password").equals(System.getProperty("registry.password"))) {
            errorCode = "AUTHENTICATION_FAILED";
            errorDescr = "The user name or password is not valid.";
        } else if (firm == null) {
            errorCode = "AFM_NOT_FOUND";
            errorDescr = "No firm is registered under the VAT number " + afm + ".";
        } else {
            String stopDate = text(firm, "stop_date");
            boolean deactivated = !stopDate.isEmpty() && !asOn.isBefore(LocalDate.parse(stopDate));
            for (Node field : children(firm.getChildNodes())) {
                String name = field.getNodeName();
                if (name.equals("activity")) {
                    Element activity = (Element) field;
                    String item = element(name("firm_act_code", v2), activity.getAttribute("code"))
                            + element(name("firm_act_descr", v2), activity.getTextContent().trim())
                            + element(name("firm_act_kind", v2), activity.getAttribute("kind"))
                            + element(name("firm_act_kind_descr", v2), activity.getAttribute("kind_descr"));
                    activities.append(v2 ? "<item>" + item + "</item>" : "<RgWsPublicFirmActRtUser>" + item + "</RgWsPublicFirmActRtUser>");
                } else if (field instanceof Element && !name.equals("stop_date")) {
                    record.append(element(name(name, v2), field.getTextContent().trim()));
                }
            }
            record.append(element(name("deactivation_flag", v2), deactivated ? "2" : "1"));
            record.append(element(name("deactivation_flag_descr", v2), deactivated ? "DEACTIVATED AFM" : "ACTIVE AFM"));
            if (deactivated) {
                record.append(element(name("stop_date", v2), stopDate));
            }
        }

        // The sequence number comes from a counter that starts at 1 in each JVM. It also counts
        // requests that end in an error record.
        String seq = String.valueOf(callSeqId.incrementAndGet());
        if (v2) {
            return envelope(true, "<srvc:rgWsPublic2AfmMethodResponse xmlns:srvc=\"http://rgwspublic2/RgWsPublic2Service\""
                    + " xmlns=\"http://rgwspublic2/RgWsPublic2\"><srvc:result><rg_ws_public2_result_rtType>"
                    + element("call_seq_id", seq)
                    + "<afm_called_by_rec>" + element("afm_called_by", text(request, "afm_called_by")) + "</afm_called_by_rec>"
                    + (record.length() > 0 ? "<basic_rec>" + record + "</basic_rec>" : "")
                    + (activities.length() > 0 ? "<firm_act_tab>" + activities + "</firm_act_tab>" : "")
                    + "<error_rec>" + element("error_code", errorCode) + element("error_descr", errorDescr) + "</error_rec>"
                    + "</rg_ws_public2_result_rtType></srvc:result></srvc:rgWsPublic2AfmMethodResponse>");
        }
        return envelope(false, "<ns:rgWsPublicAfmMethodResponse xmlns:ns=\"http://gr/gsis/rgwspublic/RgWsPublic.wsdl\">"
                + "<RgWsPublicBasicRt_out>" + record + "</RgWsPublicBasicRt_out>"
                + "<arrayOfRgWsPublicFirmActRt_out>" + activities + "</arrayOfRgWsPublicFirmActRt_out>"
                + element("pCallSeqId_out", seq)
                + "<pErrorRec_out>" + element("errorDescr", errorDescr) + element("errorCode", errorCode) + "</pErrorRec_out>"
                + "</ns:rgWsPublicAfmMethodResponse>");
    }

    private static String envelope(boolean v2, String body) {
        String ns = v2 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><env:Envelope xmlns:env=\"" + ns + "\"><env:Body>"
                + body + "</env:Body></env:Envelope>";
    }

    /** A field's name as v2 names it, or for v1 in camel case (i_ni_flag_descr: INiFlagDescr). */
    private static String name(String name, boolean v2) {
        if (v2) {
            return name;
        }
        StringBuilder camel = new StringBuilder();
        for (String part : name.split("_")) {
            camel.append(camel.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return camel.toString().replace("iNi", "INi");
    }

    private static String element(String name, String value) {
        String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }

    private static String text(Node parent, String localName) {
        NodeList nodes = parent instanceof Document
                ? ((Document) parent).getElementsByTagNameNS("*", localName)
                : ((Element) parent).getElementsByTagNameNS("*", localName);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static Iterable<Node> children(NodeList nodes) {
        List<Node> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add(nodes.item(i));
        }
        return list;
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try (InputStream stream = in) {
            return factory.newDocumentBuilder().parse(stream);
        }
    }
}
