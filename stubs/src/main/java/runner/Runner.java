// Stand-in for the host server (not the real Bukkit server): loads one plug-in jar the way the server
// does, then turns each line typed on standard input into the event it stands for. It also plays a
// protection plug-in, enabled after the loaded one, that cancels block breaks in protected areas.
package runner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Runner implements Listener {
    private final File serverFolder;
    private final Server server = new Server();
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final Set<Player> inProtectedArea = new HashSet<Player>();
    private JavaPlugin plugin;

    public Runner(File serverFolder) {
        this.serverFolder = serverFolder;
        Bukkit.setServer(server);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar bukkit-stubs-runner.jar PLUGIN.jar < commands");
            System.exit(2);
        }
        Runner runner = new Runner(new File("."));
        runner.load(new File(args[0]).toURI().toURL());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && runner.run(line)) {
        }
        if (line == null) {
            runner.run("stop");
        }
    }

    /** Loads the plug-in that plugin.yml names, gives it plugins/NAME/ and enables it. */
    public JavaPlugin load(URL jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar}, Runner.class.getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        // A plugin.yml without name or main is not refused here, as it is by the Bukkit server;
        // String.valueOf turns the missing value into the text null.
        String name = String.valueOf(description.get("name"));
        plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        File plugins = new File(serverFolder, "plugins");
        plugins.mkdirs();
        plugin.initialize(name, new File(plugins, name));
        System.out.println("[Runner] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        server.getPluginManager().registerEvents(this, plugin);
        return plugin;
    }

    /** The protection plug-in's part: a block broken in a protected area stays. */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        if (inProtectedArea.contains(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    /** Runs the lines as if typed and returns what the console printed meanwhile. */
    public String type(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) {
                run(line);
            }
        } finally {
            System.setOut(console);
        }
        console.print(printed);
        return printed.toString();
    }

    /** Carries out one command; false once the server has stopped. */
    public boolean run(String line) {
        String[] t = line.trim().split("\\s+");
        try {
            if (t[0].equals("stop")) {
                plugin.onDisable();
                System.out.println("[Runner] Stopped");
                return false;
            } else if (t[0].equals("wait")) {
                server.getScheduler().advance(Long.parseLong(t[1]));
            } else if (!t[0].isEmpty()) {
                playerCommand(t);
            }
        } catch (RuntimeException e) {
            System.out.println("[Runner] Cannot do '" + line.trim() + "': " + e);
        }
        return true;
    }

    private void playerCommand(String[] t) {
        Player p = player(t[1]);
        switch (t[0]) {
        case "join":
            server.getOnline().add(p);
            call(new PlayerJoinEvent(p));
            break;
        case "quit":
            call(new PlayerQuitEvent(p));
            server.getOnline().remove(p);
            break;
        case "perm":
            p.addPermission(t[2]);
            break;
        case "hold":
            p.setItemInHand(new ItemStack(Material.valueOf(t[2])));
            break;
        case "block":
            p.setBlocking(Boolean.parseBoolean(t[2]));
            break;
        case "kill":
            die(mob(p, t[2]), p, t.length > 3 ? DamageCause.valueOf(t[3]) : DamageCause.ENTITY_ATTACK);
            break;
        case "pvp":
            die(player(t[2]), p, t.length > 3 ? DamageCause.valueOf(t[3]) : DamageCause.ENTITY_ATTACK);
            break;
        case "die":
            die(p, null, DamageCause.ENTITY_ATTACK);
            break;
        case "hit":
            // A hit always does 2 damage, whatever the mob or the player's item, whereas on the
            // Bukkit server the damage comes from the actual attack.
            call(new EntityDamageByEntityEvent(mob(p, t[2]), p, DamageCause.ENTITY_ATTACK, 2));
            break;
        case "fall":
            p.setFallDistance(Float.parseFloat(t[2]));
            call(new EntityDamageEvent(p, DamageCause.FALL, Integer.parseInt(t[3])));
            break;
        case "enchant":
            call(new EnchantItemEvent(p, Integer.parseInt(t[2])));
            break;
        case "tame":
            call(new EntityTameEvent(mob(p, t[2]), p));
            break;
        case "egg":
            // an egg that does not hatch still names the chicken it would have been
            call(new PlayerEggThrowEvent(p, t.length > 2, t.length > 2 ? EntityType.valueOf(t[2]) : EntityType.CHICKEN));
            break;
        case "craft":
            call(new CraftItemEvent(p, new ItemStack(Material.valueOf(t[2])), t.length > 3 && t[3].equals("shift")));
            break;
        case "furnace":
            call(new FurnaceExtractEvent(p, Material.valueOf(t[2]), Integer.parseInt(t[3])));
            break;
        case "fish":
            call(new PlayerFishEvent(p, PlayerFishEvent.State.valueOf(t[2])));
            break;
        case "cursor":
            if (t.length > 2) {
                p.setItemOnCursor(new ItemStack(Material.valueOf(t[2])));
            } else {
                System.out.println("[Runner] " + p.getName() + "'s cursor holds " + p.getItemOnCursor().getType());
            }
            break;
        case "fill":
            while (p.getInventory().addItem(new ItemStack(Material.valueOf(t[2]))).isEmpty()) {
            }
            break;
        case "protect":
            inProtectedArea.add(p);
            break;
        case "break":
            call(new BlockBreakEvent(new Block(Material.valueOf(t[2])), p));
            break;
        default:
            System.out.println("[Runner] Unknown command: " + t[0]);
        }
    }

    private Player player(String name) {
        Player p = players.get(name);
        if (p == null) {
            p = new Player(name, world);
            players.put(name, p);
        }
        return p;
    }

    private LivingEntity mob(Player near, String type) {
        return (LivingEntity) world.spawnEntity(near.getLocation(), EntityType.valueOf(type));
    }

    private void die(LivingEntity victim, Player killer, DamageCause cause) {
        victim.setKiller(killer);
        // Every death is recorded with a fixed 20 damage of the given cause, whereas the Bukkit
        // server sets the last damage cause from the damage event that actually hit the entity.
        victim.setLastDamageCause(new EntityDamageEvent(victim, cause, 20));
        call(new EntityDeathEvent(victim));
        victim.setKiller(null);
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }
}
