/*
 * Stores the UTM tags from an install-referrer broadcast and reads them back. onReceive takes the
 * "referrer" extra, splits it with parseUtmParams and writes each pair into the private "zf_utm"
 * preferences. The static getters read single keys from those same preferences through the global
 * context from ServiceLocator. Each getter returns an empty string until a broadcast has stored
 * its key.
 */
package com.zf3.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.util.Log;

import com.zf3.core.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UtmInstallReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("Analytics", "UtmInstallReceiver.onReceive (deprecated api)");
		BaseBundle extras = intent.getExtras();

		if(extras == null)
		{
			Log.w("Analytics", "UtmInstallReceiver.onReceive, extras is null");
			return;
		}

		String referrer = extras.getString("referrer");

		if(referrer == null)
		{
			Log.w("Analytics", "UtmInstallReceiver.onReceive, referrer string is null");
			return;
		}

		Log.i("Analytics", "Referrer string: " + referrer);

		HashMap<String, String> utmTags = parseUtmParams(referrer);

		SharedPreferences sharedPreferences = getUtmPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		Set<Map.Entry<String, String>> entrySet = utmTags.entrySet();

		// Every parsed pair is stored, including keys that do not start with utm_.
		for (Map.Entry<String, String> entry : entrySet)
		{
			editor.putString(entry.getKey(), entry.getValue());
			Log.i("Analytics", "UTM Tag: " + entry.getKey() + " -> " + entry.getValue());
		}

		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the getters see the new values straight away.
		editor.apply();
	}

	/**
	 * Keeps only the text after the first '?', then splits it on '&' and '='. Values are not
	 * URL-decoded, pairs with no value are dropped, text after a second '=' is cut off, and a
	 * later duplicate key overwrites an earlier one. For example,
	 * "a?utm_source=x&bad&utm_term=y=z" gives utm_source->x and utm_term->y.
	 */
	public static HashMap parseUtmParams(String url)
	{
		HashMap result = new HashMap();
		String query = url;

		int questionMark = url.indexOf("?");

		if(questionMark != -1)
		{
			query = url.substring(questionMark + 1);
		}

		String[] keyValues = query.split("&");

		for (String keyValue : keyValues)
		{
			String[] pair = keyValue.split("=");

			if(pair.length >= 2)
			{
				result.put(pair[0], pair[1]);
			}
		}

		return result;
	}

	public static SharedPreferences getUtmPreferences(Context context)
	{
		return context.getSharedPreferences("zf_utm", Context.MODE_PRIVATE);
	}

	public static String getUtmSource()
	{
		SharedPreferences preferences = getUtmPreferences(ServiceLocator.instance().getGlobalContext());
		return preferences.getString("utm_source", "");
	}

	public static String getUtmMedium()
	{
		SharedPreferences preferences = getUtmPreferences(ServiceLocator.instance().getGlobalContext());
		return preferences.getString("utm_medium", "");
	}

	public static String getUtmContent()
	{
		SharedPreferences preferences = getUtmPreferences(ServiceLocator.instance().getGlobalContext());
		return preferences.getString("utm_content", "");
	}

	public static String getUtmCampaign()
	{
		SharedPreferences preferences = getUtmPreferences(ServiceLocator.instance().getGlobalContext());
		return preferences.getString("utm_campaign", "");
	}

	public static String getUtmTerm()
	{
		SharedPreferences preferences = getUtmPreferences(ServiceLocator.instance().getGlobalContext());
		return preferences.getString("utm_term", "");
	}
}
