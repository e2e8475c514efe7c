/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.util;

public class QTUtils
{
	/** Packs four characters into a big-endian type code, e.g. "MooV". */
	public static int toOSType(String type)
	{
		int code = 0;
		for (int i = 0; i < 4; i++)
			code = (code << 8) | (type.charAt(i) & 0xFF);
		return code;
	}
}
