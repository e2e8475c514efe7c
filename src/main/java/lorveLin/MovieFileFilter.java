/*
 * A file-chooser filter that accepts directories, so the user can browse folders, and files whose
 * path ends in .MOV in any letter case.
 */
package lorveLin;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MovieFileFilter extends FileFilter{
    public boolean accept(File f){
        String[] extensions = new String[]{"MOV"};
        for( int i=0; i<extensions.length; i++){
            // Both sides are upper-cased, so ".mov" and ".MOV" both match. The test checks the end
            // of the full path string.
            if(f.toString().toUpperCase().endsWith("." + extensions[i].toUpperCase()))
                return true;
            if(f.isDirectory()) return true;
        }
        return false;
    }
    public String getDescription(){
        return ".mov";
    }
}
