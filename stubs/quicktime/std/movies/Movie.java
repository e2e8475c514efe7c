/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. convertToFile decodes the video samples and hands them to jcodec, which writes a real H.264 movie. */
package quicktime.std.movies;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.jcodec.api.awt.AWTSequenceEncoder;
import quicktime.io.QTFile;
import quicktime.std.StdQTException;
import quicktime.std.movies.media.VideoMedia;
import quicktime.std.qtcomponents.MovieExporter;

public class Movie
{
	private final List<Track> tracks = new ArrayList<Track>();

	public static Movie createMovieFile(QTFile file, int fileType, int flags) throws StdQTException
	{
		try { file.delete(); file.createNewFile(); }
		catch (IOException e) { throw new StdQTException(e.toString()); }
		return new Movie();
	}

	public Track addTrack(float width, float height, float volume) { return newTrack(width, height, volume); }

	public Track newTrack(float width, float height, float volume)
	{
		Track track = new Track((int)width, (int)height);
		tracks.add(track);
		return track;
	}

	public int getTimeScale() { return 600; }

	public int getDuration()
	{
		int duration = 0;
		for (Track track : tracks)
			duration = Math.max(duration, track.insertedDuration);
		return duration;
	}

	/**
	 * All six arguments after onlyTrack's track list, including the exporter and its settings, are
	 * ignored, and every video track with inserted media is written as H.264 through jcodec.
	 * QuickTime instead exports through the given exporter.
	 */
	public void convertToFile(Track onlyTrack, QTFile file, int fileType, int creator, int scriptTag, int flags, MovieExporter exporter) throws StdQTException
	{
		for (Track track : tracks)
			if (track.media instanceof VideoMedia && track.insertedDuration > 0)
				writeVideo(track, file);
	}

	private static void writeVideo(Track track, QTFile file) throws StdQTException
	{
		int samples = track.media.getSamples().size();
		int fps = Math.max(1, Math.round(track.media.getTimeScale() * samples / (float)track.media.getDuration()));
		try
		{
			AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(file, fps);
			for (byte[] sample : track.media.getSamples())
			{
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(sample));
				if (image == null)
					throw new StdQTException("sample is not an image");
				BufferedImage frame = new BufferedImage(track.width, track.height, BufferedImage.TYPE_3BYTE_BGR);
				Graphics g = frame.getGraphics();
				g.drawImage(image, 0, 0, track.width, track.height, null);
				g.dispose();
				encoder.encodeImage(frame);
			}
			encoder.finish();
		}
		catch (IOException e) { throw new StdQTException(e.toString()); }
	}
}
