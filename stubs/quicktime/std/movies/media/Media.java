/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. A media keeps its samples in memory; each sample lasts durationPerSample units of the time scale. */
package quicktime.std.movies.media;

import java.util.ArrayList;
import java.util.List;
import quicktime.std.movies.Track;
import quicktime.util.QTHandle;

public abstract class Media
{
	private final List<byte[]> samples = new ArrayList<byte[]>();
	private int timeScale, duration;

	protected Media(Track track, int timeScale)
	{
		this.timeScale = timeScale;
		track.setMedia(this);
	}

	public void beginEdits() {}

	public void endEdits() {}

	public void setTimeScale(int timeScale) { this.timeScale = timeScale; }

	public int getTimeScale() { return timeScale; }

	public void addSample(QTHandle data, int offset, int size, int durationPerSample, SampleDescription description, int numberOfSamples, int flags)
	{
		byte[] bytes = new byte[size];
		System.arraycopy(data.getBytes(), offset, bytes, 0, size);
		for (int i = 0; i < numberOfSamples; i++)
			samples.add(bytes);
		duration += durationPerSample * numberOfSamples;
	}

	public List<byte[]> getSamples() { return samples; }

	public int getDuration() { return duration; }
}
