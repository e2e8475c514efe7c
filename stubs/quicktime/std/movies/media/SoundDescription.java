/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. */
package quicktime.std.movies.media;

public class SoundDescription extends SampleDescription
{
	int channels, sampleSize;
	float sampleRate;

	public SoundDescription(int format) {}

	public void setNumberOfChannels(int channels) { this.channels = channels; }

	public void setSampleSize(int sampleSize) { this.sampleSize = sampleSize; }

	public void setSampleRate(float sampleRate) { this.sampleRate = sampleRate; }
}
