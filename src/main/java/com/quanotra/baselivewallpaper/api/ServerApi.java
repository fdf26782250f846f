package com.quanotra.baselivewallpaper.api;

import android.content.Context;

import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.R;
import com.quanotra.baselivewallpaper.model.ActionInfo;
import com.quanotra.baselivewallpaper.utils.BaseTask;
import com.quanotra.baselivewallpaper.utils.TaskCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the promoted apps ("actions") from the actions server whose address is the
 * actions_url setting.
 */
public class ServerApi {

	private static final int TIMEOUT = 10 * 1000; // ms

	/**
	 * Reads the list in the background, caches the raw JSON in Config and hands the parsed list to
	 * the callback on the main thread; a network or parse error reaches onFail.
	 */
	public void loadActions(final Context context, TaskCallBack<Void, List<ActionInfo>> callback) {
		final Context appContext = context.getApplicationContext();
		final String address = context.getString(R.string.actions_url);
		new BaseTask.SimpleTask<Void, List<ActionInfo>>(appContext) {

			@Override
			protected List<ActionInfo> doInBackground(Void... params) {
				try {
					String json = download(address);
					List<ActionInfo> actions = parseJsonToActions(json);
					Config.setListAction(appContext, json);
					return actions;
				} catch (Exception e) {
					fail(e);
					return null;
				}
			}
		}.setCallback(callback).myExcute();
	}

	private static String download(String address) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Parses a JSON array of objects with title, subtitle and package; broken JSON throws an
	 * IllegalArgumentException.
	 */
	public static List<ActionInfo> parseJsonToActions(String json) {
		try {
			JSONArray array = new JSONArray(json);
			List<ActionInfo> actions = new ArrayList<ActionInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				actions.add(new ActionInfo(item.getString("title"), item.optString("subtitle"),
						item.getString("package")));
			}
			return actions;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
