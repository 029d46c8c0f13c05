/*
 * Stand-in for ksoap2 (not served by any registry here): a SOAP envelope with its outgoing and
 * incoming bodies. See README.md, "Stand-ins".
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    /** The request, a SoapObject naming the method and holding its parameters. */
    public Object bodyOut;
    /** The response, a SoapObject holding the result elements, once a call has returned. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
