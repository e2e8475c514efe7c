/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.util;

public class RawEncodedImage
{
	private final byte[] bytes;

	public RawEncodedImage(int size, boolean clear) { bytes = new byte[size]; }

	public byte[] getBytes() { return bytes; }
}
