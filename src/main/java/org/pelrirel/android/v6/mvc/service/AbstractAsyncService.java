/*
 * Base for the services, whose public methods each call request with a path, a result class and
 * name-value pairs. request builds the URL and runs the GET on a shared cached thread pool. It
 * parses the JSON with one shared Gson and posts either the result or an error string to the
 * service's callback on the main looper. AsyncServiceFactory calls setCallback, which must run
 * before any result is posted, because the posted Runnable reads the field.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.gson.quests.QuestsEntityParser;
import org.pelrirel.android.v6.gson.tavern.TavernLoadBuyTicketsEntityParser;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

/**
 * Requests SERVER_URL + path + query with GET on a background thread and hands the parsed result,
 * or the error, to the callback on the main thread.
 */
public abstract class AbstractAsyncService {
	/**
	 * One Gson for all services, with custom parsers registered for two entities; every other
	 * result class uses Gson's default field mapping.
	 */
	static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(QuestsEntity.class, new QuestsEntityParser())
			.registerTypeAdapter(TavernLoadBuyTicketsEntity.class, new TavernLoadBuyTicketsEntityParser())
			.create();
	/**
	 * A cached pool makes threads as needed and reuses idle ones, so requests running at the same
	 * time do not wait for each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private AbstractAsyncServiceCallback callback;

	void setCallback(AbstractAsyncServiceCallback callback) {
		this.callback = callback;
	}

	/**
	 * @param params query parameters as name, value, name, value...
	 */
	protected <E extends Serializable> void request(final String path, final Class<E> resultClass,
			final Object... params) {
		// Made on the calling thread but bound to the main looper, so results reach the callback
		// on the UI thread wherever request was called from.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				E result = null;
				String error;
				try {
					StringBuilder url = new StringBuilder(ReleaseConfigurations.SERVER_URL).append(path);
					// Reads params two at a time, for example ("a", 1, "b", true) gives
					// ?a=1&b=true. Only values are URL-encoded, and a null value becomes "null".
					// An odd count reads past the end and throws, which is reported as the error.
					for (int i = 0; i < params.length; i += 2) {
						url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
								.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
					try {
						// Any status other than 200 becomes an error such as "HTTP 404", and the
						// body is not read.
						int status = connection.getResponseCode();
						if (status != HttpURLConnection.HTTP_OK) {
							error = "HTTP " + status;
						} else {
							Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
							JsonElement body = JsonParser.parseReader(reader);
							reader.close();
							// A 200 reply whose top-level object has an error member counts as a
							// failure, with that member's string as the message.
							if (body.isJsonObject() && body.getAsJsonObject().has("error")) {
								error = body.getAsJsonObject().get("error").getAsString();
							} else {
								result = GSON.fromJson(body, resultClass);
								error = null;
							}
						}
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					// Any exception from building the URL, the network, parsing or Gson becomes
					// its toString as the message, and result stays null.
					error = e.toString();
				}
				final E finalResult = result;
				final String finalError = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// An error takes precedence, so onServiceResult runs only when error is
						// null.
						if (finalError != null) {
							callback.onServiceError(finalError);
						} else {
							callback.onServiceResult(finalResult);
						}
					}
				});
			}
		});
	}
}
