/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. There is no native session to open or close. */
package quicktime;

public class QTSession
{
	public static void open() throws QTException {}
	public static void close() {}
}
