/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.std;

import quicktime.QTException;

public class StdQTException extends QTException
{
	public StdQTException(String message) { super(message); }
}
