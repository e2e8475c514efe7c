/*
 * File chooser filter passing directories and files ending in ".VT" or ".VTL" in any case; "a.vtl"
 * misses ".VT" but matches ".VTL".
 */
package lorveLin;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class VideoFileFilter extends FileFilter{
		public boolean accept(File f) {
			String[] extensions=new String[]{"VT", "VTL"};
		   for(int i=0; i<extensions.length; i++){
				if (f.toString().toUpperCase().endsWith("." + extensions[i]))
			        return true;
		      else if (f.isDirectory())
		          return true;
		   }
		   return false;
		}
		public String getDescription() {
		   return "VideoTagger Files";
		}
}
