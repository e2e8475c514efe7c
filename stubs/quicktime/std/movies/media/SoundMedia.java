/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. The stand-in writes no sound: jcodec's sequence encoder makes a video-only movie. */
package quicktime.std.movies.media;

import quicktime.std.movies.Track;

public class SoundMedia extends Media
{
	public SoundMedia(Track track, int timeScale) { super(track, timeScale); }
}
