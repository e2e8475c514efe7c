/*
 * Lets a file chooser show directories and files whose names end in .AVI, in any letter case.
 */
package lorveLin;

/*
 * Represents a FileFilter to filter for avi movie files when selecting a video for a slide.
 */

public class AviFileFilter extends javax.swing.filechooser.FileFilter{
	
	public boolean accept(java.io.File f){  
		String[] okFileExtensions =
		  new String[] { "AVI" };

		for (int i = 0; i < okFileExtensions.length; i++)   {
 		   // Directories pass too, so the user can navigate into them.
 		   if (( f.toString().toUpperCase().endsWith("." + okFileExtensions[i].toUpperCase()) ) ||
		        f.isDirectory() )   {
 		   		return true;
 		   }
		}
		return false;
	}


	public String getDescription(){
		return ".avi";
	}
}// end class
