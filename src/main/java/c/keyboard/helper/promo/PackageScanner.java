/*
 * Fetches the list with a blocking HTTP request, so it must run off the main thread; PackageLister
 * calls it and turns any failure into null.
 */
package c.keyboard.helper.promo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Downloads the promo server's package list (a JSON array of package names) and returns the
 * names, leaving out this app's own package.
 */
public class PackageScanner
{
	public String[] scan(String listUrl) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(listUrl).openConnection();
		// Each timeout is 3000 ms, so an unresponsive server fails the connect or a read in about
		// three seconds instead of hanging.
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(3000);
		StringBuilder text = new StringBuilder();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
				text.append(line);
			reader.close();
		} finally
		{
			connection.disconnect();
		}
		JSONArray names = new JSONArray(text.toString());
		ArrayList<String> packages = new ArrayList<String>();
		for (int i = 0; i < names.length(); i++)
		{
			String name = names.getString(i);
			// The app's own name is dropped; when packageName is null nothing matches, and every
			// name is kept.
			if (!name.equals(PackageState.packageName))
				packages.add(name);
		}
		return packages.toArray(new String[0]);
	}
}
