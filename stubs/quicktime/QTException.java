/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime;

public class QTException extends Exception
{
	public QTException(String message) { super(message); }
}
