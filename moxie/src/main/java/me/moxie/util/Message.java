/*
 * Formats chat text for a player: two colour helpers prefix a message in red or with a
 * purple-and-aqua Moxie tag, and the error methods send fixed texts through the red helper.
 */
package me.moxie.util;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Message {
	
	public Moxie m;
	
	public Message(Moxie instance)
	{
		m = instance;
	}

	
	// Color messages methods //
	
	public void sendInRed(Player p, String t)
	{
		p.sendMessage(ChatColor.RED + t);
	}
	
	public void sendInMoxie(Player p, String t)
	{
		// Output reads "[Moxie] text", with purple brackets and an aqua name and body.
		p.sendMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.AQUA + "Moxie" + ChatColor.DARK_PURPLE + "] " + ChatColor.AQUA + t);
	}
	
	public void pexerror(Player p)
	{
		String t = "You do not have permission to do this.";
		sendInRed(p, t);
	}
	
	public void shiftClickError(Player p)
	{
		sendInRed(p, "Shift clicking does not gain much XP!");
	}
	
	
	public void shiftClickError2(Player p)
	{
		sendInRed(p, "Shift clicking does not gain any XP for this!");
	}
	
}
