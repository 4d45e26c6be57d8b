/*
 * Binds to loopback only; /register accepts any HTTP method, drains the body and answers status
 * 200, and start hands back the running server for stopping.
 */
package licence;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence server, which can't be had here. It listens on this machine and refuses
 * every registration: each POST to /register is answered with the key-error code "90".
 * Start it with: java stubs/licence/LicenceServer.java [port], 8990 by default (the port in the
 * app's licenceServerUrl string).
 */
public class LicenceServer {

    public static final int PORT = 8990;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                byte[] answer = "90".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("licence server stand-in on port " + port + ", refusing every registration");
    }
}
