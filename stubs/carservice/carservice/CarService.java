// A stand-in for the car-position service that the map screen asks (FindCar/CarPosition.ashx):
// it answers a car number with the code of the parking lot where the car stands, from a data file.
package carservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class CarService {
	public static final String PATH = "/FindCar/CarPosition.ashx";

	/**
	 * Serves GET PATH?carno=... on 127.0.0.1:port (0: a free port) with {"code":"<lot>"}; the code
	 * is empty for a car that the data file (lines "carno lot", # comments) doesn't list.
	 */
	public static HttpServer start(int port, Path data) throws IOException {
		final Map<String, String> lots = new HashMap<String, String>();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 2 && !fields[0].startsWith("#")) {
				lots.put(fields[0], fields[1]);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, exchange -> {
			String code = lots.getOrDefault(param(exchange, "carno"), "");
			byte[] body = ("{\"code\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String param(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	/** java stubs/carservice/carservice/CarService.java [port [data file]] */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/carservice/cars.txt");
		HttpServer server = start(port, data);
		System.out.println("car service: http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}
}
