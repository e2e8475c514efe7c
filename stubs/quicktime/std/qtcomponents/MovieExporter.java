/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. The user dialog shows nothing; settings are kept but the stand-in always writes H.264 through jcodec. */
package quicktime.std.qtcomponents;

import quicktime.std.StdQTException;
import quicktime.std.movies.AtomContainer;
import quicktime.std.movies.Movie;
import quicktime.std.movies.Track;
import quicktime.util.QTHandle;

public class MovieExporter
{
	private AtomContainer settings = AtomContainer.fromQTHandle(new QTHandle(new byte[0]));

	public MovieExporter(int type) {}

	public void doUserDialog(Movie movie, Track track, int start, int duration) {}

	public AtomContainer getExportSettingsFromAtomContainer() throws StdQTException { return settings; }

	public void setExportSettingsFromAtomContainer(AtomContainer settings) throws StdQTException { this.settings = settings; }
}
