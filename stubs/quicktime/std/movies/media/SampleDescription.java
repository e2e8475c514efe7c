/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. Common type of the descriptions handed to Media.addSample. */
package quicktime.std.movies.media;

public class SampleDescription
{
}
