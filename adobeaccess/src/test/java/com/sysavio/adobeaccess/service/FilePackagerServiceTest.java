/*
 * Boots the web application from src/main/webapp in an embedded Jetty server on a free port, then
 * calls its packageContent resource by HTTP GET with query parameters. Each response body is read
 * as a FilePackagerResult through JAXB. The one server is shared by all tests: startServer runs
 * before the first test and stopServer after the last, and get() looks up the bound port each
 * time.
 */
package com.sysavio.adobeaccess.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import javax.xml.bind.JAXB;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the web application as web.xml joins it, with the packager stand-in from stubs/.
 */
public class FilePackagerServiceTest {
    private static Server server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 makes Jetty bind a free port, which get() reads back from the connector.
        server = new Server(0);
        // The path is relative to the working directory, so the tests must run from the module
        // directory.
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
        // With parent loader priority, the web application loads classes from the test classpath
        // first.
        webApp.setParentLoaderPriority(true);
        server.setHandler(webApp);
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void packagesAnExistingFile() throws Exception {
        File input = folder.newFile("movie.mp4");
        // A few bytes are written so the input file is not empty.
        Files.write(input.toPath(), "media".getBytes("UTF-8"));
        File outputPath = folder.newFolder("out");

        // contentId is passed so the test can check that "content id c1" appears in the output.
        HttpURLConnection connection = get("contentId=c1&inputFile=" + encode(input) + "&outputPath=" + encode(outputPath));
        FilePackagerResult result = JAXB.unmarshal(connection.getInputStream(), FilePackagerResult.class);

        assertTrue(result.succeeded());
        assertTrue(result.getOutput(), result.getOutput().startsWith("Packaged " + input));
        assertTrue(result.getOutput().contains("content id c1"));
        assertTrue(new File(outputPath, "movie.mp4").isFile());
    }

    /**
     * With the 20-second limit, this test fails instead of blocking for good if packaging the
     * large input stalls.
     */
    @Test(timeout = 20000)
    public void packagesAFileWhoseProgressFillsTheErrorPipe() throws Exception {
        File input = folder.newFile("long-movie.mp4");
        // The input is 4 × 1024 × 1024 = 4,194,304 zero bytes.
        Files.write(input.toPath(), new byte[4 * 1024 * 1024]);

        HttpURLConnection connection = get("inputFile=" + encode(input) + "&outputPath=" + encode(folder.newFolder("out")));
        FilePackagerResult result = JAXB.unmarshal(connection.getInputStream(), FilePackagerResult.class);

        assertTrue(result.succeeded());
    }

    @Test
    public void missingInputFileGivesThePackagersError() throws Exception {
        // This file is never created, so the packager reports it as not found.
        File input = new File(folder.getRoot(), "absent.mp4");

        HttpURLConnection connection = get("inputFile=" + encode(input) + "&outputPath=" + encode(folder.getRoot()));
        FilePackagerResult result = JAXB.unmarshal(connection.getInputStream(), FilePackagerResult.class);

        assertFalse(result.succeeded());
        // The packager's message is expected verbatim, including its trailing newline.
        assertEquals("Input file not found: " + input + "\n", result.getErrorMessage());
    }

    @Test
    public void requestWithoutInputFileOrOutputPathFails() throws Exception {
        // Each request leaves out one of the two required parameters, and both requests are
        // expected to get status 500.
        assertEquals(500, get("outputPath=" + encode(folder.getRoot())).getResponseCode());
        assertEquals(500, get("inputFile=" + encode(folder.getRoot())).getResponseCode());
    }

    private static HttpURLConnection get(String query) throws Exception {
        // The Server(int) constructor creates a single connector, and getLocalPort returns the
        // port it actually bound.
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        URL url = new URL("http://localhost:" + port + "/adobeAccess/packageContent?" + query);
        // No request is sent until getInputStream or getResponseCode is called on the connection.
        return (HttpURLConnection) url.openConnection();
    }

    private static String encode(File file) throws Exception {
        // Paths are URL-encoded so that separators and spaces survive in the query string.
        return URLEncoder.encode(file.getPath(), "UTF-8");
    }
}
