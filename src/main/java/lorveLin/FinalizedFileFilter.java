package lorveLin;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FinalizedFileFilter extends FileFilter{
		public boolean accept(File f) {
			String[] order=new String[]{"VTL"};
		   for(int p=0; p<order.length; p++){
				if (f.toString().toUpperCase().endsWith("." + order[p]))
			        return true;
		      else if (f.isDirectory())
		          return true;
		   }
		   return false;
		}
		public String getDescription() {
		   return "VideoTagger Finalized Files";
		}
}
