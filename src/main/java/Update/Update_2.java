/*
 * Starts the VideoTagger program after an optional self-update. main exits at once when
 * QtDetectInstalled.isQuickTimeInstalled() returns false. Otherwise it shows a small frame with an
 * indeterminate progress bar and asks isUpdateNeeded to compare the remote file's reported length
 * with the installed file's length. On a difference it calls downloadUpdate, which takes the local
 * name from the URL and streams the bytes through downloadFile. It then launches vt.exe with a
 * fixed first argument plus the joined arguments, and System.exit ends the JVM and closes the
 * frame.
 */
package Update;

import java.awt.Dimension;
import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import qtDetectInstalled.QtDetectInstalled;

public class Update_2
{
	public static void main(String[] args)
	{	
		if(!QtDetectInstalled.isQuickTimeInstalled())
		{
			// exit program, no prompt
			System.exit(0);
		}
			
		// get commands sent to this program
		String commands = "";       
		// Each argument is followed by a space, so args {"a","b"} give "a b ". The launch trims
		// this and passes it to vt.exe as one argument, not as separate ones.
		if(args.length>0)
		    for(int q=0;q<args.length;q++)
		        commands += args[q] +" ";
		
		final JFrame jf = new JFrame("Checking for Updates...");
		final JProgressBar bar = createProgressBar(jf);
		final String program = "https://www.vendor.example/VideoTaggerDownload/vt.exe";		
		final String saveLocation = "C:\\Program Files\\VideoTagger\\vt.exe";
		final Update_2 updater = new Update_2();
		// check for updates
		boolean upNeeded = false;
		// A failed network check surfaces as FileNotFoundException and is treated as no update, so
		// the installed copy is launched unchanged.
		try{upNeeded = updater.isUpdateNeeded(program, saveLocation);}
		catch(final FileNotFoundException fnfe){upNeeded = false;}
		// if update is needed, begin the download
		if(upNeeded){
			bar.setString("Updating VideoTagger...  Please wait.");
			downloadUpdate(program);
			try{Thread.sleep(3000);}catch(final InterruptedException ie){}
			bar.setString("Loading VideoTagger...  Please wait.");
			bar.setVisible(false);
			jf.dispose();
	    }
		// START VideoTagger
		try{(commands.isEmpty() ? new ProcessBuilder("vt.exe", "kljdoi") : new ProcessBuilder("vt.exe", "kljdoi", commands.trim())).start();}
		catch(final IOException ioe){
			// Reached when start() throws IOException, for example when vt.exe cannot be found;
			// after the message the JVM still exits below.
			JOptionPane.showMessageDialog(null, "Could not start application, please re-download it from www.vendor.example... Sorry!");
		}
		System.exit(0);		
	}
	
	public static JProgressBar createProgressBar(JFrame jf){
		try{
			final Image i = jf.getToolkit().getImage(ClassLoader.getSystemResource("icon16.jpg"));
			jf.setIconImage(new ImageIcon(i).getImage());
		}catch(final NullPointerException npe){}		
		jf.setPreferredSize(new Dimension(300, 70));
		jf.setSize(new Dimension(300, 70));
		jf.setLocation(250, 200);
		final JProgressBar bar = new JProgressBar(0, 100);//min, max values
	    bar.setIndeterminate(true);
	    bar.setString("Checking for updates...  Please wait.");
	    bar.setStringPainted(true);
	    jf.add(bar);
	    bar.setVisible(true);
	    jf.setVisible(true);
	    return bar;	
	}
		
	/*
	 * compare the content length of the remote file
	 * with the length of the file saved locally
	 */
	public boolean isUpdateNeeded(final String remoteURL, final String localPath) throws FileNotFoundException
	{		
		final File localFile = new File(localPath);
		final long localLength = localFile.length();
		long remoteLength = 0;
		
		URLConnection connection;
		
		try{
			connection = (new URL(remoteURL)).openConnection();
			// getContentLength() returns -1 when the server reports no length, and a file length
			// is never negative, so that case also reports an update. Example: remote 1048576 and
			// local 1048576 give false.
			remoteLength = connection.getContentLength();
			connection.getInputStream().close(); //Closes the connection
		}catch(final Exception e){
			// Any failure, including a malformed URL, is rethrown as the one checked exception
			// callers handle.
			throw new FileNotFoundException();
		} 
			
		if(remoteLength != localLength)
			return true;
		else
			return false;
	}
	
	/**
	 * Downloads file from url to savePathName.
	 */
	private static void downloadFile(final String address, final String savePathName)
	{
      URL url;
      OutputStream out = null;
      InputStream is = null;
      try
      {
         url = new URL(address);
         out = new BufferedOutputStream(new FileOutputStream(savePathName));
         is = url.openConnection().getInputStream() ;
         final byte[] buffer = new byte[1024];
         int numRead;
         
         // Copies in 1024-byte chunks until read returns -1; errors are only printed, so a partial
         // file can remain.
         while((numRead = is.read(buffer)) != -1) 
         {
            out.write(buffer, 0, numRead);
         }         
      }
      catch (final Exception exception)
      {
          exception.printStackTrace();
      }
      finally
      {
         try
         {
            if (is != null) 
            {
              is.close();
            }
            if (out != null)
            {
              out.close();
            }
         }
         catch (final IOException ioe)
         {
            
         }
      }
	}
	
	/**
	 * Downloads update from an url
	 * @param url
	 */
	public static void downloadUpdate(final String url) {
		// Determine filename
		final int slashPos = url.lastIndexOf( '/' );
		String file = "";
		// Requires a slash that is not the last character: ".../vt.exe" gives "vt.exe", matching
		// saveLocation. A URL ending in "/" or with no slash is only reported on standard error.
		if ( slashPos >= 0 && slashPos < url.length() - 1 ) {
			file = url.substring( slashPos+1 );
			downloadFile(url, "C:\\Program Files\\VideoTagger\\" + file );
		} else {
			System.err.println( "Could not figure out local file name for " + url );
		}
	}
}
