package com.garvolix.osword;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * Starts the backend's stand-in (stubs/server) once per JVM on a free port of 127.0.0.1 and points
 * the app's two server settings at it.
 */
public class TestServer {

	private static StubServer sServer;

	public static synchronized StubServer start() {
		if (sServer == null) {
			try {
				sServer = StubServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		String host = "http://127.0.0.1:" + sServer.getPort();
		System.setProperty("osword.server", host + "/service");
		System.setProperty("osword.links", host + "/police");
		return sServer;
	}

	/** The body of a GET of the path under the backend's base address. */
	public static String get(String path) throws IOException {
		try (InputStream in = new URL(System.getProperty("osword.server") + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
