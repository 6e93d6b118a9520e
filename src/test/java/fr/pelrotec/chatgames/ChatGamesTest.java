/*
 * Drives the chat-games plugin through a ConsoleServer. Each test may write a config.yml, then
 * start packs target/classes into plugins/ChatGames.jar and loads it. run types console or chat
 * lines, advances the scheduler and returns what was printed since its previous call. The
 * assertions match that output against broadcasts, reward commands and replies. A config written
 * after start only counts once chatgames reload has run.
 */
package fr.pelrotec.chatgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.spi.ToolProvider;

import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// A timer of T seconds gives a round at tick 1 + 20 * (T - 1).
class ChatGamesTest {

    /**
     * Prefix in § colour codes that opens the plugin's own messages.
     */
    private static final String PREFIX = "§7[§aChatGames§7] §r";
    /**
     * PARIS sets ignorecase and IRON leaves it out, which the case tests rely on.
     */
    private static final String PARIS = "paris: {question: 'Capital of France?', response: Paris, ignorecase: true}";
    private static final String IRON = "iron: {question: 'Symbol of iron ($)?', response: Fe}";

    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    /**
     * Writes the dictionary as a YAML flow list, so "a, b" gives two words, and writes the
     * questions as a flow map.
     */
    private void config(String words, int wordTimer, String questions, int quizTimer) throws Exception {
        new File(folder, "plugins/ChatGames").mkdirs();
        Files.writeString(new File(folder, "plugins/ChatGames/config.yml").toPath(),
                "games:\n  word: {dictionary: [" + words + "], timer: " + wordTimer + ", commands: ['give %player% diamond 1']}\n"
                + "  quiz: {questions: {" + questions + "}, timer: " + quizTimer + ", commands: ['give %player% emerald 1']}\n");
    }

    private void start() throws Exception {
        new File(folder, "plugins").mkdirs();
        // Needs the compiled plugin and its plugin.yml in target/classes, relative to the working
        // directory; ConsoleServer reads that plugin.yml to find the main class.
        ToolProvider.findFirst("jar").get().run(System.out, System.err, "cf", folder + "/plugins/ChatGames.jar", "-C", "target/classes", ".");
        server = new ConsoleServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    // Types the lines at the console, runs the ticks and returns what was printed since the last call.
    private String run(int ticks, String... lines) {
        // Chat lines reach the listeners at once, while commands, including a player's /-lines,
        // and op lines wait for the first tick, so they need ticks of 1 or more.
        for (String line : lines) {
            server.line(line);
        }
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        final String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    @Test
    void startWritesTheFilesAndStartsBothGames() throws Exception {
        start();
        final String printed = run(20 * 90);
        assertTrue(new File(folder, "plugins/ChatGames/lang.yml").exists());
        assertTrue(printed.contains("The word to find is: ") && printed.contains("Quiz: "));
    }

    @Test
    void wordRoundShowsTheWordOnlyInTheHoverText() throws Exception {
        config("apple", 1, PARIS, 99);
        start();
        // Timer 1 opens the round at tick 1 and timer 99 keeps the quiz quiet; the word sits only
        // in the hover event of HERE.
        assertTrue(run(1).endsWith("\"text\":\"apple\"}]},\"text\":\"HERE\"}],\"text\":\"" + PREFIX + "The word to find is: \"}\n"));
    }

    @Test
    void guessedWordPaysTheFirstPlayerOnceAndRestartsTheCountdown() throws Exception {
        config("apple", 2, PARIS, 99);
        start();
        // Timer 2 opens the round at tick 21; the guesses come at tick 45 followed by two ticks,
        // after which the next 20 ticks stay silent and the 20 after open with a new round's JSON.
        run(45);
        assertEquals("<Steve> apple\n<Alex> apple\n" + PREFIX + "§aSteve §7found the word §eapple\n> give Steve diamond 1\n",
                run(2, "Steve: apple", "Alex: apple"));
        assertEquals("", run(20));
        assertTrue(run(20).startsWith("{"));
    }

    @Test
    void missedWordIsToldAndItsCaseMatters() throws Exception {
        config("apple", 1, PARIS, 99);
        start();
        run(1);
        // Apple does not match apple, so the tick-21 output tells the miss and then starts a new
        // round.
        assertTrue(run(20, "Steve: Apple").startsWith("<Steve> Apple\n" + PREFIX + "§7Nobody found the word §eapple\n{"));
    }

    @Test
    void questionIsAsked() throws Exception {
        config("apple", 99, PARIS, 1);
        start();
        assertEquals(PREFIX + "§7Quiz: §eCapital of France?\n", run(1));
    }

    @Test
    void answerInAnyCaseWinsWhereIgnorecaseAndRestartsTheCountdown() throws Exception {
        config("apple", 99, PARIS, 2);
        start();
        // As in the word test, the question comes at tick 21.
        run(45);
        assertEquals("<Steve> PARIS\n" + PREFIX + "§aSteve §7found the answer §eParis\n> give Steve emerald 1\n", run(2, "Steve: PARIS"));
        assertEquals("", run(20));
        assertTrue(run(20).contains("Quiz: "));
    }

    @Test
    void answerKeepsItsCaseWhereNotIgnorecase() throws Exception {
        config("apple", 99, IRON, 1);
        start();
        run(1);
        assertTrue(run(2, "Steve: fe", "Alex: Fe").endsWith("<Alex> Fe\n" + PREFIX + "§aAlex §7found the answer §eFe\n> give Alex emerald 1\n"));
    }

    @Test
    void missedAnswerIsToldBeforeTheNextQuestion() throws Exception {
        config("apple", 99, PARIS, 1);
        start();
        run(1);
        assertEquals(PREFIX + "§7Nobody found the answer §eParis\n" + PREFIX + "§7Quiz: §eCapital of France?\n", run(20));
    }

    @Test
    void eachComesOncePerCycleAndReloadTakesTheEditedConfigAndDropsPendingRounds() throws Exception {
        config("a, b", 1, PARIS + ", " + IRON, 1);
        start();
        // With timers of 1, each 40-tick run holds two rounds of each game, so every word and
        // question must show in each of the 8 runs.
        for (int i = 0; i < 8; i++) {
            final String cycle = run(40);
            assertTrue(cycle.contains("\"a\"") && cycle.contains("\"b\"") && cycle.contains("France") && cycle.contains("iron"));
        }
        // Tick 321, which is 1 + 20 * 16, opens rounds whose misses would be told at tick 341 had
        // reload kept them.
        run(1);
        config("c", 2, "gold: {question: 'Symbol of gold?', response: Au}", 2);
        // The notice goes to Steve, an operator after the first line, and plainly to the console
        // that typed the reload.
        assertEquals("[to Steve] " + PREFIX + "§aThe config has been reloaded !\n" + PREFIX + "§aThe config has been reloaded !\n",
                run(1, "op Steve", "chatgames reload"));
        assertEquals("", run(20));
        final String printed = run(20);
        assertTrue(!printed.contains("Nobody") && printed.contains("\"c\"") && printed.contains("gold?"));
    }

    @Test
    void onlyOperatorsReloadAndOtherArgumentsGetTheUsage() throws Exception {
        config("a", 2, PARIS, 99);
        start();
        config("c", 2, PARIS, 99);
        // Alex is no operator, so the refusal comes with the usage PluginCommand sends when the
        // executor returns false.
        assertEquals("[to Alex] " + PREFIX + "§cYou may not do that.\n[to Alex] /chatgames reload\n", run(1, "Alex: /chatgames reload"));
        assertTrue(run(20).contains("\"a\""));
        assertEquals("/chatgames reload\n", run(1, "chatgames help"));
        assertTrue(run(1, "op Alex", "Alex: /chatgames reload").startsWith("[to Alex] " + PREFIX + "§aThe config"));
    }
}
