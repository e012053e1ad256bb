package org.geometerplus.fbreader.book;

import android.text.Html;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the e-book engine's book, which can't be had here: an EPUB file read plainly.
 * The title is the package's dc:title (else the file name), the contents are the labels of the
 * .ncx navigation points, the text is the paragraphs (p elements) of the XHTML files in the
 * order the archive holds them. A file that can't be read gives its name and nothing else.
 */
public class Book {
	private static final Pattern TITLE = Pattern.compile("<dc:title[^>]*>(.*?)</dc:title>", Pattern.DOTALL);
	private static final Pattern NAV_LABEL = Pattern.compile("<navLabel>\\s*<text>(.*?)</text>", Pattern.DOTALL);
	private static final Pattern PARAGRAPH = Pattern.compile("<p[\\s>].*?</p>", Pattern.DOTALL);

	private final String myPath;
	private String myTitle;
	private final List<String> myContents = new ArrayList<String>();
	private final List<String> myParagraphs = new ArrayList<String>();

	public Book(String path) {
		myPath = path;
		myTitle = new File(path).getName();
		try {
			ZipFile zip = new ZipFile(path);
			try {
				for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
					ZipEntry entry = e.nextElement();
					String name = entry.getName();
					if (name.endsWith(".opf")) {
						Matcher m = TITLE.matcher(read(zip, entry));
						if (m.find()) {
							myTitle = plain(m.group(1));
						}
					} else if (name.endsWith(".ncx")) {
						add(myContents, NAV_LABEL.matcher(read(zip, entry)), 1);
					} else if (name.endsWith(".xhtml") || name.endsWith(".html")) {
						add(myParagraphs, PARAGRAPH.matcher(read(zip, entry)), 0);
					}
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String read(ZipFile zip, ZipEntry entry) throws IOException {
		InputStream in = zip.getInputStream(entry);
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static void add(List<String> list, Matcher m, int group) {
		while (m.find()) {
			String text = plain(m.group(group));
			if (text.length() > 0) {
				list.add(text);
			}
		}
	}

	private static String plain(String html) {
		return Html.fromHtml(html).toString().trim();
	}

	public String getPath() {
		return myPath;
	}

	public String getTitle() {
		return myTitle;
	}

	public List<String> getContents() {
		return Collections.unmodifiableList(myContents);
	}

	public List<String> getParagraphs() {
		return Collections.unmodifiableList(myParagraphs);
	}
}
