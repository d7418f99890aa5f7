package com.ralrozo.swipedcandygeo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the update server (the real one is not used): answers every request on this machine
 * with the version code it was given, the one line UpdateChecker reads. Point UpdateChecker at it with
 * the system property scg.update.url, e.g. -Dscg.update.url=http://127.0.0.1:8099/version.
 * Run: java stubs/com/ralrozo/swipedcandygeo/UpdateServer.java PORT VERSIONCODE
 */
public class UpdateServer {

	/** Serves versionCode on 127.0.0.1:port (0 picks a free port: see getAddress()). */
	public static HttpServer start(int port, final int versionCode) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = (versionCode + "\n").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		System.out.println("update server: version " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
