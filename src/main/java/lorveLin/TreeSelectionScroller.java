/*
 * Keeps the newly selected category tree node in view by scrolling the tree to it whenever the
 * selection changes.
 */
package lorveLin;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeSelectionScroller implements TreeSelectionListener {
	CategoryTree catTree;
	public TreeSelectionScroller(CategoryTree tree) {
		catTree = tree;
	}
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)catTree.getLastSelectedPathComponent();
		// A null node means the selection was cleared, so there is nothing to scroll to.
		if (node != null){
			TreePath selectedNodePath = new TreePath(node.getPath());
			catTree.scrollPathToVisible(selectedNodePath);
		}
	}
}
