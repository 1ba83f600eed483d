// Stand-in for the app's backend content server (the Api2 endpoint and the
// files it links), for running and testing the app on this machine.
// Data: <dataDir>/surahs.tsv, paras.tsv and files/. From the repo root:
//   java stubs/server/contentserver/ContentServer.java [port] [dataDir]
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;

public class ContentServer {

  public static HttpServer start(int port, Path dataDir) throws IOException {
    HttpServer s = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    s.createContext("/", ex -> {
      try {
        handle(ex, dataDir);
      } finally {
        ex.close();
      }
    });
    s.setExecutor(Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "content-server");
      t.setDaemon(true);
      return t;
    }));
    // The dispatcher thread inherits daemon status from the thread starting it.
    Thread t = new Thread(s::start);
    t.setDaemon(true);
    t.start();
    try {
      t.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return s;
  }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
    HttpServer s = start(port, dir);
    System.out.println("ContentServer listening on http://127.0.0.1:"
        + s.getAddress().getPort() + "/ (data: " + dir + ")");
    Thread.currentThread().join();
  }

  static void handle(HttpExchange ex, Path dir) throws IOException {
    String path = ex.getRequestURI().getPath();
    String query = ex.getRequestURI().getQuery();
    String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
    if (path.equals("/Api2") && query != null) {
      for (String p : query.split("&")) {
        if (p.equals("apicall=surahall")) {
          StringBuilder b = new StringBuilder();
          for (String[] r : rows(dir, "surahs.tsv")) {
            b.append(",{\"id\":").append(Integer.parseInt(r[0]))
                .append(",\"surah_title\":").append(q(r[1]))
                .append(",\"surah_url\":").append(q(base + r[2]))
                .append(",\"surah_arabic_url\":").append(q(base + r[3])).append('}');
          }
          json(ex, b);
          return;
        }
        if (p.startsWith("getQuran=")) {
          String lang = p.substring(9);
          StringBuilder b = new StringBuilder();
          for (String[] r : rows(dir, "paras.tsv")) {
            if (!r[1].equals(lang)) continue;
            b.append(",{\"id\":").append(Integer.parseInt(r[0]))
                .append(",\"lang\":").append(q(r[1]))
                .append(",\"para_count\":").append(q(r[2]))
                .append(",\"para_url\":").append(q(base + r[3])).append('}');
          }
          json(ex, b);
          return;
        }
      }
    } else if (path.startsWith("/files/")) {
      String name = path.substring(7);
      Path f = dir.resolve("files").resolve(name);
      if (!name.isEmpty() && !name.contains("/") && !name.contains("..")
          && Files.isRegularFile(f)) {
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".pdf")
            ? "application/pdf"
            : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream");
        long len = Files.size(f);
        ex.sendResponseHeaders(200, len);
        try (OutputStream o = ex.getResponseBody()) {
          Files.copy(f, o);
        }
        return;
      }
    }
    ex.sendResponseHeaders(404, -1);
  }

  /** Data rows of a tab-separated file, header line skipped. */
  static String[][] rows(Path dir, String name) throws IOException {
    List<String> lines = Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8);
    return lines.stream().skip(1).filter(l -> !l.isBlank())
        .map(l -> l.split("\t", -1)).toArray(String[][]::new);
  }

  static String q(String s) {
    return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
  }

  static void json(HttpExchange ex, StringBuilder items) throws IOException {
    byte[] body = ("[" + (items.length() > 0 ? items.substring(1) : "") + "]")
        .getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(200, body.length);
    try (OutputStream o = ex.getResponseBody()) {
      o.write(body);
    }
  }
}
