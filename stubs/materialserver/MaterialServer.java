// Stand-in for the material server that SysConfig.getMaterialUrlBase() names, which can't be had:
// it serves the images of the online lights from a folder on this machine. Asked
// ...?m=Material&a=materialOfName&name=NAME, it answers the address of NAME.jpg in the folder
// (nothing when there is none) and serves that file under /files/. The app reaches it through
// Java's proxy settings, http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
// Start: java -cp target/classes materialserver.MaterialServer PORT FOLDER
package materialserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MaterialServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Material server on 127.0.0.1:" + args[0] + ", serving " + args[1]);
    }

    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.startsWith("/files/")) {
                File file = new File(folder, new File(path).getName());
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            } else {
                String name = "";
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("name=")) {
                        name = new File(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8)).getName();
                    }
                }
                boolean known = !name.isEmpty() && new File(folder, name + ".jpg").isFile();
                String host = exchange.getRequestHeaders().getFirst("Host");
                body = (known ? "http://" + host + "/files/" + name + ".jpg" : "").getBytes(StandardCharsets.UTF_8);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
