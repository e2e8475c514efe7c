/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.io;

import java.io.File;

public class QTFile extends File
{
	public QTFile(String path) { super(path); }
	public QTFile(File file) { super(file.getPath()); }
}
