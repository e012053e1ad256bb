/*
 * Stand-in for the app's backend (the ".../service" server and the links server ".../police"),
 * which can't be had here: a small HTTP server on 127.0.0.1 that answers the commands of
 * com.garvolix.osword.network.request from the content in stubs/server/data.json and what its
 * clients send, and serves the cover images, chapter epubs, voice files and pages its replies link
 * to. Every reply: {"code":"000000" or another code,"memo":...,"result":...}.
 * Run from the project root: java -cp <gson jar> stubs/server/StubServer.java [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class StubServer {

	public static final String CODE_OK = "000000";
	public static final String CODE_REFUSED = "100001";

	private final HttpServer mHttp;
	private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
	private final Data mData;
	private final Map<String, List<String>> mShelves = new HashMap<>(); // userId -> articleIds, newest first
	private final List<Collection> mCollections = new ArrayList<>();
	private final Set<String> mPraised = new HashSet<>(); // deviceId + "/" + articleId
	private final Map<String, String> mCheckCodes = new HashMap<>(); // email -> code
	private final List<String> mFeedback = new ArrayList<>();
	private final String mOutbox = System.getProperty("osword.outbox", "target/outbox.txt");
	private int mNextId = 1;

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("http://127.0.0.1:" + server.getPort() + "/service");
		System.out.println("http://127.0.0.1:" + server.getPort() + "/police");
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	private StubServer(int port) throws IOException {
		try (InputStreamReader in = new InputStreamReader(
				Files.newInputStream(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)) {
			mData = mGson.fromJson(in, Data.class);
		}
		mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mHttp.createContext("/", this::handle);
		mHttp.start();
	}

	public int getPort() {
		return mHttp.getAddress().getPort();
	}

	public void stop() {
		mHttp.stop(0);
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = "http://" + ex.getRequestHeaders().getFirst("Host");
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.startsWith("/service/files/") || path.startsWith("/police/page/")
					|| path.matches("/service/app/message/(?!list$|judge$)[^/]+")) { // a message's page
				file(ex, path, host);
				return;
			}
			Map<String, String> p = params(ex.getRequestURI().getRawQuery(), body);
			String key = ex.getRequestMethod() + " " + path;
			Map<String, Object> reply = new LinkedHashMap<>();
			try {
				Object result = key.startsWith("GET /police/") ? links(path, p, host)
						: route(key.replaceFirst(" /service/", " /"), p, host);
				reply.put("code", CODE_OK);
				reply.put("memo", "success");
				reply.put("result", result);
			} catch (Refused r) {
				reply.put("code", CODE_REFUSED);
				reply.put("memo", r.getMessage());
			}
			send(ex, 200, "application/json; charset=utf-8", mGson.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Query parameters (GET) and the JSON object of strings in a POST body, together. */
	private static Map<String, String> params(String query, String body) {
		Map<String, String> p = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		if (body.trim().startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
				p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	/** A refused request: its message is the reply's memo. */
	@SuppressWarnings("serial")
	private static class Refused extends RuntimeException {
		Refused(String memo) {
			super(memo);
		}
	}

	// ---------------------------------------------------------------- commands

	private Object route(String key, Map<String, String> p, String host) {
		String id = key.substring(key.lastIndexOf('/') + 1);
		switch (key) {
		case "POST /app/account/login": return login(p);
		case "POST /app/account/other/login": return otherLogin(p);
		case "POST /app/account/register": return register(p);
		case "POST /app/account/sendemail": return sendEmail(p);
		case "POST /app/account/update": return resetPassword(p);
		case "GET /app/article/index":
			return page(sorted(a -> true, Comparator.comparing((Article a) -> a.date).reversed()), "1", p.get("num"))
					.stream().map(a -> homeItem(a, host)).collect(Collectors.toList());
		case "POST /app/index/advertisement":
			return page(mData.ads, "1", p.get("num")).stream().map(ad -> map("uuid", ad.uuid,
					"advertisementName", ad.advertisementName, "imagePath", image(host, ad.color))).collect(Collectors.toList());
		case "POST /app/article/click": {
			Article a = article(p.get("uuid"));
			if ("1".equals(p.get("flag"))) {
				a.voiceClicks++;
			} else {
				a.clicks++;
			}
			return null;
		}
		case "POST /app/bookshelf/add": {
			Article a = article(p.get("articleId"));
			List<String> shelf = shelf(p.get("userId"));
			shelf.remove(a.uuid);
			shelf.add(0, a.uuid);
			return null;
		}
		case "GET /app/bookshelf/list":
			return page(shelf(p.get("userId")), p.get("pageNum"), p.get("numPerPage")).stream().map(this::article)
					.map(a -> map("articleId", a.uuid, "sImagePath", image(host, a.color),
							"articleAuthor", a.articleAuthor, "articleTitle", a.articleTitle)).collect(Collectors.toList());
		case "POST /app/collect/add": {
			Article a = article(p.get("uuid"));
			String userId = account(p.get("userId")).uuid;
			String flag = "1".equals(p.get("flag")) ? "1" : "0";
			if (mCollections.stream().anyMatch(c -> c.userId.equals(userId) && c.flag.equals(flag) && c.articleId.equals(a.uuid))) {
				throw new Refused("Already in your collections");
			}
			mCollections.add(0, new Collection("c" + mNextId++, userId, flag, a.uuid));
			return null;
		}
		case "GET /app/collect/list": {
			String userId = account(p.get("userId")).uuid;
			String flag = "1".equals(p.get("flag")) ? "1" : "0";
			return mCollections.stream().filter(c -> c.userId.equals(userId) && c.flag.equals(flag)).map(c -> {
				Article a = article(c.articleId);
				return map("uuid", c.uuid, "articleId", a.uuid, "articleTitle", a.articleTitle, "articleAuthor",
						a.articleAuthor, "sImagePath", image(host, a.color), "articleIntroduction", a.articleIntroduction);
			}).collect(Collectors.toList());
		}
		case "POST /app/praise/click": {
			Article a = article(p.get("fkId"));
			if (mPraised.add(p.get("deviceId") + "/" + a.uuid)) {
				a.praise++;
			}
			return null;
		}
		case "POST /app/openwith/":
			article(p.get("articleId")).shares++;
			return null;
		case "GET /app/article/series":
			return mData.series.stream().map(s -> map("uuid", s.uuid, "seriesName", s.seriesName, "seriesIntroduction",
					s.seriesIntroduction, "imagePath", image(host, s.color), "imageAuthor", s.imageAuthor)).collect(Collectors.toList());
		case "GET /app/message/judge":
			if (messages().stream().noneMatch(m -> m.createDate().compareTo(p.getOrDefault("createTime", "")) > 0)) {
				throw new Refused("No new messages");
			}
			return null;
		case "POST /app/message/list": {
			List<Message> list = page(messages(), p.get("page"), p.get("num"));
			String today = LocalDate.now().toString();
			String yesterday = LocalDate.now().minusDays(1).toString();
			Map<String, List<Object>> groups = new LinkedHashMap<>();
			for (String group : new String[] { "today", "yesterday", "history" }) {
				groups.put(group, new ArrayList<>());
			}
			for (Message m : list) {
				String group = m.createDate().startsWith(today) ? "today" : m.createDate().startsWith(yesterday) ? "yesterday" : "history";
				groups.get(group).add(map("uuid", m.uuid, "title", m.title, "description", m.description,
						"simage", image(host, m.color), "createDate", m.createDate()));
			}
			return groups;
		}
		case "POST /app/article/search": {
			String word = p.getOrDefault("word", "").toLowerCase();
			return page(sorted(a -> (a.articleTitle + "\n" + a.articleAuthor + "\n" + a.articleIntroduction).toLowerCase().contains(word),
					Comparator.comparing((Article a) -> a.date).reversed()), p.get("page"), p.get("num")).stream()
					.map(a -> map("uuid", a.uuid, "articleTitle", a.articleTitle, "articleIntroduction", a.articleIntroduction,
							"sImagePath", image(host, a.color))).collect(Collectors.toList());
		}
		case "POST /app/feedback/add":
			if (p.get("content") == null || p.get("content").trim().isEmpty()) {
				throw new Refused("Please write your feedback");
			}
			mFeedback.add(p.get("content") + " (" + p.get("contact") + ")");
			System.out.println("[stub server] feedback: " + mFeedback.get(mFeedback.size() - 1));
			return null;
		default:
			break;
		}
		String pageNum = p.get("pageNum");
		String perPage = p.get("numPerPage");
		if (key.startsWith("GET /app/article/ranking/")) {
			Comparator<Article> by = "1".equals(id) ? Comparator.comparingInt(a -> a.praise)
					: "2".equals(id) ? Comparator.comparingInt(a -> a.clicks) : Comparator.comparingInt(a -> a.voiceClicks);
			return books(sorted(a -> !"3".equals(id) || a.hasVoice(), by.reversed()), pageNum, perPage, host, "sImagePath");
		} else if (key.startsWith("GET /app/article/label/")) {
			return books(sorted(a -> id.equals(String.valueOf(a.label)), Comparator.comparing((Article a) -> a.date).reversed()),
					pageNum, perPage, host, "sImagePath");
		} else if (key.startsWith("GET /app/article/voice/")) {
			return books(sorted(a -> a.hasVoice() && (!"1".equals(id) || a.selected),
					Comparator.comparing((Article a) -> a.date).reversed()), pageNum, perPage, host, "sImagePath");
		} else if (key.startsWith("GET /app/article/series/")) {
			if (mData.series.stream().noneMatch(s -> s.uuid.equals(id))) {
				throw new Refused("No such series");
			}
			return books(sorted(a -> id.equals(a.series), Comparator.comparing(a -> a.uuid)), pageNum, perPage, host, "imagePath");
		} else if (key.startsWith("GET /app/article/")) {
			return detail(article(id), p, host);
		} else if (key.startsWith("POST /app/bookshelf/delete/")) {
			if (!shelf(p.get("userId")).remove(id)) {
				throw new Refused("Not on your bookshelf");
			}
			return null;
		} else if (key.startsWith("POST /app/collect/delete/")) {
			if (!mCollections.removeIf(c -> c.uuid.equals(id))) {
				throw new Refused("Not in your collections");
			}
			return null;
		} else if (key.startsWith("POST /app/message/delete/")) {
			if (!mData.messages.removeIf(m -> m.uuid.equals(id))) {
				throw new Refused("No such message");
			}
			return null;
		}
		throw new Refused("No such command: " + key);
	}

	private Object links(String path, Map<String, String> p, String host) {
		if (!path.equals("/police/app/links")) {
			throw new Refused("No such command: " + path);
		}
		List<Object> list = new ArrayList<>();
		for (Link link : page(mData.links, "1", p.get("num"))) {
			list.add(map("title", link.title, "url", host + "/police/page/" + mData.links.indexOf(link),
					"image", image(host, link.color)));
		}
		return map("list", list);
	}

	// ---------------------------------------------------------------- accounts

	private Object login(Map<String, String> p) {
		Account a = mData.accounts.stream().filter(x -> x.platform == null && p.get("username") != null
				&& (p.get("username").equals(x.username) || p.get("username").equals(x.email))).findFirst().orElse(null);
		if (a == null || !a.password.equals(p.get("password"))) {
			throw new Refused("Wrong user name or password");
		}
		return map("uuid", a.uuid, "username", a.username, "email", a.email, "phone", a.phone, "icon", a.header,
				"platform_code", a.platform);
	}

	private Object otherLogin(Map<String, String> p) {
		if (p.get("openId") == null || p.get("platform") == null) {
			throw new Refused("Sign-in with the platform failed");
		}
		Account a = mData.accounts.stream().filter(x -> p.get("platform").equals(x.platform) && p.get("openId").equals(x.openId))
				.findFirst().orElseGet(() -> {
					Account made = new Account();
					made.uuid = "u" + (mData.accounts.size() + 1);
					made.platform = p.get("platform");
					made.openId = p.get("openId");
					mData.accounts.add(made);
					return made;
				});
		a.username = p.getOrDefault("username", a.username);
		a.header = p.getOrDefault("header", a.header);
		return map("uuid", a.uuid, "username", a.username, "header", a.header, "platform", a.platform);
	}

	private Object register(Map<String, String> p) {
		String name = p.get("username");
		if (name == null || name.isEmpty() || p.get("password") == null || p.get("password").isEmpty()) {
			throw new Refused("Please give a user name and a password");
		}
		if (mData.accounts.stream().anyMatch(x -> name.equals(x.username) || name.equals(x.email))) {
			throw new Refused("This name is taken");
		}
		Account a = new Account();
		a.uuid = "u" + (mData.accounts.size() + 1);
		a.username = name;
		a.email = name.contains("@") ? name : "";
		a.password = p.get("password");
		mData.accounts.add(a);
		return null;
	}

	/** Makes a check code for a known email and "mails" it: a line in the outbox file and the log. */
	private Object sendEmail(Map<String, String> p) {
		Account a = byEmail(p.get("email"));
		String code = String.format("%06d", new Random().nextInt(1000000));
		mCheckCodes.put(a.email, code);
		String line = "to=" + a.email + " code=" + code;
		System.out.println("[stub server] mail " + line);
		try {
			Files.createDirectories(Paths.get(mOutbox).toAbsolutePath().getParent());
			try (Writer w = new FileWriter(mOutbox, StandardCharsets.UTF_8, true)) {
				w.write(line + "\n");
			}
		} catch (IOException e) {
			throw new Refused("The mail could not be sent");
		}
		return null;
	}

	private Object resetPassword(Map<String, String> p) {
		Account a = byEmail(p.get("username"));
		if (p.get("checkcode") == null || !p.get("checkcode").equals(mCheckCodes.get(a.email))) {
			throw new Refused("Wrong check code");
		}
		if (p.get("password") == null || p.get("password").isEmpty()) {
			throw new Refused("Please give a new password");
		}
		a.password = p.get("password");
		mCheckCodes.remove(a.email);
		return null;
	}

	private Account byEmail(String email) {
		return mData.accounts.stream().filter(x -> email != null && email.equals(x.email)).findFirst()
				.orElseThrow(() -> new Refused("No account with this email"));
	}

	private Account account(String userId) {
		return mData.accounts.stream().filter(x -> x.uuid.equals(userId)).findFirst()
				.orElseThrow(() -> new Refused("Please log in first"));
	}

	private List<String> shelf(String userId) {
		return mShelves.computeIfAbsent(account(userId).uuid, k -> new ArrayList<>());
	}

	// ---------------------------------------------------------------- articles

	private Article article(String uuid) {
		return mData.articles.stream().filter(a -> a.uuid.equals(uuid)).findFirst()
				.orElseThrow(() -> new Refused("No such article"));
	}

	private List<Article> sorted(Predicate<Article> filter, Comparator<Article> order) {
		return mData.articles.stream().filter(filter).sorted(order).collect(Collectors.toList());
	}

	/** The page pageNum (from 1) of perPage items; perPage missing: 20. */
	private static <T> List<T> page(List<T> list, String pageNum, String perPage) {
		try {
			int size = perPage == null ? 20 : Integer.parseInt(perPage);
			int from = (pageNum == null ? 0 : Integer.parseInt(pageNum) - 1) * size;
			return from < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
		} catch (NumberFormatException e) {
			throw new Refused("Bad page: " + pageNum + "/" + perPage);
		}
	}

	private List<Object> books(List<Article> list, String pageNum, String perPage, String host, String imageKey) {
		return page(list, pageNum, perPage).stream().map(a -> map("uuid", a.uuid, "articleTitle", a.articleTitle,
				imageKey, image(host, a.color), "articleAuthor", a.articleAuthor, "articleIntroduction",
				a.articleIntroduction, "imageAuthor", a.imageAuthor)).collect(Collectors.toList());
	}

	private Object homeItem(Article a, String host) {
		return map("uuid", a.uuid, "articleTitle", a.articleTitle, "imagePath", image(host, a.color), "imageAuthor",
				a.imageAuthor, "labelName", label(a), "articleAuthor", a.articleAuthor, "praiseNumber",
				String.valueOf(a.praise), "articleIntroduction", a.articleIntroduction, "articleHotClick",
				String.valueOf(a.clicks), "text", a.hasText(), "voice", a.hasVoice());
	}

	/** flag 1 lists the voice chapters, else the text ones; collectionState is the user's, for that flag. */
	private Object detail(Article a, Map<String, String> p, String host) {
		boolean voice = "1".equals(p.get("flag"));
		String flag = voice ? "1" : "0";
		List<Object> chapters = new ArrayList<>();
		List<Chapter> shown = a.chapters.stream().filter(c -> voice ? c.voice > 0 : c.text != null).collect(Collectors.toList());
		for (Chapter c : page(shown, p.get("pageNum"), p.get("numPerPage"))) {
			int n = a.chapters.indexOf(c) + 1;
			String base = host + "/service/files/";
			byte[] file = voice ? wav(c.voice) : epub(a, c);
			chapters.add(map("chapterNumber", String.valueOf(n), "chapterName", c.name,
					"filePath", c.text == null ? null : base + "epub/" + a.uuid + "/" + n + ".epub",
					"videoPath", c.voice > 0 ? base + "voice/" + a.uuid + "/" + n + ".wav" : null,
					"createDate", a.date, "playTime", String.format("%02d:%02d", c.voice / 60, c.voice % 60),
					"size", (file.length + 1023) / 1024 + "KB"));
		}
		return map("uuid", a.uuid, "articleTitle", a.articleTitle, "imagePath", image(host, a.color),
				"imageAuthor", a.imageAuthor, "labelName", label(a), "articleAuthor", a.articleAuthor,
				"articleIntroduction", a.articleIntroduction, "articleHotClick", a.clicks, "vocieHotClick", a.voiceClicks,
				"collectionState", mCollections.stream().anyMatch(c -> c.articleId.equals(a.uuid) && c.flag.equals(flag)
						&& c.userId.equals(p.get("userId"))),
				"text", a.hasText(), "voice", a.hasVoice(), "textVoice", a.hasText() && a.hasVoice() ? "1" : "0",
				"articleList", chapters);
	}

	private String label(Article a) {
		return mData.labels.get(a.label - 1);
	}

	/** Newest first. */
	private List<Message> messages() {
		List<Message> list = new ArrayList<>(mData.messages);
		list.sort(Comparator.comparing(Message::createDate).reversed());
		return list;
	}

	// ---------------------------------------------------------------- files and pages

	private static String image(String host, String color) {
		return host + "/service/files/img/" + color + ".png";
	}

	private void file(HttpExchange ex, String path, String host) throws IOException {
		String[] part = path.split("/");
		String name = part[part.length - 1];
		try {
			if (path.startsWith("/service/files/img/")) {
				int rgb = Integer.parseInt(name.replace(".png", ""), 16);
				BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
				for (int y = 0; y < img.getHeight(); y++) {
					for (int x = 0; x < img.getWidth(); x++) {
						img.setRGB(x, y, rgb);
					}
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				send(ex, 200, "image/png", out.toByteArray());
			} else if (path.startsWith("/service/files/epub/") || path.startsWith("/service/files/voice/")) {
				Article a = article(part[part.length - 2]);
				Chapter c = a.chapters.get(Integer.parseInt(name.replaceAll("\\..*", "")) - 1);
				if (path.contains("/epub/") && c.text != null) {
					send(ex, 200, "application/epub+zip", epub(a, c));
				} else if (path.contains("/voice/") && c.voice > 0) {
					send(ex, 200, "audio/wav", wav(c.voice));
				} else {
					throw new Refused("No such file");
				}
			} else if (path.startsWith("/police/page/")) {
				Link link = mData.links.get(Integer.parseInt(name));
				send(ex, 200, "text/html; charset=utf-8", html(link.title, link.text).getBytes(StandardCharsets.UTF_8));
			} else {
				Message m = mData.messages.stream().filter(x -> x.uuid.equals(name)).findFirst()
						.orElseThrow(() -> new Refused("No such message"));
				send(ex, 200, "text/html; charset=utf-8",
						html(m.title, m.createDate() + "\n" + m.description).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Refused | IndexOutOfBoundsException | NumberFormatException e) {
			send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String html(String title, String text) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"/><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1><p>" + esc(text).replace("\n", "</p><p>") + "</p></body></html>\n";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * A minimal EPUB 3 of one chapter: mimetype, container, package document, one XHTML (also the nav),
	 * and the NCX contents that the reader's engine stand-in reads.
	 */
	private static byte[] epub(Article a, Chapter c) {
		String title = esc(a.articleTitle + " - " + c.name);
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ZipOutputStream zip = new ZipOutputStream(bytes)) {
			byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
			ZipEntry first = new ZipEntry("mimetype");
			first.setMethod(ZipEntry.STORED);
			first.setSize(mimetype.length);
			CRC32 crc = new CRC32();
			crc.update(mimetype);
			first.setCrc(crc.getValue());
			zip.putNextEntry(first);
			zip.write(mimetype);
			put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?>\n"
					+ "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
					+ "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
					+ "</rootfiles></container>\n");
			put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
					+ "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\">"
					+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">" + a.uuid + "-"
					+ (a.chapters.indexOf(c) + 1) + "</dc:identifier><dc:title>" + title + "</dc:title><dc:creator>"
					+ esc(a.articleAuthor) + "</dc:creator><dc:language>en</dc:language>"
					+ "<meta property=\"dcterms:modified\">" + a.date + "T00:00:00Z</meta></metadata>"
					+ "<manifest><item id=\"c\" href=\"chapter.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>"
					+ "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
					+ "</manifest><spine toc=\"ncx\"><itemref idref=\"c\"/></spine></package>\n");
			put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
					+ "version=\"2005-1\"><navMap><navPoint id=\"c\" playOrder=\"1\"><navLabel><text>" + esc(c.name)
					+ "</text></navLabel><content src=\"chapter.xhtml\"/></navPoint></navMap></ncx>\n");
			put(zip, "OEBPS/chapter.xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE html>\n"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>"
					+ title + "</title></head><body><nav epub:type=\"toc\"><ol><li><a href=\"#c\">" + esc(c.name)
					+ "</a></li></ol></nav><h1 id=\"c\">" + esc(c.name) + "</h1><p>" + esc(c.text) + "</p></body></html>\n");
			zip.finish();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void put(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
	}

	/** Silence of the chapter's play time: 8 kHz, 8 bit, mono. */
	private static byte[] wav(int seconds) {
		byte[] pcm = new byte[8000 * seconds];
		Arrays.fill(pcm, (byte) 128);
		AudioFormat format = new AudioFormat(8000, 8, 1, false, false);
		try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length),
					AudioFileFormat.Type.WAVE, out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	// ---------------------------------------------------------------- data (data.json)

	private static class Data {
		List<String> labels;
		List<Article> articles;
		List<Series> series;
		List<Ad> ads;
		List<Link> links;
		List<Message> messages;
		List<Account> accounts;
	}

	private static class Article {
		String uuid, articleTitle, articleAuthor, articleIntroduction, imageAuthor, color, series, date;
		int label, praise, clicks, voiceClicks, shares;
		boolean selected;
		List<Chapter> chapters;

		boolean hasText() {
			return chapters.stream().anyMatch(c -> c.text != null);
		}

		boolean hasVoice() {
			return chapters.stream().anyMatch(c -> c.voice > 0);
		}
	}

	private static class Chapter {
		String name, text;
		int voice;
	}

	private static class Series {
		String uuid, seriesName, seriesIntroduction, imageAuthor, color;
	}

	private static class Ad {
		String uuid, advertisementName, color;
	}

	private static class Link {
		String title, color, text;
	}

	private static class Message {
		String uuid, title, description, color, time;
		int daysAgo;

		String createDate() {
			return LocalDate.now().minusDays(daysAgo) + " " + time;
		}
	}

	private static class Account {
		String uuid, username, email, password, phone, platform, openId, header;
	}

	private static class Collection {
		final String uuid, userId, flag, articleId;

		Collection(String uuid, String userId, String flag, String articleId) {
			this.uuid = uuid;
			this.userId = userId;
			this.flag = flag;
			this.articleId = articleId;
		}
	}
}
