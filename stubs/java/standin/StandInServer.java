/*
 * Stand-in for the outside servers, on this machine (stubs/hosts points their names at
 * 127.0.0.1): the ad proxy API (http://proxy.adservice.example/api/proxy, port 80) and the
 * payment report server (https://ads.gamestudio.example:8080/ads-server/, with the key and
 * certificate that the build makes and javax.net.ssl.keyStore names). It keeps every request for a
 * caller to read; its ad answers come from files in stubs/.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {

  /** The forms posted to the ad proxy API, in order. */
  public static final List<Map<String, String>> adRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
  /** The JSON bodies posted to submitPayment, in order. */
  public static final List<String> payments = Collections.synchronizedList(new ArrayList<String>());
  /** The answer to an ad request (rqt=2); null answers stubs/ad.xml. */
  public static volatile String adXml;

  private static final File DIR = new File(System.getProperty("standin.dir", "stubs"));
  private static boolean started;

  public static synchronized void start() throws Exception {
    if (started) {
      return;
    }
    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
    for (HttpServer server : new HttpServer[] { HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https }) {
      server.createContext("/", new StandInServer());
      server.start();
    }
    started = true;
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
    byte[] answer = new byte[0];
    int status = 200;
    if (path.equals("/ads-server/submitPayment")) {
      payments.add(body);
      System.out.println("[stand-in] submitPayment " + body);
    } else if (path.equals("/api/proxy")) {
      Map<String, String> form = new HashMap<String, String>();
      for (String pair : body.split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
          form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
      }
      adRequests.add(form);
      String rqt = form.get("rqt");
      if ("1".equals(rqt)) {
        answer = Files.readAllBytes(new File(DIR, "config.xml").toPath());
      } else if ("2".equals(rqt)) {
        String xml = adXml;
        answer = xml != null ? xml.getBytes("UTF-8") : Files.readAllBytes(new File(DIR, "ad.xml").toPath());
      }
    } else if (path.equals("/ad.png")) {
      answer = Files.readAllBytes(new File(DIR, "ad.png").toPath());
    } else {
      status = 404;
    }
    exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
    OutputStream out = exchange.getResponseBody();
    out.write(answer);
    out.close();
  }
}
