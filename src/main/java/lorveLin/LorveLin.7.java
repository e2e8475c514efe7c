/*
 * Runs the editor's main window. The frame routes button and menu commands through one
 * actionPerformed, which matches either the event's source button or its action command string and
 * sends each to an editing, saving, opening, previewing, layout or help action. Edits and saves
 * share the modified flag, which decides whether opening, creating or closing first asks to save.
 * isFinalized() blocks editing and saving once a file is finalized. Package-level static accessors
 * expose the frame's private panels, scroll panes and preview flags to helper classes.
 */
package lorveLin;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.PublicKey;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

/**
 * Main application frame; handles menu and button actions and window events.
 */
@SuppressWarnings(value = { "unused", "serial" })
public class LorveLin extends JFrame implements ActionListener, WindowListener
{
	private String licenseKey = "";
	private PublicKey publicKey = null;
	private String licenseSignature = "";
	private static int dialogResult = -3;
	private boolean finalized = false;

	// menu items
	JMenuItem createMovieItem;
	JMenuItem addImageItem;
	JCheckBoxMenuItem backgroundImageItem;
	JCheckBoxMenuItem expertRenderingItem;

	JMenuItem aboutMenuItem;
	private JPanel contentPanel;

	// ui elements
	private IconButton addCategoryButton;
	private IconButton deleteCategoryButton;
	private IconButton nodePropertiesButton;
	// Despite its name, this button's events run the move-up action.
	private IconButton canvas;
	private IconButton moveDownButton;
	private CategoryTree tree;
	private JScrollPane bottomScroll;
	private JScrollPane leftScroll;
	private JScrollPane middleScroll;
	private JPanel emptyPanel;
	private JPanel cellPanel;
	private JPanel bottomPanel2;
	private JPanel colorPanel;
	private JPanel fontPanel;
	private JPanel navPanelA;
	private JPanel leftPanel;
	private JPanel navPanelC;
	private JPanel bottomPanel;
	private String fieldSeparator = "=,=";

	// Null whenever the background-image menu item is unchecked; the expand handler checks for
	// null before hiding or showing it.
	private JPanel pageImagePanel;
	// True while leftScroll is hidden and the middle and bottom scroll panes reach down to the
	// pane's bottom; toggled by m_btnExpand and also settable through setExpanded.
	private boolean expanded = false;

	private JButton accessButton;

	// previewing and previewLoaded are read and written here only through the static accessors
	// below.
	private boolean previewing = false;
	private boolean previewLoaded = false;

	private static double aspectRatio = 0.35714285714285715;
	private static File lastDirectory;
	// While null, Save falls back to saveAs instead of saveProject.
	private File currentFile = null;
	// Raised by edits and cleared after a successful save or once an open or new prompt is
	// answered; it decides whether those actions and window closing ask to save first.
	private boolean modified = false;
	static Class cachedClass;

	// Branches are checked in order and only the first match runs. Buttons match by source or by
	// command, and menu items by command. Editing branches do nothing while isFinalized() is true.
	public void actionPerformed(ActionEvent e)
	{

		if (e.getSource() == addCategoryButton || e.getActionCommand() == "m_btnAddCategory")
		{
			if (!isFinalized())
			{
				// modified is only raised when addCategory returns true, and the same holds for
				// deleteCategory below.
				if (addCategory())
				{
					modified = true;
				}
			}
		}
		else if (e.getSource() == deleteCategoryButton || e.getActionCommand() == "m_btnDeleteCategory")
		{
			if (!isFinalized())
			{
				if (deleteCategory())
				{
					modified = true;
				}
			}
		}
		else if (e.getSource() == nodePropertiesButton || e.getActionCommand().equals("btnNodeProperties"))
		{
			// A non-root selection shows its info dialog and refreshes the details view, unless
			// the file is finalized. The root shows its project details dialog even for a
			// finalized file. With no selection, nothing happens.
			if (tree.getSelectedNode() != null && !tree.getSelectedNode().isRoot())
			{
				if (!isFinalized())
				{
					tree.getSelectedNode().getInfo().showDialog();
					this.refreshNodeDetails();

				}
			}else if(tree.getSelectedNode() != null && tree.getSelectedNode().isRoot()){

			tree.getSelectedNode().getDetails().showDialog();			

			}
		}
		else if (e.getSource() == canvas || e.getActionCommand() == "m_btnMoveNodeUp")
		{
			if (!isFinalized())
			{
				// Unlike add and delete, modified is set here without checking a result.
				moveNodeUp();
				modified = true;
			}
		}
		else if (e.getSource() == moveDownButton || e.getActionCommand() == "m_btnMoveNodeDown")
		{
			if (!isFinalized())
			{
				moveNodeDown();
				modified = true;
			}
		}
		
		else if (e.getActionCommand().equals("mniSaveAs"))
		{
			if (!isFinalized())
			{
				if (saveAs())
				{
					
					JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
							JOptionPane.INFORMATION_MESSAGE);
					modified = false;
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, "You cannot re-save a finalized file.");
			}
		}else if (e.getActionCommand().equals("mniSave"))
		{
			if (!isFinalized())
			{
				// With a known file, saveProject writes to it; otherwise saveAs asks for a
				// location. If either returns false, modified stays true.
				if (currentFile != null)
				{
					if(saveProject())
					{
						JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
								JOptionPane.INFORMATION_MESSAGE);
						modified = false;
					}
					
				}
				else
				{
					if (saveAs())
					{
						JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
								JOptionPane.INFORMATION_MESSAGE);
						modified = false;
					}
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, "You cannot re-save a finalized file.");
			}
		}else if (e.getActionCommand().equals("mniOpen"))
		{
			// Whatever the user answers, including Cancel or a failed save, modified is cleared
			// and openChosenFile still runs.
			if(modified)
			{
			int x = JOptionPane.showConfirmDialog(this, "Would you like to save the file before opening a new one?");
			if (x == JOptionPane.YES_OPTION)
			{
				if (saveAs())
				{
					JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
			modified = false;		
			}
			openChosenFile(this);
		}else if (e.getActionCommand().equals("m_btnExpand"))	
		{
			expanded = !expanded;
			Container co = getContentPane();
			// The content pane must use a SpringLayout for this cast to succeed.
			SpringLayout s = (SpringLayout) getContentPane().getLayout();
			// The background overlay is hidden while the constraints change and shown again
			// afterwards.
			if (pageImagePanel != null)
			{
				pageImagePanel.setVisible(false);
			}
			if (expanded)
			{
				leftScroll.setVisible(false);
				// Expanded: middleScroll ends 25 pixels above the pane's bottom, and
				// bottomScroll's bottom edge follows middleScroll's.
				s.putConstraint(SpringLayout.SOUTH, middleScroll, -25, SpringLayout.SOUTH, co);
				s.putConstraint(SpringLayout.SOUTH, bottomScroll, 0, SpringLayout.SOUTH, middleScroll);

			}
			else
			{
				leftScroll.setVisible(true);
				s.putConstraint(SpringLayout.SOUTH, middleScroll, -25, SpringLayout.NORTH, leftScroll);
				s.putConstraint(SpringLayout.SOUTH, bottomScroll, 0, SpringLayout.SOUTH, middleScroll);
				// Centres leftScroll horizontally, less a 21-pixel allowance. For example, a
				// 1000-pixel-wide pane and a 400-pixel preferred width give (1000 - 400 - 21) / 2
				// = 289.
				s.putConstraint(SpringLayout.WEST, leftScroll, (co.getWidth()
						- (int) leftScroll.getPreferredSize().getWidth() - 21) / 2, SpringLayout.WEST, co);
			}
			if (pageImagePanel != null)
			{
				pageImagePanel.setVisible(true);
			}
		}else if (e.getActionCommand().equals("mniNew"))
		{
			// c becomes 0 only on Cancel, which skips newMovie. A finalized file, an unmodified
			// one, Yes, No or a closed dialog all go on to newMovie.
			int c = 1;
			int x = 0;
			if(!isFinalized())
			{
				if(modified)
				{
				x = JOptionPane.showConfirmDialog(this, "Would you like to save the file before opening a new one?");
				if (x == JOptionPane.YES_OPTION)
				{
					if (saveAs())
					{
						JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
				else if (x == JOptionPane.NO_OPTION)
				{
				}
				else if(x == JOptionPane.CANCEL_OPTION)
				{
					c = 0;
				}
				// Cleared even when the user cancelled.
				modified = false;
				}
			}
			if(c != 0)
			{
				newMovie();
			}
		}
		else if (e.getActionCommand().equals("mniProjectProperties"))
		{
			((CategoryNode) getMovieTree().getModel().getRoot()).getDetails().showDialog();
		}
		else if (e.getActionCommand().equals("mniTabOrder"))
		{
				try
				{
				// If there is no selected node, the call throws here, and the catch reports that
				// no table is visible.
				new TabOrderDialog(this, tree.getSelectedNode().getTable());
				
				}
				catch (NullPointerException p)
				{
					JOptionPane.showMessageDialog(this, "Sorry, there is no table visible right now!");
				}
		}
		else if (e.getActionCommand().equals("m_mciPgImage"))
		{
			// Unchecking removes the overlay and nulls the field. Checking builds a fresh
			// transparent BackgroundPanel, adds it, and loads its image through refreshPageImage.
			if (!backgroundImageItem.isSelected())
			{
				this.getContentPane().remove(pageImagePanel);
				pageImagePanel = null;
				this.getContentPane().repaint();
			}
			else
			{
				pageImagePanel = new BackgroundPanel();
				pageImagePanel.setOpaque(false);
				this.getContentPane().add(pageImagePanel);
				this.getContentPane().invalidate();
				refreshPageImage();
			}
		}else if (e.getActionCommand().equals("mniQuickPreview"))
		{
			JOptionPane.showMessageDialog(this, "<html><body>Due to the decreased size of this preview, <br>this preview will not appear perfect.  <br>  This preview will appear slightly 'Jumpy'<body><html>");
			// true selects the reduced quick preview; the full-preview branch passes false.
			createMovie(true);
		}else if (e.getActionCommand().equals("mniFullPreviewMovie"))
		{
			createMovie(false);
		}else if (e.getActionCommand().equals("mniFinalizedMovie"))
		{
			// keep asking until the file is saved or the user cancels
			int x = JOptionPane.showConfirmDialog(
					this, 
					"Before finalizing the file, you must save the file.",
					"Finalizing File",
					JOptionPane.OK_CANCEL_OPTION);
			boolean saved = false;
			// Repeats saveAs until it returns true or the user picks Cancel. Closing the prompt
			// gives CLOSED_OPTION, which does not end the loop.
			while(x != JOptionPane.CANCEL_OPTION && !saved)
			{
				if(saveAs())
				{
					saved = true;
				}
				else
				{
					x = JOptionPane.showConfirmDialog(
							this, 
							"Before finalizing the file, you must save the file.",
							"Finalizing File",
							JOptionPane.OK_CANCEL_OPTION);
				}
			}
			
			// After a successful save, the absolute path of lastDirectory is URL-encoded as UTF-8
			// and passed to a finalize page in the browser; any failure is only printed.
			if(x != JOptionPane.CANCEL_OPTION)
			{
				try
				{
					openBrowser(new StringBuffer("http://www.vendor.example/Finalize.jsp?path=").append(URLEncoder.encode(lastDirectory.getAbsolutePath(), "UTF-8")).toString());
				} catch (UnsupportedEncodingException e2)
				{
					e2.printStackTrace();
				}catch (Exception ex)
					{
						ex.printStackTrace();
					}
			}
		}
		else if (e.getActionCommand().equals("mniCategorieView"))
		{
			((CategoryNode) getMovieTree().getModel().getRoot()).getDetails().getCategoryDialog().setVisible(true);
		}
		else if (e.getActionCommand().equals("mniTutorial"))
		{
			try
			{
				openBrowser("http://www.vendor.example/TutorialsAndSupport.jsp");
			}
			catch(Exception ex)
			{
				JOptionPane.showMessageDialog(
						this, 
						"Please visit http://www.vendor.example");
			}
		}
		else if (e.getActionCommand().equals("mniSuggestFeature"))
		{
			try
			{
				// If building the feedback dialog throws, a message pointing to the website is
				// shown instead; the report and assistance branches follow the same pattern.
				new FeedbackDialog(
						this, 
						"<html><b>Suggest a Feature</b> - Please be sure to give us a detailed description of what you would like <br>to suggest.  A suggestion that you make may be incorporated into our application!</html>",
						"SuggestFeature6e");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "If you are seeing this message, it means that your administrator or firewall is blocking this message from being sent.  Please visit http://www.vendor.example" +
						"to give us your suggestion.  (sorry)");
			}
		}
		else if (e.getActionCommand().equals("mniReportIssue"))
		{
			try
			{
				new FeedbackDialog(
						this, 
						"<html><b>Report Problem</b> - Sorry.  Please give us a detailed description of your problem, and a way <br>for us to get in contact with you.  We will try to work with you to resolve it.</html>",
						"Report_Issue6e");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "If you are seeing this message, it means that your administrator or firewall is blocking this message from being sent.  Please visit http://www.vendor.example to get in contact with us");
			}
		}
		else if (e.getActionCommand().equals("mniRequestAssistance"))
		{
			try
			{
				new FeedbackDialog(
						this, 
						"<html><b>Request Assistance</b> - First, make sure that your answer cannot be found on our help forum, if <br>you are still having trouble, give us a detailed description and a way to get in contact with you.  <br>We will try to work with you to help you.</html>",
						"Request_Assistance6e");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(
						this, 
						"If you are seeing this message, it means that your internet administrator or " +
						"firewall is blocking this message from being sent.  " +
						"Please visit http://www.vendor.example to request assistance.");
			}
		}
		else if (e.getActionCommand().equals("mniHelpForum"))
		{
			try
			{
				openBrowser("http://groups.google.com/group/example_help_forum");
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, "Please visit http://groups.google.com/group/example_help_forum");
			}
		}

	}

	// These empty callbacks exist to satisfy WindowListener.
	public void windowOpened(WindowEvent e)
	{

	}

	// Finalized or unmodified files close at once. For a modified file, Yes exits only if saveAs
	// succeeds, and No exits without saving. Cancel, a closed dialog or a failed save leaves the
	// window open.
	public void windowClosing(WindowEvent e)
	{
		if (!isFinalized())
{
		if (modified)
		{
			int c = JOptionPane.showConfirmDialog(this, "Would you like to save the file before exiting?");
			if (c == JOptionPane.YES_OPTION)
			{
				if (saveAs())
				{
					JOptionPane.showMessageDialog(this, "File Saved.", "Saved",
							JOptionPane.INFORMATION_MESSAGE);
					modified = false;
					this.dispose();
					System.exit(0);
				}
			}
			else if(c == JOptionPane.NO_OPTION)
			{
				this.dispose();
				System.exit(0);
			}
		}
		else
		{
			this.dispose();
			System.exit(0);
		}
}
else
{
	this.dispose();
	System.exit(0);
}
	}

	public void windowClosed(WindowEvent e)
	{

	}

	public void windowIconified(WindowEvent e)
	{

	}

	public void windowDeiconified(WindowEvent e)
	{

	}

	public void windowActivated(WindowEvent e)
	{

	}

	public void windowDeactivated(WindowEvent e)
	{

	}

	// static accessors to the frame's private state for helper classes
	static JPanel getLeftPanel(LorveLin app)
	{
		return app.leftPanel;
	}

	// Accessor names differ from the fields they return. This one returns navPanelA and
	// getTopPanel returns navPanelC. The row, column, side, header and top-scroll accessors return
	// bottomPanel2, colorPanel, fontPanel, emptyPanel and leftScroll.
	static JPanel getRightPanel(LorveLin app)
	{
		return app.navPanelA;
	}

	static JPanel getTopPanel(LorveLin app)
	{
		return app.navPanelC;
	}

	static JPanel getBottomPanel(LorveLin app)
	{
		return app.bottomPanel;
	}

	static JPanel getCellPanel(LorveLin app)
	{
		return app.cellPanel;
	}

	static JPanel getRowPanel(LorveLin app)
	{
		return app.bottomPanel2;
	}

	static JPanel getColumnPanel(LorveLin app)
	{
		return app.colorPanel;
	}

	static JPanel getSidePanel(LorveLin app)
	{
		return app.fontPanel;
	}

	static JScrollPane getTopScroll(LorveLin app)
	{
		return app.leftScroll;
	}

	static JScrollPane getMiddleScroll(LorveLin app)
	{
		return app.middleScroll;
	}

	static JScrollPane getBottomScroll(LorveLin app)
	{
		return app.bottomScroll;
	}

	static JButton getAccessButton(LorveLin app)
	{
		return app.accessButton;
	}

	// Changes the flag only and does not move the scroll panes itself.
	static void setExpanded(LorveLin app, boolean expanded)
	{
		app.expanded = expanded;
	}

	static void setPreviewLoaded(LorveLin app, boolean loaded)
	{
		app.previewLoaded = loaded;
	}

	static JPanel getHeaderPanel(LorveLin app)
	{
		return app.emptyPanel;
	}

	static boolean isPreviewing(LorveLin app)
	{
		return app.previewing;
	}

	static void setPreviewing(LorveLin app, boolean p)
	{
		app.previewing = p;
	}

	static boolean isPreviewLoaded(LorveLin app)
	{
		return app.previewLoaded;
	}

	// Lets helper classes reload the background image through refreshPageImage.
	static void refresh(LorveLin app)
	{
		app.refreshPageImage();
	}
	}
