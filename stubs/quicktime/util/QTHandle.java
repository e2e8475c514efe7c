/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.util;

public class QTHandle
{
	private final byte[] bytes;

	public QTHandle(byte[] bytes) { this.bytes = bytes.clone(); }

	public int getSize() { return bytes.length; }

	public byte[] getBytes() { return bytes.clone(); }
}
