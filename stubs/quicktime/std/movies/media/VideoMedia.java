/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. Each sample is one encoded image (e.g. a PNG file's bytes). */
package quicktime.std.movies.media;

import quicktime.std.movies.Track;

public class VideoMedia extends Media
{
	public VideoMedia(Track track, int timeScale) { super(track, timeScale); }
}
