/*
 * Drives the Help menu through the Gui helpers. The Tutorial and Help Forum items are checked
 * against the message that names the web address to open by hand. The feedback test starts a
 * GreenMail SMTP server on a free local port and points the mail.smtp system properties at it. It
 * then sends a suggestion, and after stopping the server sends a problem report so the failure
 * path is checked too.
 */
package lorveLin;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.net.ServerSocket;
import jakarta.mail.internet.MimeMessage;
import javax.swing.JTextArea;
import org.junit.jupiter.api.Test;

/** The Help menu: web pages through openBrowser, and feedback mail to a local test mail server. */
class HelpTest
{
	@Test
	void tutorialAndForumOpenTheirAddresses()
	{
		Gui.newProject("Help");
		Gui.menu("Tutorial");
		assertEquals("Cannot open browser :(, please direct your internet browser to http://www.vendor.example/TutorialsAndSupport.jsp", Gui.answer("OK"));
		Gui.menu("Help Forum");
		assertEquals("Cannot open browser :(, please direct your internet browser to http://groups.google.com/group/example_help_forum", Gui.answer("OK"));
	}

	static void sendFeedback(String menuItem, String text)
	{
		Gui.menu(menuItem);
		FeedbackDialog d = Gui.window(FeedbackDialog.class);
		Gui.onEdt(() -> Gui.find(d, JTextArea.class, a -> true).setText(text));
		Gui.press(d, "Send Feedback");
	}

	@Test
	void feedbackArrivesAtTheMailServerAndAnUnreachableServerIsReported() throws Exception
	{
		int port;
		// Port 0 lets the system pick a free port; the socket is closed at once so GreenMail can
		// bind the same number.
		try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
		GreenMail mail = new GreenMail(new ServerSetup(port, "localhost", "smtp"))
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		System.setProperty("mail.smtp.host", "localhost");
		System.setProperty("mail.smtp.port", String.valueOf(port));
		System.setProperty("mail.smtp.starttls.required", "false");
		try
		{
			Gui.newProject("Help");
			sendFeedback("Suggest Feature", "Please add subtitles.");
			// Waits at most 10000 ms for exactly one message to arrive.
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			MimeMessage received = mail.getReceivedMessages()[0];
			assertEquals("SuggestFeature6e", received.getSubject());
			assertEquals("Please add subtitles.", String.valueOf(received.getContent()).trim());
		}
		finally { mail.stop(); }

		// This runs after mail.stop(), so the properties still name a port with no server behind
		// it. Sending should fail with the firewall message, then show the browser fallback for
		// the vendor page.
		sendFeedback("Report Problem", "It crashed.");
		assertTrue(Gui.answer("OK").contains("possibly due to a firewall issue"));
		assertEquals("Cannot open browser :(, please direct your internet browser to http://www.vendor.example/", Gui.answer("OK"));
	}
}
