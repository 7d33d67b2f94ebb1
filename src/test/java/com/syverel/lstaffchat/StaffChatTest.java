/*
 * Runs the plug-in on StandInServer and checks, for each player and the console, which lines they
 * receive. Every receiver prints into one shared buffer, tagging each line with its name in
 * brackets, and received() splits the buffer back into one list per receiver. Before each test the
 * plug-in's data folder is deleted and a fresh server is built, which also points the static
 * Bukkit.server at it. Each test calls enable before dispatch, and some swap the server's services
 * or worlds between dispatches.
 */
package com.syverel.lstaffchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.plugin.ServicesManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

// Runs the plug-in on the stand-in server, as typed lines do; surefire's working directory is target/.
class StaffChatTest {
    /**
     * JUnit makes a new instance for each test method, so this buffer starts empty in every test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void freshServer() throws Exception {
        // Deleting this folder keeps a config.yml written by one test, as
        // staffChatOffInTheOwnersConfigAnswersTheSenderOnly does, from being read by the next.
        Path dataFolder = Path.of("plugins", "lstaffchat");
        if (Files.exists(dataFolder)) {
            try (Stream<Path> files = Files.walk(dataFolder)) {
                // Reverse order puts each file ahead of its parent directory, so every directory
                // is already empty when File.delete reaches it.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Alice is an operator with prefix [Admin], Bob is an operator with an empty prefix, and
        // Carol is neither.
        server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8), "Alice:op:[Admin]", "Bob:op", "Carol");
    }

    /**
     * Keeps lines tagged "[name] " and cuts the tag off: name.length() + 3 covers both brackets
     * and the space, so "[Bob] hi" gives "hi".
     */
    private List<String> received(String name) {
        return out.toString(StandardCharsets.UTF_8).lines()
                .filter(line -> line.startsWith("[" + name + "] "))
                .map(line -> line.substring(name.length() + 3)).toList();
    }

    // Each placeholder is empty in this build, so String.replace put the value between every character.
    private static String without(String line, String value) {
        // Checking presence first makes a missing value fail here, rather than pass unchanged
        // through replace.
        assertTrue(line.contains(value));
        return line.replace(value, "");
    }

    @Test
    void enableRegistersTheCommandAndReadsThePrefixSetting() throws Exception {
        server.enable();
        assertTrue(Main.getInstance().usePrefix);
        server.dispatch("console / hello");
        // The last console line is the reply to the command typed as the console.
        assertEquals("true", received("console").get(received("console").size() - 1));
    }

    @Test
    void staffMessageReachesEveryOperatorWithPrefixNameAndColours() throws Exception {
        server.enable();
        server.dispatch("Alice / &ahello team");
        for (String staff : List.of("Alice", "Bob")) {
            assertEquals(1, received(staff).size());
            String line = received(staff).get(0);
            // The &a typed by Alice must arrive as §a, alongside her name and her [Admin] prefix.
            assertEquals("true", without(without(without(line, "\u00a7ahelloteam"), "Alice"), "[Admin]"));
        }
        assertEquals(List.of(), received("Carol"));
    }

    @Test
    void staffMessageGoesOutWithoutPrefixWhenVaultHasNoChatOrNoWorld() throws Exception {
        server.enable();
        ServicesManager withChat = server.services;
        // An empty ServicesManager has no Chat registration; the saved manager is put back before
        // the second case, which empties the world list instead.
        server.services = new ServicesManager();
        server.dispatch("Alice / one");
        server.services = withChat;
        server.worlds.clear();
        server.dispatch("Alice / two");
        List<String> lines = received("Bob");
        assertEquals(2, lines.size());
        assertEquals("true", without(without(lines.get(0), "one"), "Alice"));
        assertEquals("true", without(without(lines.get(1), "two"), "Alice"));
    }

    @Test
    void usageNoPermissionAndConsoleRepliesGoToTheSenderAlone() throws Exception {
        server.enable();
        server.dispatch("Alice /");
        assertEquals(List.of("true"), received("Alice"));
        server.dispatch("Carol / hello");
        assertEquals(List.of("true"), received("Carol"));
        // Counting first skips the console lines that enable printed, so only this command's reply
        // is compared.
        int consoleLines = received("console").size();
        server.dispatch("console / hello");
        assertEquals(List.of("true"), received("console").subList(consoleLines, received("console").size()));
        // Bob is an operator, so an empty list shows that none of the three replies was broadcast.
        assertEquals(List.of(), received("Bob"));
    }

    @Test
    void staffChatOffInTheOwnersConfigAnswersTheSenderOnly() throws Exception {
        Path config = Path.of("plugins", "lstaffchat", "config.yml");
        Files.createDirectories(config.getParent());
        // getConfig lays this file over the jar's config.yml, so this '' key replaces the bundled
        // value.
        Files.writeString(config, "'': false\n");
        server.enable();
        server.dispatch("Alice / hello");
        assertEquals(List.of("false"), received("Alice"));
        assertEquals(List.of(), received("Bob"));
    }

    @Test
    void disableWritesItsLinesToTheConsole() throws Exception {
        server.enable();
        int consoleLines = received("console").size();
        server.disable();
        // Counted from after enable's output, so only lines printed by onDisable are checked.
        assertEquals(5, received("console").size() - consoleLines);
    }
}
