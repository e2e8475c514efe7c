/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. Settings are kept as the raw bytes of the atom file. */
package quicktime.std.movies;

import quicktime.util.QTHandle;

public class AtomContainer
{
	private final byte[] bytes;

	AtomContainer(byte[] bytes) { this.bytes = bytes; }

	public static AtomContainer fromQTHandle(QTHandle handle) { return new AtomContainer(handle.getBytes()); }

	public byte[] getBytes() { return bytes.clone(); }
}
