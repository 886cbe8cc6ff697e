/*
 * Starting the mod must create the common config with giveOnFirstJoin true, both in memory and in
 * the file.
 */
package com.ixratro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The common config holds field_guide.giveOnFirstJoin, true by default, written to its file. */
class ConfigTest {
    private static final Path FILE = Path.of(System.getProperty("fml.configDir", "config"), "ixratro-common.toml");

    @Test
    void defaultIsWritten() throws Exception {
        // Removing the file first makes the read below prove that this start wrote it.
        Files.deleteIfExists(FILE);
        new TestWorld();
        assertTrue(IxraTroConfig.GIVE_FIELD_GUIDE_ON_FIRST_JOIN.get());
        assertTrue(Files.readString(FILE).contains("giveOnFirstJoin = true"));
        Files.delete(FILE);
    }
}
