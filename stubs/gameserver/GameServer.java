/*
 * Runs an HTTP server, started by the constructor on a free loopback port, that answers each /api
 * request by its action query value: the newest games file modification time in seconds, each
 * games file named without .cfg plus its text, the rotate and mcu integers from
 * multiple.properties, or it stores report data or posted feedback content in the shared lists.
 * Unknown actions or any exception answer err 1.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game server, which cannot be had here: an HTTP server on loopback that
 * answers the app from its data folder (games/*.cfg and multiple.properties), and keeps and
 * prints each report and feedback. Set UrlBuilder.server to address().
 */
public class GameServer implements HttpHandler {

	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> feedbacks = Collections.synchronizedList(new ArrayList<String>());
	private final File dataDir;
	private final HttpServer server;

	public GameServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api", this);
		server.start();
	}

	public String address() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String action = query.get("action");
		JSONObject answer = new JSONObject();
		try {
			answer.put("err", 0);
			answer.put("action", action);
			if ("get_new_update".equals(action)) {
				long date = 0;
				for (File game : games()) {
					date = Math.max(date, game.lastModified() / 1000);
				}
				answer.put("date", date);
			} else if ("get_all_games".equals(action)) {
				JSONArray result = new JSONArray();
				for (File game : games()) {
					JSONObject entry = new JSONObject();
					entry.put("package", game.getName().replaceFirst("\\.cfg$", ""));
					entry.put("config", new String(Files.readAllBytes(game.toPath()), StandardCharsets.UTF_8));
					result.put(entry);
				}
				answer.put("result", result);
			} else if ("get_multiple_config".equals(action)) {
				Properties config = new Properties();
				FileReader reader = new FileReader(new File(dataDir, "multiple.properties"));
				config.load(reader);
				reader.close();
				JSONObject result = new JSONObject();
				result.put("rotate", Integer.parseInt(config.getProperty("rotate")));
				result.put("mcu", Integer.parseInt(config.getProperty("mcu")));
				answer.put("result", result);
			} else if ("report".equals(action)) {
				reports.add(query.get("data"));
				System.out.println("report: " + query.get("data"));
			} else if ("feedback".equals(action)) {
				String text = parse(new String(exchange.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8)).get("content");
				feedbacks.add(text);
				System.out.println("feedback: " + text);
				answer.put("err", text == null || text.isEmpty() ? 1 : 0);
			} else {
				answer.put("err", 1);
			}
		} catch (Exception e) {
			answer = new JSONObject(Collections.singletonMap("err", 1));
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private File[] games() throws IOException {
		File[] games = new File(dataDir, "games").listFiles();
		if (games == null || games.length == 0) {
			throw new IOException("no games in " + dataDir);
		}
		return games;
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : form == null ? new String[0] : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}
}
