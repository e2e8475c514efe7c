/*
 * A startup dialog offering four choices: new, open, tutorials and exit. The constructor builds
 * the buttons, sizes the dialog, and shows it modal, always on top and closable only through a
 * button, so setVisible blocks until the dialog is disposed. Each action command is routed in
 * actionPerformed to the shared LorveLin instance.
 */
package lorveLin;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class StartupDialog extends JDialog implements ActionListener{
    /**
     * A static field, so every instance shares the app most recently passed to a constructor.
     */
    private static LorveLin app;
    public StartupDialog(LorveLin app){
        super();
        this.setTitle("Welcome to VideoTagger");
        this.app = app;
        JButton newFile = new JButton("New Credits");
        JButton openFile = new JButton("Open Credits");
        JButton tutorials = new JButton("Tutorials");
        JButton exit = new JButton("Exit");
        newFile.setFont(new Font("x", Font.BOLD, 38));
        openFile.setFont(new Font("x", Font.BOLD, 38));
        tutorials.setFont(new Font("x", Font.BOLD, 15));
        exit.setFont(new Font("x", Font.BOLD, 15));
        newFile.addActionListener(this);
        newFile.setActionCommand("butNewFile");
        openFile.addActionListener(this);
        openFile.setActionCommand("butOpenFile");
        tutorials.addActionListener(this);
        tutorials.setActionCommand("butTutorials");
        exit.addActionListener(this);
        exit.setActionCommand("butExit");

        newFile.setPreferredSize(new Dimension(375, 150));
        openFile.setPreferredSize(new Dimension(375, 150));
        tutorials.setPreferredSize(new Dimension(375, 25));
        exit.setPreferredSize(new Dimension(375, 25));
        
        this.setLayout( new FlowLayout() );
        this.getContentPane().add( newFile );
        this.getContentPane().add( openFile );
        this.getContentPane().add( tutorials );
        this.getContentPane().add( exit );
       
        this.setSize(400,415);
        // Uses only the app's width and height, not its position, so the dialog is centred over
        // the app only when the app sits at the screen origin.
        this.setLocation(this.app.getWidth()/2 - this.getWidth()/2, this.app.getHeight()/2 - this.getHeight()/2);
        this.setAlwaysOnTop(true);
        this.setResizable(false);
        // Because the dialog is modal and setVisible comes last, the constructor does not return
        // until a button disposes the dialog.
        this.setModal(true);
        // Ignoring the window close button leaves Exit as the only way to quit from here.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.setVisible(true);
    }
    public void actionPerformed(ActionEvent e) {
        if(e.getActionCommand() == "butNewFile"){
            // The dialog is disposed first, so the modal block is released before newMovie runs.
            this.dispose();
            this.app.newMovie();
        }else if(e.getActionCommand() == "butOpenFile"){
            // Dropped so the file-chooser dialog is not hidden behind this window. It is restored
            // if no file was opened.
            this.setAlwaysOnTop(false);
            //wait for logic return from the filebrowser dialog
            if(this.app.openChosenFile(this)){
                this.dispose();
            }else{
                this.setAlwaysOnTop(true);
            }
        }else if(e.getActionCommand() == "butTutorials"){
            try {
                LorveLin.openBrowser("http://www.support.example/TutorialsAndSupport.jsp");
            } catch (Exception ee) {
                // If the browser cannot be opened, the user is shown the same address to visit by
                // hand.
                JOptionPane.showMessageDialog(this, "Sorry, we couldn't open your web browser - Please visit, http://www.support.example/TutorialsAndSupport.jsp");
            }
        }else if(e.getActionCommand() == "butExit"){
            System.exit(0);
        }
    }
}
