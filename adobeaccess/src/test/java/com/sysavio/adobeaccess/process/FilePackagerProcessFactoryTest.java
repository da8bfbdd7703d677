/*
 * Checks how FilePackagerProcessFactory turns the packager path property and its arguments into a
 * command line, and that it refuses a packager path that does not exist.
 */
package com.sysavio.adobeaccess.process;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class FilePackagerProcessFactoryTest {

    @Test
    public void leavesNullParametersOffTheCommand() {
        // /bin/sh is used because it is an existing file, which the constructor requires.
        FilePackagerProcessFactory factory = new FilePackagerProcessFactory(properties("/bin/sh"));

        // The five null arguments are expected to be dropped, and the remaining ones keep their
        // order after the packager path.
        ProcessBuilder builder = factory.getProcessBuilder(null, "in.mp4", "out", null, null, "800", null, "policy.pol");

        assertEquals(Arrays.asList("/bin/sh", "--input-file=in.mp4", "--output-path=out", "--bitrate=800",
                "--policy-file=policy.pol"), builder.command());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAPackagerPathThatDoesNotExist() {
        new FilePackagerProcessFactory(properties("/no/such/packager"));
    }

    private static Properties properties(String filePackagerPath) {
        Properties properties = new Properties();
        properties.setProperty(FilePackagerProcessFactory.FILE_PACKAGER_PATH_PROPERTY, filePackagerPath);
        return properties;
    }
}
