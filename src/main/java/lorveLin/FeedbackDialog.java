/*
 * Shows a fixed-size, always-on-top dialog where the user types feedback, then emails that text
 * over an authenticated SMTP connection when the button is pressed. The constructor stacks three
 * panels (a caption, the text area, the button) and makes the dialog visible. The button's action
 * command routes the click to actionPerformed, which calls sendFeedback. sendFeedback reads
 * messageArea and subject, the only state the two methods share, and reports success as a boolean.
 * If the send fails, the user sees an apology that includes a web address and a browser is opened
 * there, and the dialog is disposed either way.
 */
package lorveLin;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FeedbackDialog extends JDialog implements ActionListener {

	private JTextArea messageArea;
	/**
	 * The constructor always replaces this default with its argument.
	 */
	private String subject = "Credits";
	
	public FeedbackDialog(Window parent, String message, String subject) {
		setTitle("What can we help you with?");
		this.subject = subject;
		JPanel messageLabelPanel = new JPanel();
		messageLabelPanel.setPreferredSize(new Dimension(550,45));
		JLabel aboutLabel = new JLabel(message);
		messageLabelPanel.add(aboutLabel);
		JPanel textAreaPanel = new JPanel();
		textAreaPanel.setPreferredSize(new Dimension(550,300));
		messageArea = new JTextArea();
		messageArea.setPreferredSize(new Dimension(525,285));
		textAreaPanel.add(messageArea);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setPreferredSize(new Dimension(550,60));
		JButton sendButton = new JButton("Send Feedback");
		// actionPerformed matches on this exact command string, so the two must stay in step.
		sendButton.setActionCommand("butSendFeedback");
		sendButton.addActionListener(this);
		buttonPanel.add(sendButton);	
		
		getContentPane().add(messageLabelPanel);
		getContentPane().add(textAreaPanel);
		getContentPane().add(buttonPanel);	
		
		setResizable(false);
		setLayout(new FlowLayout());
		setAlwaysOnTop(true);
		Dimension preferredSize = new Dimension(560,435);
		setPreferredSize(preferredSize);
		// setSize is needed before the centering step, since getWidth and getHeight report the
		// current size, not the preferred one.
		setSize(preferredSize);
		if(parent != null) {
			// Centers over the parent: a 1000x800 parent at the screen origin gives (500 - 280,
			// 400 - 217) = (220, 183).
			setLocation(parent.getX()+(parent.getWidth()/2)-(getWidth()/2),parent.getY()+(parent.getHeight()/2)-(getHeight()/2));
		}
		// Made visible only after every field is assigned, because sendFeedback reads messageArea
		// and subject.
		setVisible(true);
	}
	/**
	 * Returns true only when building, connecting and sending all finish without an exception. A
	 * MessagingException from the message steps is handled by the inner catch and any other
	 * exception by the outer catch; each of these disposes the dialog and returns false.
	 */
	public boolean sendFeedback() throws MessagingException{
		try {
			Properties props = new Properties();

			// The system properties of the same names point a run at another mail server.
			props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtpout.secureserver.net"));
			props.put("mail.smtp.socketFactory.fallback", "false");
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.starttls.enable", "true");
			props.put("mail.smtp.starttls.required", System.getProperty("mail.smtp.starttls.required", "true"));
			props.put("mail.smtp.ssl.checkserveridentity", "true");
			props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "80"));
			props.put("mail.smtp.socketFactory.port", "80");
			final String username = "nobody@vendor.example";
			final String password = "YOUR_PASSWORD";
			
			// getDefaultInstance returns the JVM-wide default session once one exists, so these
			// properties and this authenticator only take effect on the first call in the process.
			Session session = Session.getDefaultInstance(props,
					new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(username, password);
				}
			});
			session.setDebug(false);	
					
	    	try{
	    		  MimeMessage message = new MimeMessage(session);
	    		  // The text area's contents become the plain-text body exactly as typed.
	    		  message.setContent(messageArea.getText(), "text/plain" );
	    		  message.setRecipient(Message.RecipientType.TO, new InternetAddress("contact@vendor.example"));
	              message.setSubject(subject);
	              message.setFrom(new InternetAddress("nobody@vendor.example"));
	              
	              Transport transport = session.getTransport("smtp");

	              String host = props.getProperty("mail.smtp.host");

	              int port = Integer.parseInt(props.getProperty("mail.smtp.port"));
	              // The connection is opened with an explicit host, port and credentials before
	              // the message is sent.
	              transport.connect(host, port, username, password);
	              
	              // Sends the email; the connection is closed whether or not that succeeds
	              try {
	                  message.saveChanges();
	                  transport.send(message);
	              } finally {
	                  transport.close();
	              }
	              
	         } catch (MessagingException exception) {
	        	 exception.printStackTrace();
	        	 JOptionPane.showMessageDialog(this, "<html>An error occurred, possibly due to a firewall issue. <br> " +
	 					"Please copy this text and click on contact at <a href=\"http://www.vendor.example\">" +
	 					"vendor.example </a> to send us your comments.<br><br> Again, sorry for the inconvenience.");
	        	 //open the web site if any issue
	        	 try {
	        		 // A failure to open the browser is ignored, since the dialog above has
	        		 // already told the user where to go.
	        		 LorveLin.openBrowser("http://www.vendor.example/");
	        	 }
	        	 catch(Exception e) {
	        		 
	        	 }
	        	dispose();
	           return false;
	         } 
	}
	catch(Exception e){
		e.printStackTrace();
		dispose();
		return false;
	}
	return true;
	}
	
	public void actionPerformed(ActionEvent ae) {
		// Only the Send Feedback button's command is handled, and the dialog is disposed after any
		// send attempt, whatever its outcome.
		if(ae.getActionCommand().equals("butSendFeedback")) {
			try {
				if(!sendFeedback()){
					JOptionPane.showMessageDialog(this, "<html>An error occurred, possibly due to a firewall issue. <br> " +
							"Please copy this text and click on contact at <a href=\"http://www.vendor.example\">" +
							"vendor.example </a> to send us your comments.<br><br> Again, sorry for the inconvenience.");
					//open the web site if any issue
					try {
						LorveLin.openBrowser("http://www.vendor.example/");
					}
					catch(Exception e) {}
				}
			}
			catch(MessagingException e) {
				JOptionPane.showMessageDialog(this, "<html>An error occurred, possibly due to a firewall issue. <br> " +
						"Please copy this text and click on contact at <a href=\"http://www.vendor.example\">" +
						"vendor.example </a> to send us your comments.<br><br> Again, sorry for the inconvenience.");
				//open the web site if any issue
				try {
					LorveLin.openBrowser("http://www.vendor.example/");
				}
				catch(Exception exception) {}
			}
			dispose();
		}
	}
}
