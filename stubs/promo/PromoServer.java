/*
 * Stand-in for the promo server that MainActivity reads. It serves the text file and the image
 * file given to it at start: the image for a request whose path ends in an image type, the text
 * for any other. The app reaches it as its HTTP proxy (http.proxyHost, http.proxyPort), so the
 * app's own addresses stay as they are.
 *
 * Start: java stubs/promo/PromoServer.java PORT TEXT_FILE IMAGE_FILE
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PromoServer {

	public static HttpServer start(int port, final byte[] text, final byte[] image) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath().toLowerCase();
				byte[] body = path.matches(".*\\.(png|jpe?g|gif|webp|bmp)") ? image : text;
				exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Files.readAllBytes(Paths.get(args[1])),
				Files.readAllBytes(Paths.get(args[2])));
		System.out.println("Promo stand-in serving on 127.0.0.1:" + args[0]);
	}
}
