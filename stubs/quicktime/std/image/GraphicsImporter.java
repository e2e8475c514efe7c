/* Stand-in for QuickTime for Java (not served by any registry): only the members VideoTagger calls. Reads an image file whole; its encoded bytes become one video sample. */
package quicktime.std.image;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import quicktime.io.QTFile;
import quicktime.std.StdQTException;
import quicktime.util.RawEncodedImage;

public class GraphicsImporter
{
	private final byte[] data;

	public GraphicsImporter(QTFile file) throws StdQTException
	{
		try { data = Files.readAllBytes(file.toPath()); }
		catch (IOException e) { throw new StdQTException(e.toString()); }
	}

	public ImageDescription getImageDescription() throws StdQTException
	{
		try
		{
			java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image == null)
				throw new StdQTException("not an image");
			return new ImageDescription(image.getWidth(), image.getHeight());
		}
		catch (IOException e) { throw new StdQTException(e.toString()); }
	}

	public int getDataSize() { return data.length; }

	public void readData(RawEncodedImage image, int offset, int size)
	{
		System.arraycopy(data, offset, image.getBytes(), 0, size);
	}
}
