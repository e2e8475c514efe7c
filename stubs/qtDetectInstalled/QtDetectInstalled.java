/* Stand-in for the QuickTime detector used by Update.Update_2: it answers whether the QuickTime classes (the stand-in in stubs/quicktime) can be loaded. */
package qtDetectInstalled;

public class QtDetectInstalled
{
	public static boolean isQuickTimeInstalled()
	{
		try { Class.forName("quicktime.QTSession"); return true; }
		catch (ClassNotFoundException e) { return false; }
	}
}
