/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.std.image;

import quicktime.std.movies.media.SampleDescription;

public class ImageDescription extends SampleDescription
{
	final int width, height;

	ImageDescription(int width, int height) { this.width = width; this.height = height; }
}
