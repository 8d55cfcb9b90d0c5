package c.keyboard.helper.promo;

/**
 * The promoted package names from the promo server, or null when they cannot be had.
 */
public class PackageLister
{
	// The promo server's base URL: the same as the addUrl string resource.
	public static String baseUrl = "http://127.0.0.1:8000/";

	public String[] doInBackground()
	{
		try
		{
			return new PackageScanner().scan(baseUrl + "packages.json");
		} catch (Exception e)
		{
			return null;
		}
	}
}
