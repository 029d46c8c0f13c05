/*
 * Stand-in for the results web service (an ASP.NET SOAP service that can't be had here), built on
 * the JDK's own HttpServer. It answers SP_MIENBAC_2ARRAY as ResultFragment.FetchResultsTask calls
 * it: the iTOP newest draws of its data file (draws.txt beside this file: one record a line, the
 * 29 '#'-separated fields the app stores), joined by '@'. A request it can't read gets a SOAP
 * fault. The app keeps its own address; the JVM's proxy setting (http.proxyHost and
 * http.proxyPort = 127.0.0.1 and this server's port) points the call here. See README.md.
 *
 * Run: java -cp target/classes resultsserver.ResultsServer [port] [data file]
 */
package resultsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public final class ResultsServer {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String METHOD = "SP_MIENBAC_2ARRAY";
    public static final String DEFAULT_DATA = "stubs/resultsserver/draws.txt";
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final List<String> draws = new ArrayList<>();
    private final HttpServer server;

    public ResultsServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) draws.add(line.trim());
        }
        // Each record starts with its yyyy-MM-dd date, so the reverse text order is newest first.
        draws.sort(Collections.reverseOrder());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            int top = readTop(exchange);
            String result = String.join("@", draws.subList(0, Math.min(top, draws.size())));
            body = "<" + METHOD + "Response xmlns=\"" + NAMESPACE + "\"><" + METHOD + "Result>" + escape(result)
                    + "</" + METHOD + "Result></" + METHOD + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The iTOP parameter of a SP_MIENBAC_2ARRAY call; any other request is refused. */
    private static int readTop(HttpExchange exchange) throws Exception {
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        if (!"POST".equals(exchange.getRequestMethod()) || !action.equals(NAMESPACE + METHOD)) {
            throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        Element method = null;
        NodeList bodies = envelope.getElementsByTagNameNS(SOAP_ENV, "Body");
        for (Node n = bodies.getLength() == 0 ? null : bodies.item(0).getFirstChild(); n != null && method == null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) method = (Element) n;
        }
        if (method == null || !METHOD.equals(method.getLocalName()) || !NAMESPACE.equals(method.getNamespaceURI())) {
            throw new IllegalArgumentException("Unknown method");
        }
        NodeList top = method.getElementsByTagNameNS(NAMESPACE, "iTOP");
        if (top.getLength() == 0) throw new IllegalArgumentException("iTOP is missing");
        int count = Integer.parseInt(top.item(0).getTextContent().trim());
        if (count < 0) throw new IllegalArgumentException("iTOP must not be negative");
        return count;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ResultsServer server = new ResultsServer(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("Results server stand-in on 127.0.0.1:" + server.port());
    }
}
