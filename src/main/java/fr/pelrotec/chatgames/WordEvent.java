/*
 * Checks every chat message against the open word and the open quiz question. A match clears that
 * item and resets its countdown under the Main.class lock, so a later identical message or the
 * timer task sees it as already solved. The winner announcement and prize commands are scheduled
 * two ticks later on the main server thread, because this event arrives asynchronously.
 */
package fr.pelrotec.chatgames;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class WordEvent implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        final Player p = e.getPlayer();
        final String msg = e.getMessage();

        // Main's timers take the same lock.
        synchronized (Main.class) {
            // The word must match the whole message exactly, case included.
            if(Main.getWordtoFind() != null && msg.equals(Main.getWordtoFind())) {
                // Copied before clearing, since the delayed announcement still needs it.
                final String word = Main.getWordtoFind();
                Main.setWordtoFind(null);
                Main.resetWordTimer();
                Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
                    Bukkit.broadcastMessage(Main.getPrefix() + Main.getLangConfig().getString("word-found").replaceAll("&", "§").replaceAll("%player%", p.getName()).replace("%word%", word));
                    if(!Main.getWordPrize().isEmpty()) Main.giveWordPrize(p);
                }, 2);
            }

            final Question question = Main.getCurrentQuestion();
            // ignorecase picks the comparison: with answer "Paris" and ignorecase true, "paris"
            // wins; with false only "Paris" does. One message can solve both games if it matches
            // both.
            if(question != null && ((question.isIgnoreCase() && msg.equalsIgnoreCase(question.getAnswer())) || (!question.isIgnoreCase() && msg.equals(question.getAnswer())))) {
                final String answer = question.getAnswer();
                Main.setCurrentQuestion(null);
                Main.resetQuizTimer();

                Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
                    Bukkit.broadcastMessage(Main.getPrefix() + Main.getLangConfig().getString("answer-found").replaceAll("&", "§").replaceAll("%player%", p.getName()).replace("%answer%", answer));
                    if(!Main.getQuizPrize().isEmpty()) Main.giveQuizPrize(p);
                }, 2);
            }
        }
    }
}
