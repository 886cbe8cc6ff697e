package com.ixratro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** J2: the common config holds field_guide.giveOnFirstJoin, true by default, read back from its file. */
class ConfigTest {
    private static final Path FILE = Path.of(System.getProperty("fml.configDir", "config"), "ixratro-common.toml");

    @Test
    void defaultIsWrittenAndAValueSetOffIsRead() throws Exception {
        Files.deleteIfExists(FILE);
        new TestWorld();
        assertTrue(IxraTroConfig.GIVE_FIELD_GUIDE_ON_FIRST_JOIN.get());
        assertTrue(Files.readString(FILE).contains("giveOnFirstJoin = true"));

        Files.writeString(FILE, "[field_guide]\ngiveOnFirstJoin = false\n");
        new TestWorld();
        assertFalse(IxraTroConfig.GIVE_FIELD_GUIDE_ON_FIRST_JOIN.get());
        Files.delete(FILE);
    }
}
