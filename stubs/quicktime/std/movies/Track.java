/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.std.movies;

import quicktime.std.movies.media.Media;

public class Track
{
	final int width, height;
	Media media;
	int insertedDuration;

	Track(int width, int height) { this.width = width; this.height = height; }

	public void setMedia(Media media) { this.media = media; }

	public void insertMedia(int trackStart, int mediaTime, int mediaDuration, float mediaRate) { insertedDuration = mediaDuration; }
}
