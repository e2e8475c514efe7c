package Update;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The update check against a local HTTP server, reached as the proxy of the update host. */
class Update_2Test
{
	static final String PROGRAM = "http://www.vendor.example/VideoTaggerDownload/vt.exe";
	static final byte[] REMOTE = "new version of vt.exe".getBytes();
	HttpServer server;
	final AtomicInteger requests = new AtomicInteger();

	@BeforeEach
	void startServer() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, REMOTE.length);
			exchange.getResponseBody().write(REMOTE);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterEach
	void stopServer()
	{
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	void sameSizeNeedsNoUpdateAndOtherSizeDownloads() throws Exception
	{
		File local = File.createTempFile("local", ".exe");
		local.deleteOnExit();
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
	void launcherDownloadsANewerVersionOnceThenStartsVtExeWithItsArguments() throws Exception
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
		ProcessBuilder launcher = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), "-Dhttp.proxyHost=localhost",
			"-Dhttp.proxyPort=" + server.getAddress().getPort(), "Update.Update_2").directory(bin).inheritIO();
		launcher.command().addAll(List.of(args));
		launcher.environment().put("PATH", bin + ":" + System.getenv("PATH"));
		assertEquals(0, launcher.start().waitFor());
		for (int i = 0; i < 100 && !called.exists(); i++) Thread.sleep(50);
		return Files.readString(called.toPath());
	}

	@Test
	void unreachableHostIsReportedAsMissingFile()
	{
		server.stop(0);
		assertThrows(FileNotFoundException.class, () -> new Update_2().isUpdateNeeded(PROGRAM, "nothing"));
	}
}
