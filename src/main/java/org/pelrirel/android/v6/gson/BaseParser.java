/*
 * Helpers that let parsers read typed properties from a JsonObject. Each reader first calls get,
 * which turns both an absent property and a JSON null into null. The scalar readers then fall back
 * to 0 or false, while strings and objects return null. parseArray builds a typed array by running
 * a NodeParser on each element.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;

/**
 * Reads one property of a JSON object. An absent property and a JSON null read alike: 0 or false
 * for the numbers and flags, null for the rest.
 */
public class BaseParser {

	/**
	 * Folds both kinds of missing value into a single null, so each reader needs only one check.
	 */
	private static JsonElement get(JsonObject json, String propertyName) {
		JsonElement element = json.get(propertyName);
		return element == null || element.isJsonNull() ? null : element;
	}

	protected int parseInt(JsonObject json, String propertyName) {
		JsonElement element = get(json, propertyName);
		// Only absence and null give 0; a value that is present but not a number, such as the
		// string "abc", still makes getAsInt throw.
		return element == null ? 0 : element.getAsInt();
	}

	protected long parseLong(JsonObject json, String propertyName) {
		JsonElement element = get(json, propertyName);
		return element == null ? 0 : element.getAsLong();
	}

	protected byte parseByte(JsonObject json, String propertyName) {
		JsonElement element = get(json, propertyName);
		return element == null ? 0 : element.getAsByte();
	}

	protected boolean parseBoolean(JsonObject json, String propertyName) {
		JsonElement element = get(json, propertyName);
		// Short-circuits on absence, so a missing flag is false without calling getAsBoolean.
		return element != null && element.getAsBoolean();
	}

	protected String parseString(JsonObject json, String propertyName) {
		JsonElement element = get(json, propertyName);
		return element == null ? null : element.getAsString();
	}

	protected JsonObject getJsonObject(JsonObject json, String propertyName) {
		JsonElement element = get(json, propertyName);
		return element == null ? null : element.getAsJsonObject();
	}

	/**
	 * The array's element type is the type argument that the node parser gives NodeParser.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T[] parseArray(JsonObject json, String propertyName, NodeParser<T> nodeParser) {
		JsonElement element = get(json, propertyName);
		if (element == null) {
			return null;
		}
		JsonArray array = element.getAsJsonArray();
		// Takes T from the node parser's class. Its first implemented interface must be NodeParser
		// with a concrete type argument, as with an anonymous new NodeParser<Integer>() {...}. A
		// lambda has no such argument, so the ParameterizedType cast throws.
		Class<T> type = (Class<T>) ((ParameterizedType) nodeParser.getClass().getGenericInterfaces()[0])
				.getActualTypeArguments()[0];
		// Array.newInstance creates a real T[], for example Integer[] with INT_NODE_PARSER, rather
		// than an Object[], so the result fits typed fields.
		T[] result = (T[]) Array.newInstance(type, array.size());
		for (int i = 0; i < result.length; i++) {
			// Elements are parsed in order, and each JSON element is passed to parseNode as it is.
			result[i] = nodeParser.parseNode(array.get(i));
		}
		return result;
	}

	public interface NodeParser<T> {
		/**
		 * Reads each element as a boxed int; the anonymous class carries Integer as the type
		 * argument that parseArray reads.
		 */
		NodeParser<Integer> INT_NODE_PARSER = new NodeParser<Integer>() {
			@Override
			public Integer parseNode(JsonElement node) {
				return node.getAsInt();
			}
		};

		T parseNode(JsonElement node);
	}
}
