/*
 * Limits a file chooser to directories and to files whose path ends in one of a fixed list of
 * image suffixes, compared case-insensitively.
 */
package lorveLin;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFileFilter extends FileFilter{
	public boolean accept(File f){
		boolean matches = false;
		String[] exts = {"3DS","AI","AVI","BMP","CALS","CGM","DPX","DRW","DWG","DXF","EPS","GIF",
						"HPGL","ICO","IGES","JPEG","JPE","JPG","PCD","PCX","PICT","PIC","PLC","PNG",
						"PSD","PSP","QT","RAS","SVG","TGA","TIFF","TIF","WMF","WPG"};
		for(int i = 0; i < exts.length;i++){
			// The suffix is matched with its dot against the uppercased full path, so photo.jpg
			// passes through JPG and a name such as notajpg does not. Directories pass on the
			// first iteration so the user can browse into them.
			if(f.toString().toUpperCase().endsWith("." + exts[i])){
				matches = true;
				break;
			}
			else if(f.isDirectory()){
				matches = true;
				break;
			}
		}
		return matches;
	}
	public String getDescription(){
		return "Image Files";
	}
}
