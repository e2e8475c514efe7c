/*
 * Tests the update check, the download and the launcher in Update_2 against a local HttpsServer
 * that answers every path with the same bytes. A certificate is made once with keytool. Before
 * each test the server starts with that certificate, in-process HTTPS is set to trust it, and a
 * loopback proxy tunnels CONNECT requests to the server through the proxy properties. After each
 * test the server and proxy stop and the properties are cleared. The launcher test runs Update_2
 * in a child JVM and reads back what a shell script named vt.exe received.
 */
package Update;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The update check against a local HTTPS server for the update host, reached through a local proxy. */
class Update_2Test
{
	/**
	 * The proxy tunnels every CONNECT to the local server whatever host it names, so this URL
	 * always reaches that server.
	 */
	static final String PROGRAM = "https://www.vendor.example/VideoTaggerDownload/vt.exe";
	static final byte[] REMOTE = "new version of vt.exe".getBytes();
	static final String PASSWORD = "changeit";
	/** The server's key and certificate for www.vendor.example; the clients trust it. */
	static File keys;
	HttpsServer server;
	ServerSocket proxy;
	final AtomicInteger requests = new AtomicInteger();

	@BeforeAll
	static void makeCertificate() throws Exception
	{
		keys = new File(Files.createTempDirectory("keys").toFile(), "update.p12");
		// HTTPS host name checking compares the URL host with the subject alternative name, so the
		// SAN must name that host; a nonzero keytool exit fails the whole class.
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "update",
			"-keyalg", "RSA", "-dname", "CN=www.vendor.example", "-ext", "SAN=dns:www.vendor.example", "-validity", "2",
			"-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD).inheritIO().start().waitFor());
	}

	@BeforeEach
	void startServer() throws Exception
	{
		// The certificate is self-signed, so one store serves as the server's key store and as the
		// clients' trust store.
		KeyStore store = KeyStore.getInstance(keys, PASSWORD.toCharArray());
		KeyManagerFactory key = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		key.init(store, PASSWORD.toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(key.getKeyManagers(), trust.getTrustManagers(), null);
		// Only connections made in this JVM pick this up; the child JVM in launch gets the trust
		// store through its command line instead.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, REMOTE.length);
			exchange.getResponseBody().write(REMOTE);
			exchange.close();
		});
		server.start();
		proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// A daemon thread, so a blocked accept cannot keep the JVM alive; closing the proxy socket
		// in stopServer makes accept throw and ends the loop.
		Thread accept = new Thread(this::tunnel);
		accept.setDaemon(true);
		accept.start();
		System.setProperty("https.proxyHost", "localhost");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
	}

	/** Answers each CONNECT of a client and then passes the bytes both ways between it and the HTTPS server. */
	void tunnel()
	{
		try
		{
			while (true)
			{
				Socket client = proxy.accept();
				Thread connection = new Thread(() -> {
					// Both sockets close once the client-to-server copy ends, which also ends the
					// back thread's copy with an IOException.
					try (client; Socket target = new Socket("localhost", server.getAddress().getPort()))
					{
						InputStream in = client.getInputStream();
						// Skips the CONNECT request and its headers by reading until four bytes in
						// a row match CR LF CR LF; on the ending "\r\n\r\n", matched climbs 1, 2,
						// 3, 4 and the loop stops. End of stream also stops it.
						for (int matched = 0, c; matched < 4 && (c = in.read()) >= 0; )
							matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : 0;
						// After this reply the client runs TLS over the same socket, straight
						// through to the server.
						client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
						Thread back = new Thread(() -> {
							try { target.getInputStream().transferTo(client.getOutputStream()); }
							catch (IOException closed) {}
						});
						back.start();
						in.transferTo(target.getOutputStream());
					}
					catch (IOException closed) {}
				});
				connection.setDaemon(true);
				connection.start();
			}
		}
		catch (IOException closed) {}
	}

	@AfterEach
	void stopServer() throws IOException
	{
		server.stop(0);
		proxy.close();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	@Test
	void sameSizeNeedsNoUpdateAndOtherSizeDownloads() throws Exception
	{
		File local = File.createTempFile("local", ".exe");
		local.deleteOnExit();
		// This file has the same length as REMOTE but holds only zero bytes, and no update is
		// expected, so the check compares sizes, not contents.
		Files.write(local.toPath(), new byte[REMOTE.length]);
		assertFalse(new Update_2().isUpdateNeeded(PROGRAM, local.getPath()));
		Files.write(local.toPath(), new byte[3]);
		assertTrue(new Update_2().isUpdateNeeded(PROGRAM, local.getPath()));

		File saved = new File("C:\\Program Files\\VideoTagger\\vt.exe");
		try
		{
			Update_2.downloadUpdate(PROGRAM);
			assertArrayEquals(REMOTE, Files.readAllBytes(saved.toPath()));
		}
		finally { saved.delete(); }
	}

	@Test
	void launcherDownloadsANewerVersionOnceOverHttpsThenStartsVtExeWithItsArguments() throws Exception
	{
		File bin = Files.createTempDirectory("bin").toFile();
		assertEquals("kljdoi|film.vt|", launch(bin, "film.vt"));
		assertEquals(2, requests.get());
		assertArrayEquals(REMOTE, Files.readAllBytes(new File(bin, "C:\\Program Files\\VideoTagger\\vt.exe").toPath()));
		// a second start finds the downloaded file up to date; without arguments vt.exe gets none but kljdoi
		assertEquals("kljdoi|", launch(bin));
		assertEquals(3, requests.get());
	}

	String launch(File bin, String... args) throws Exception
	{
		File called = new File(bin, "called");
		called.delete();
		File vt = new File(bin, "vt.exe");
		Files.writeString(vt.toPath(), "#!/bin/sh\nprintf '%s|' \"$@\" > x && mv x called\n");
		vt.setExecutable(true);
		// The child JVM inherits neither this JVM's socket factory nor its system properties, so
		// the proxy and trust store are passed as options. Its working directory is bin.
		ProcessBuilder launcher = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), "-Dhttps.proxyHost=localhost",
			"-Dhttps.proxyPort=" + proxy.getLocalPort(), "-Djavax.net.ssl.trustStore=" + keys,
			"-Djavax.net.ssl.trustStorePassword=" + PASSWORD, "Update.Update_2").directory(bin).inheritIO();
		launcher.command().addAll(List.of(args));
		launcher.environment().put("PATH", bin + ":" + System.getenv("PATH"));
		assertEquals(0, launcher.start().waitFor());
		// vt.exe may finish after the launcher exits, so this polls up to 100 times at 50 ms each,
		// about five seconds.
		for (int i = 0; i < 100 && !called.exists(); i++) Thread.sleep(50);
		return Files.readString(called.toPath());
	}

	@Test
	void unreachableHostIsReportedAsMissingFile()
	{
		// With the server stopped, the proxy still accepts but cannot connect to the server port,
		// so it closes the client socket without a reply.
		server.stop(0);
		assertThrows(FileNotFoundException.class, () -> new Update_2().isUpdateNeeded(PROGRAM, "nothing"));
	}
}
