/*
 * Stand-in for the image host that ImageAdapter's URLs name, which no machine reaches: serves the files
 * of a folder at /weather/<file name> on 127.0.0.1, 404 where the folder lacks one. Point the JVM's
 * http.proxyHost and http.proxyPort at it.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ImageHost {

    private final HttpServer server;

    public ImageHost(Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring("/weather/".length()));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
