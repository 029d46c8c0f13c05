/*
 * Stand-in for ksoap2: writes bodyOut as a SOAP 1.1 request and reads a response into bodyIn.
 * With dotNet set, the parameters are written in the method's namespace, as .NET services want
 * them; otherwise they are unqualified and typed. A Fault in the response is thrown as SoapFault.
 * See README.md, "Stand-ins".
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public String toXml() {
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"").append(XSD).append("\"><v:Header /><v:Body>");
        String tag = dotNet ? method.name : "n0:" + method.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(method.namespace)).append("\">");
        for (PropertyInfo p : method.properties) {
            xml.append('<').append(p.name);
            if (!dotNet && p.type == String.class) xml.append(" i:type=\"d:string\"");
            xml.append('>').append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
        }
        return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads a response envelope: bodyIn gets the Body's element, or a Fault is thrown. */
    public void parse(byte[] response) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response)).getDocumentElement();
            body = child(root, "Body");
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP response: " + e.getMessage(), e);
        }
        Element content = body == null ? null : firstElement(body);
        if (content == null) throw new IOException("SOAP response without a body");
        if ("Fault".equals(content.getLocalName()) && ENV.equals(content.getNamespaceURI())) {
            throw new SoapFault(text(child(content, "faultcode")), text(child(content, "faultstring")));
        }
        bodyIn = toSoapObject(content);
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            PropertyInfo p = new PropertyInfo();
            p.name = n.getLocalName();
            // A child holding only text comes back here as a plain String, whereas ksoap2 itself
            // gives a SoapPrimitive for such a value.
            p.value = firstElement((Element) n) == null ? n.getTextContent() : toSoapObject((Element) n);
            p.type = p.value.getClass();
            object.addProperty(p);
        }
        return object;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) return (Element) n;
        }
        return null;
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
