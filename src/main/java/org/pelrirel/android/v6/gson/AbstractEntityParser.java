/*
 * Base for Gson deserializers: deserialize casts the element to a JSON object and hands it, with
 * the type and context, to the subclass's deserializeEntity, which can use BaseParser's readers;
 * getAsJsonObject throws on a non-object element.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public abstract class AbstractEntityParser<T> extends BaseParser implements JsonDeserializer<T> {

	@Override
	public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return deserializeEntity(json.getAsJsonObject(), typeOfT, context);
	}

	protected abstract T deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context);
}
