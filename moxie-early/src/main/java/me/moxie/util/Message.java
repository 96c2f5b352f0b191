/*
 * Sends chat text to a player in red, and a fixed permission-denied notice through that same red
 * helper.
 */
package me.moxie.util;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Message {

	public Moxie m;
	
	public Message(Moxie instance) {
		m = instance;
	}
	
	public void sendInRed(Player player, String message) {
		// Putting the color code first tints the whole message red.
		player.sendMessage(ChatColor.RED + message);
	}
	
	public void pexerror(Player player) {
		String message = "You do not have permission to do this.";
		sendInRed(player, message);
	}
	
}
