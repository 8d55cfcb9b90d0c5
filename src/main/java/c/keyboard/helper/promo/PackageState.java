package c.keyboard.helper.promo;

/**
 * This app's package name and the promoted packages, shared by MainActivity's PackageCheckTask
 * and the promo list fetch.
 */
public class PackageState
{
	public static String packageName;
	public static String[] packages;
}
