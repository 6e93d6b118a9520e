/*
 * Runs two timed chat games on the server: a word game that broadcasts a word hidden in a hover
 * tooltip, and a quiz that broadcasts a question. onEnable loads config.yml and lang.yml into
 * static lists and timers, registers the chat listener and the command executor, then starts two
 * tasks that run every 20 ticks. Each task counts its own countdown down and, at zero, reveals the
 * unsolved item, draws a new one without repetition and restarts the countdown, while the chat
 * listener clears an item and resets its countdown when a player answers it. This static state is
 * shared with the asynchronous chat thread and is read and changed under the Main.class lock, and
 * reloadPlugin rebuilds all of it from the files.
 */
package fr.pelrotec.chatgames;

import fr.pelrotec.chatgames.commands.ChatGamesCommands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {

    private static Main instance;
    /**
     * Section-sign colour codes; every broadcast and reload notice starts with this text.
     */
    private static final String prefix = "§7[§aChatGames§7] §r";

    private static File langFile;
    private static FileConfiguration langConfig;

    /**
     * dict holds the configured words, dictTemp the words not yet drawn in the current cycle, and
     * wordPrize the console commands run for the winner, with %player% as placeholder.
     */
    private static final List<String> dict = new ArrayList<>();
    private static final List<String> dictTemp = new ArrayList<>();
    private static final List<String> wordPrize = new ArrayList<>();
    /**
     * Null means no word is open, either before the first draw, after a reload, or once a player
     * has found it.
     */
    private static String wordtoFind;
    private static BukkitRunnable wordBukkitRunnable;
    private static BukkitTask wordTask;
    /**
     * wordTimer is the configured period counted in task runs of 20 ticks, about one second each;
     * wordTimerTemp is the live countdown, so a timer of 300 gives a new word roughly every five
     * minutes.
     */
    private static int wordTimer;
    private static int wordTimerTemp;

    private static final List<Question> questions = new ArrayList<>();
    private static final List<Question> questionsTemp = new ArrayList<>();
    private static final List<String> quizPrize = new ArrayList<>();
    private static Question currentQuestion;
    private static BukkitRunnable quizBukkitRunnable;
    private static BukkitTask quizTask;
    private static int quizTimer;
    private static int quizTimerTemp;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        createLangConfig();
        dict.addAll(getConfig().getStringList("games.word.dictionary"));
        wordTimer = getConfig().getInt("games.word.timer");
        wordTimerTemp = wordTimer;
        wordPrize.addAll(getConfig().getStringList("games.word.commands"));
        // Each direct child key under games.quiz.questions becomes one Question from its question,
        // response and ignorecase entries, in the section's key order.
        getConfig().getConfigurationSection("games.quiz.questions").getValues(false).forEach((key, value) -> {
            final String path = "games.quiz.questions." + key;
            questions.add(new Question(getConfig().getString(path + ".question"), getConfig().getString(path + ".response"), getConfig().getBoolean(path + ".ignorecase")));
        });
        quizTimer = getConfig().getInt("games.quiz.timer");
        quizTimerTemp = quizTimer;
        quizPrize.addAll(getConfig().getStringList("games.quiz.commands"));

        getServer().getPluginManager().registerEvents(new WordEvent(), this);
        getCommand("chatgames").setExecutor(new ChatGamesCommands());

        // The runnables only exist after defineTask, so it must run before they are scheduled.
        defineTask();

        // No initial delay, so the first run already decrements; with a timer of N the first word
        // appears on the Nth run.
        wordTask = wordBukkitRunnable.runTaskTimer(this, 0, 20);
        quizTask = quizBukkitRunnable.runTaskTimer(this, 0, 20);
    }

    @Override
    public void onDisable() {
    }

    public static FileConfiguration getLangConfig() {
        return langConfig;
    }

    /**
     * The bundled lang.yml is copied only when absent, so edits to it persist. A load error stops
     * the enabling.
     */
    private void createLangConfig() {
        langFile = new File(getDataFolder(), "lang.yml");
        // The parent folder is created first so saveResource can write into the plugin's data
        // folder.
        if (!langFile.exists()) {
            langFile.getParentFile().mkdirs();
            saveResource("lang.yml", false);
        }

        langConfig = new YamlConfiguration();
        try {
            langConfig.load(langFile);
        } catch (IOException | InvalidConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Main getInstance() {
        return instance;
    }

    public static String getWordtoFind() {
        return wordtoFind;
    }

    public static void setWordtoFind(String wordtoFind) {
        Main.wordtoFind = wordtoFind;
    }

    public static void resetWordTimer() {
        wordTimerTemp = wordTimer;
    }

    public static Question getCurrentQuestion() {
        return currentQuestion;
    }

    public static void setCurrentQuestion(Question currentQuestion) {
        Main.currentQuestion = currentQuestion;
    }

    public static void resetQuizTimer() {
        quizTimerTemp = quizTimer;
    }

    public static String getPrefix() {
        return prefix;
    }

    /**
     * The word sits only in the hover text of an underlined "HERE", so it is not readable in plain
     * chat and players must hover to see it.
     */
    private BaseComponent hiddenWordMessage(String word) {
        final TextComponent txt = new TextComponent(getPrefix() + "The word to find is: ");
        final TextComponent msg = new TextComponent("HERE");

        msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText("§a" + word)));
        msg.setUnderlined(true);

        txt.addExtra(msg);
        return txt;
    }

    public static List<String> getWordPrize() {
        return wordPrize;
    }

    public static List<String> getQuizPrize() {
        return quizPrize;
    }

    /**
     * Each configured command runs as the console with %player% replaced, so "give %player%
     * diamond 1" becomes "give PlayerOne diamond 1" for that winner.
     */
    public static void giveWordPrize(Player player) {
        wordPrize.forEach(prize -> {
           Bukkit.dispatchCommand(Bukkit.getConsoleSender(), prize.replaceAll("%player%", player.getName()));
        });
    }

    public static void giveQuizPrize(Player player) {
        quizPrize.forEach(prize -> {
           Bukkit.dispatchCommand(Bukkit.getConsoleSender(), prize.replaceAll("%player%", player.getName()));
        });
    }

    private static void defineTask() {
        wordBukkitRunnable = new BukkitRunnable() {
            @Override
            public void run() {
                // Same lock as the chat listener and reloadPlugin, so a draw never interleaves
                // with an answer check.
                synchronized (Main.class) {
                    wordTimerTemp = wordTimerTemp - 1;
                    // Nothing is drawn while the dictionary is empty.
                    if(wordTimerTemp == 0 && !dict.isEmpty()) {
                        // A word still set here was not found in time, so it is revealed before
                        // the next draw.
                        if(wordtoFind != null) instance.getServer().broadcastMessage(getPrefix() + langConfig.getString("word-not-found").replaceAll("&", "§").replace("%word%", wordtoFind));
                        // Draw words without repetition until the whole dictionary has been used
                        if(dictTemp.isEmpty()) dictTemp.addAll(dict);
                        if(dictTemp.size() == 1) wordtoFind = dictTemp.remove(0);
                        else wordtoFind = dictTemp.remove(new Random().nextInt(dictTemp.size()));
                        instance.getServer().spigot().broadcast(instance.hiddenWordMessage(wordtoFind));
                        wordTimerTemp = wordTimer;
                    }
                }
            }
        };

        quizBukkitRunnable = new BukkitRunnable() {
            @Override
            public void run() {
                synchronized (Main.class) {
                    quizTimerTemp = quizTimerTemp - 1;
                    if(quizTimerTemp == 0 && !questions.isEmpty()) {
                        // The quiz follows the word game's steps: reveal the unanswered answer,
                        // refill the pool when empty, draw at random and broadcast with lang
                        // colour codes converted.
                        if(currentQuestion != null) instance.getServer().broadcastMessage(getPrefix() + langConfig.getString("answer-not-found").replaceAll("&", "§").replace("%answer%", currentQuestion.getAnswer()));
                        if(questionsTemp.isEmpty()) questionsTemp.addAll(questions);
                        if(questionsTemp.size() == 1) currentQuestion = questionsTemp.remove(0);
                        else currentQuestion = questionsTemp.remove(new Random().nextInt(questionsTemp.size()));
                        instance.getServer().broadcastMessage(getPrefix() + langConfig.getString("question-asked").replaceAll("&", "§").replace("%question%", currentQuestion.getQuestion()));
                        quizTimerTemp = quizTimer;
                    }
                }
            }
        };
    }

    /**
     * Static synchronized takes the Main.class lock, so neither the timer runs nor the chat
     * listener see lists that are half cleared.
     */
    public static synchronized void reloadPlugin() {
        // Old tasks are cancelled and new runnables built, because a BukkitRunnable instance can
        // be scheduled only once.
        wordTask.cancel();
        quizTask.cancel();

        defineTask();

        instance.reloadConfig();
        try {
            // Unlike at enable time, a lang.yml load error is only printed and the reload carries
            // on.
            langConfig.load(langFile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        // Open items and draw pools are cleared, so the old word and question are dropped without
        // a "not found" message and new cycles start.
        wordtoFind = null;
        dict.clear();
        dictTemp.clear();
        dict.addAll(instance.getConfig().getStringList("games.word.dictionary"));
        wordTimer = instance.getConfig().getInt("games.word.timer");
        wordTimerTemp = wordTimer;
        wordPrize.clear();
        wordPrize.addAll(instance.getConfig().getStringList("games.word.commands"));
        currentQuestion = null;
        questions.clear();
        questionsTemp.clear();
        instance.getConfig().getConfigurationSection("games.quiz.questions").getValues(false).forEach((key, value) -> {
            final String path = "games.quiz.questions." + key;
            questions.add(new Question(instance.getConfig().getString(path + ".question"), instance.getConfig().getString(path + ".response"), instance.getConfig().getBoolean(path + ".ignorecase")));
        });
        quizTimer = instance.getConfig().getInt("games.quiz.timer");
        quizTimerTemp = quizTimer;
        quizPrize.clear();
        quizPrize.addAll(instance.getConfig().getStringList("games.quiz.commands"));

        wordTask = wordBukkitRunnable.runTaskTimer(instance, 0, 20);
        quizTask = quizBukkitRunnable.runTaskTimer(instance, 0, 20);

        // Only online ops or holders of chatgames.admin are told, plus the console.
        Bukkit.getOnlinePlayers().forEach(player -> {
            if(player.isOp() || player.hasPermission("chatgames.admin")) player.sendMessage(prefix + "§aThe config has been reloaded !");
        });
        Bukkit.getConsoleSender().sendMessage(prefix + "§aThe config has been reloaded !");
    }
}
