// Stand-in for the Bukkit/Spigot server API: a command that the server knows.
package org.bukkit.command;

public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
