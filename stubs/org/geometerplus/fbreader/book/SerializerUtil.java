package org.geometerplus.fbreader.book;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the e-book engine's serializer, which can't be had here: a book or bookmark as a
 * JSON string (a book by its file path). What is empty or can't be read deserializes to null.
 */
public abstract class SerializerUtil {

	public static String serialize(Book book) {
		try {
			return new JSONObject().put("path", book.getPath()).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String serialize(Bookmark bookmark) {
		try {
			return new JSONObject().put("id", bookmark.getId()).put("book", bookmark.getBookPath())
					.put("paragraph", bookmark.getParagraph()).put("text", bookmark.getText())
					.put("accessed", bookmark.getAccessTime()).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static Book deserializeBook(String text) {
		JSONObject json = parse(text);
		return json == null ? null : new Book(json.optString("path"));
	}

	public static Bookmark deserializeBookmark(String text) {
		JSONObject json = parse(text);
		return json == null ? null : new Bookmark(json.optLong("id", -1), json.optString("book"),
				json.optInt("paragraph"), json.optString("text"), json.optLong("accessed"));
	}

	private static JSONObject parse(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}
}
