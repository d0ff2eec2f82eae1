/*
 * Drives the uhcTaupe plug-in through the Server class, with the worlds "uhc" and "uhc_nether".
 * Each test gets a fresh Server that loads and enables the plug-in, then joins players, types
 * commands as chat and acts out damage, hunger, block breaks, inventory clicks and portals. The
 * checks cover chat lines, titles, sidebars, inventories, blocks, borders and locations.
 * startAndEndGrace backdates uhcTaupe.board.startDate so the later steps fall after the 30 s
 * grace. The last checks call PluginListener.isIn and game.isGood directly.
 */
package me.solvelor.taupe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job through the plug-in as the stand-in server loads it, then the rules they rest on.
 */
public class uhcTaupeTest {

	Server server = new Server();
	World uhc;
	World nether;

	@Before
	public void enable() throws Exception {
		server.load();
		// These handles go stale after /restart, which makes a new "uhc" world object.
		uhc = Bukkit.getWorld("uhc");
		nether = Bukkit.getWorld("uhc_nether");
	}

	List<String> sidebar(Player player) {
		return player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).lines();
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	/** The game runs from the timer's first run; grace ends 30 seconds after /start. */
	void startAndEndGrace(Player player) {
		player.chat("/start uhc 0");
		tick(1);
		// 31 s back puts the game one second past the 30 s grace, so damage and hunger now count.
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 31000);
	}

	Material type(World world, int x, int y, int z) {
		return world.getBlockAt(new Location(world, x, y, z)).getType();
	}

	Block blockOf(Biome biome) {
		for (int x = 0;; x += 64) {
			Block block = uhc.getBlockAt(new Location(uhc, x, 60, 0));
			if (block.getBiome() == biome) {
				return block;
			}
		}
	}

	String owner(Player player, int slot) {
		// The item in the slot must carry SkullMeta, or the cast throws a ClassCastException.
		return ((SkullMeta) player.getInventory().getItem(slot).getItemMeta()).getOwner();
	}

	@Test
	public void enableMakesBothWorldsAndTheSpawnBox() {
		assertEquals(World.Environment.NORMAL, uhc.getEnvironment());
		assertEquals(World.Environment.NETHER, nether.getEnvironment());
		for (World world : Arrays.asList(uhc, nether)) {
			// Both worlds are set to time 3500, with PvP off and no natural regeneration, before
			// any /start.
			assertEquals(3500, world.getTime());
			assertFalse(world.getPVP());
			assertEquals("false", world.getGameRuleValue("naturalRegeneration"));
		}
		for (int x = -10; x <= 10; x++) {
			for (int z = -10; z <= 10; z++) {
				assertEquals(Material.STAINED_GLASS, type(uhc, x, 110, z));
				boolean edge = x == -10 || x == 10 || z == -10 || z == 10;
				for (int y = 111; y <= 114; y++) {
					assertEquals(edge ? Material.STAINED_GLASS_PANE : Material.AIR, type(uhc, x, y, z));
				}
			}
		}
		assertEquals("uhc 0.0,112.0,0.0", uhc.getSpawnLocation().toString());
		assertEquals(3000, uhc.getWorldBorder().getSize(), 0);
		// 375 is 3000 / 8, the same one-eighth ratio that maps portal coordinates between the
		// worlds.
		assertEquals(375, nether.getWorldBorder().getSize(), 0);
		assertTrue(server.console.containsAll(Arrays.asList("generating world, you may have some lag",
				"[uhcTaupe] Metrics stand-in started: no statistics are sent", "[uhcTaupe] plugin demarree!")));
	}

	@Test
	public void joinSendsThePlayerToTheUhcSpawnOnlyBeforeTheGame() {
		Player a = server.join("A");
		Player b = server.join("B");
		assertEquals("Bienvenue a Kill The Taupe!", a.received.get(0));
		// Server.join would place B at the spawn of "world", so ending up at the uhc spawn means
		// the join handler moved him.
		assertEquals("uhc 0.0,112.0,0.0", b.getLocation().toString());
		assertEquals(Arrays.asList("2 joueurs"), sidebar(a));
		assertSame(a.getScoreboard(), b.getScoreboard());
		startAndEndGrace(a);
		Player c = server.join("C");
		assertEquals(Arrays.asList("Bienvenue a Kill The Taupe!"), c.received);
		// Once the game runs, C is left unplaced, and Server.join's default puts him at the spawn
		// of "world".
		assertEquals("world", c.getWorld().getName());
		assertSame(a.getScoreboard(), c.getScoreboard());
	}

	@Test
	public void respawnSendsThePlayerToTheUhcSpawn() {
		Player a = server.join("A");
		server.damage(a, 20);
		server.respawn(a);
		// Server.respawn offers the spawn of "world", so landing at the uhc spawn means the
		// respawn handler changed the location.
		assertEquals("uhc 0.0,112.0,0.0", a.getLocation().toString());
	}

	@Test
	public void deathMakesASpectatorAndTheLastSurvivorWins() {
		Player a = server.join("A");
		Player b = server.join("B");
		Player c = server.join("C");
		startAndEndGrace(a);
		double y = c.getLocation().getY();
		server.damage(c, 20);
		// Three players are online, and there are three lightning effects, now in uhc.
		assertEquals(3, server.console.stream().filter(line -> line.startsWith("lightning effect at uhc")).count());
		assertTrue(a.received.contains("C est mort. cause : d\u00e9c\u00e9s"));
		// The dead player is lifted exactly one block, and his list name becomes white
		// strikethrough (§f§m).
		assertEquals(y + 1, c.getLocation().getY(), 0);
		assertEquals("\u00a7f\u00a7mC", c.getPlayerListName());
		assertEquals(GameMode.SPECTATOR, c.getGameMode());
		assertEquals(Arrays.asList("2 joueurs"), sidebar(a));
		server.damage(b, 20);
		String win = a.getPlayerListName() + ChatColor.WHITE + " win this UHC";
		// Server.dispatchCommand records a title command as "title: text" or "subtitle: text". The
		// winner text begins with A's coloured list name and switches to WHITE; A also gets it as
		// a chat line.
		assertTrue(a.received.containsAll(Arrays.asList("title: " + win, "subtitle: Congat's", win)));
		assertTrue(c.received.containsAll(Arrays.asList("title: " + win, "subtitle: Looser!!!!")));
		// The win resets board.start at once, without waiting for a tick.
		assertEquals(0, uhcTaupe.board.start);
		tick(40);
		// After 40 ticks the time line is gone and only the count is left.
		assertEquals(Arrays.asList("1 joueurs"), sidebar(a));
		server.respawn(b);
		server.respawn(c);
		a.chat("/start uhc 0");
		tick(1);
		// Respawned players count again on a new start: all three.
		assertEquals("3 joueurs", sidebar(c).get(0));
	}

	@Test
	public void damageIsCancelledForThirtySecondsAfterStart() {
		Player a = server.join("A");
		// Before /start, damage lands (20 to 15), so the 15 checked below shows the next hit was
		// cancelled.
		server.damage(a, 5);
		a.chat("/start uhc 0");
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 29500);
		server.damage(a, 5);
		assertEquals(15, a.getHealth(), 0);
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 30000);
		server.damage(a, 5);
		// 29.5 s is still inside the grace; from 30 s, damage lands.
		assertEquals(10, a.getHealth(), 0);
	}

	@Test
	public void hungerStaysFullUntilTheGameRuns() {
		Player a = server.join("A");
		server.hunger(a);
		assertEquals(20, a.getFoodLevel());
		startAndEndGrace(a);
		server.hunger(a);
		// Server.hunger offers one less than the current food level; it is taken only once the
		// game has run past grace.
		assertEquals(19, a.getFoodLevel());
	}

	@Test
	public void blockBreakIsCancelledInsideTheSpawnBox() {
		Player a = server.join("A");
		// (11, 110, 0) lies just outside the box, so it can be broken; (0, 110, 0) is inside and
		// stays.
		uhc.getBlockAt(new Location(uhc, 11, 110, 0)).setType(Material.STAINED_GLASS);
		server.breakBlock(a, 0, 110, 0);
		server.breakBlock(a, 11, 110, 0);
		assertEquals(Material.STAINED_GLASS, type(uhc, 0, 110, 0));
		assertEquals(Material.AIR, type(uhc, 11, 110, 0));
	}

	@Test
	public void spectatorClickingAHeadIsTeleportedToItsOwner() {
		Player a = server.join("A");
		Player b = server.join("B");
		Player c = server.join("C");
		startAndEndGrace(a);
		server.damage(c, 20);
		// 20 ticks give the timer a run that puts heads in the spectator's inventory; slot 10
		// holds B's head.
		tick(20);
		server.click(c, 10);
		assertEquals(b.getLocation().toString(), c.getLocation().toString());
		// The click both teleports C to B and closes C's inventory.
		assertTrue(server.console.contains("C's inventory is closed"));
	}

	@Test
	public void portalLeadsToTheOtherWorldAndFindsTheLastPortal() {
		Player a = server.join("A");
		a.teleport(new Location(uhc, 800, 70, 1600));
		// x and z are divided by 8 and y is kept: (800, 70, 1600) becomes (100, 70, 200).
		server.portal(a);
		assertEquals("uhc_nether 100.0,70.0,200.0", a.getLocation().toString());
		assertTrue(a.received.containsAll(Arrays.asList("value : 0", "go to nether")));
		server.portal(a);
		assertEquals("uhc 800.0,70.0,1600.0", a.getLocation().toString());
		assertTrue(a.received.contains("go to overworld"));
		a.teleport(new Location(uhc, 960, 70, 1760));
		server.portal(a);
		// Dividing by 8 would give (120, 220), yet A lands at the earlier nether portal (100,
		// 200), the last one used.
		assertEquals("uhc_nether 100.0,70.0,200.0", a.getLocation().toString());
	}

	@Test
	public void startSpreadsAndReadiesThePlayers() {
		Player a = server.join("A");
		Player b = server.join("B");
		// B starts as a spectator with 5 food; /start must make him a survivor with full food.
		b.setGameMode(GameMode.SPECTATOR);
		b.setFoodLevel(5);
		a.chat("/start uhc 0");
		assertTrue(a.received.contains("You are now invincible for 30seconde, good luck!"));
		for (Player player : Arrays.asList(a, b)) {
			Location at = player.getLocation();
			assertEquals(110, at.getY(), 0);
			assertTrue(Math.abs(at.getX()) <= 1500 && Math.abs(at.getZ()) <= 1500);
			Biome biome = uhc.getBlockAt(new Location(uhc, at.getX(), 60, at.getZ())).getBiome();
			assertFalse(Arrays.asList(Biome.OCEAN, Biome.DEEP_OCEAN, Biome.BEACHES).contains(biome));
			assertEquals(GameMode.SURVIVAL, player.getGameMode());
			assertEquals(20, player.getFoodLevel());
		}
		assertTrue(Math.hypot(a.getLocation().getX() - b.getLocation().getX(), a.getLocation().getZ() - b.getLocation().getZ()) > 300);
		// Consecutive ChatColor values in join order: A gets DARK_BLUE, B gets DARK_AQUA. The
		// display name ends in WHITE so that text after the name turns white.
		assertEquals(ChatColor.DARK_BLUE + "A", a.getPlayerListName());
		assertEquals(ChatColor.DARK_BLUE + "A" + ChatColor.WHITE, a.getDisplayName());
		assertEquals(ChatColor.DARK_AQUA + "B", b.getPlayerListName());
		// PvP, off at enable, is on in both worlds once /start runs.
		assertTrue(uhc.getPVP() && nether.getPVP());
		tick(1);
		assertEquals(2, sidebar(a).size());
	}

	@Test
	public void startWithWrongArgumentsSendsTheUsageAndTheConsoleCanStart() {
		Player a = server.join("A");
		a.chat("/start");
		a.chat("/start foo 0");
		a.chat("/start uhc 5");
		assertEquals(3, Collections.frequency(a.received, "usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)"));
		server.dispatchCommand(server.getConsoleSender(), "start uhc 0");
		assertTrue(a.received.contains("Teleporting A"));
	}

	@Test
	public void timerShowsTheCountAndTimeAndGivesSpectatorsTheHeads() {
		Player a = server.join("A");
		Player b = server.join("B");
		Player c = server.join("C");
		startAndEndGrace(a);
		server.damage(c, 20);
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 30500);
		// startAndEndGrace's tick(1) made the first run, so the next run comes 20 ticks later:
		// none has come after 19.
		tick(19);
		assertFalse(a.received.contains("Now taking damage!"));
		tick(1);
		assertTrue(a.received.contains("Now taking damage!"));
		assertEquals(Arrays.asList("2 joueurs", "00:00:30"), sidebar(a));
		// Spectator C holds the living players' heads, A in slot 9 and B in slot 10; the living B
		// gets none.
		assertEquals(Arrays.asList("A", "B"), Arrays.asList(owner(c, 9), owner(c, 10)));
		assertNull(b.getInventory().getItem(9));
	}

	@Test
	public void limitSetsBothBordersAndWithoutSizeSendsTheUsage() {
		Player a = server.join("A");
		a.chat("/limit 3");
		// The size is measured from the centre: 3 gives a uhc border of 6, and the nether gets 6 /
		// 8 = 0.75.
		assertEquals(6, uhc.getWorldBorder().getSize(), 0);
		assertEquals(0.75, nether.getWorldBorder().getSize(), 0);
		a.chat("/limit");
		// Server.dispatchCommand adds the plugin.yml usage only when onCommand returns false.
		assertTrue(a.received.containsAll(Arrays.asList(
				"Usage : /limit <size> (size = number of block from 0, square Area : size*size", "/limit <size>")));
	}

	@Test
	public void restartKicksTheDeadAndRemakesTheWorlds() throws Exception {
		Player a = server.join("A");
		Player b = server.join("B");
		Player c = server.join("C");
		server.damage(b, 20);
		c.teleport(new Location(nether, 5, 70, 5));
		c.setHealth(3);
		// This needs a uhc folder in the working directory; the marker vanishing shows /restart
		// deleted the world's files.
		new File("uhc/marker").createNewFile();
		a.chat("/restart");
		// Dead B is no longer online.
		assertNull(Bukkit.getPlayer("B"));
		assertFalse(new File("uhc/marker").exists());
		// Server.createWorld returns a world still loaded under that name, and Server.unloadWorld
		// refuses while a world holds players. A new object therefore means the old uhc world was
		// emptied and unloaded first.
		assertNotSame(uhc, Bukkit.getWorld("uhc"));
		assertEquals(Material.STAINED_GLASS, type(Bukkit.getWorld("uhc"), 0, 110, 0));
		for (Player player : Arrays.asList(a, c)) {
			// C, moved from the nether at 3 health, ends up at the uhc spawn with full health,
			// like A.
			assertEquals("uhc 0.0,112.0,0.0", player.getLocation().toString());
			assertEquals(20, player.getHealth(), 0);
			assertSame(uhcTaupe.board.sc, player.getScoreboard());
		}
	}

	@Test
	public void generateWorldRunsOnTheNextTickAfterRestart() {
		Player a = server.join("A");
		a.chat("/restart");
		World remade = Bukkit.getWorld("uhc");
		assertFalse(a.received.stream().anyMatch(line -> line.endsWith("% of generation")));
		// Server.schedule waits at least one tick even for a zero delay, so no progress lines
		// appear before this tick.
		tick(1);
		assertEquals(2 * 188, a.received.stream().filter(line -> line.endsWith("% of generation")).count());
		// 35344 is 188 squared, so this line reads about 0.53 percent.
		assertTrue(a.received.contains(188 / 35344.0 * 100 + "% of generation"));
		// Generation does not replace the uhc world that /restart made.
		assertSame(remade, Bukkit.getWorld("uhc"));
	}

	@Test
	public void isInCoversTheBoxUpToY114() {
		PluginListener listener = new PluginListener();
		// Inclusive bounds: x and z from -10 to 10, y from 110 to 114.
		assertTrue(listener.isIn(uhc.getBlockAt(new Location(uhc, -10, 110, 10))));
		assertTrue(listener.isIn(uhc.getBlockAt(new Location(uhc, 10, 114, -10))));
		assertFalse(listener.isIn(uhc.getBlockAt(new Location(uhc, 0, 115, 0))));
		assertFalse(listener.isIn(uhc.getBlockAt(new Location(uhc, 0, 109, 0))));
		assertFalse(listener.isIn(uhc.getBlockAt(new Location(uhc, 11, 112, 0))));
		assertFalse(listener.isIn(uhc.getBlockAt(new Location(uhc, 0, 112, -11))));
	}

	@Test
	public void isGoodRefusesBeachesOceansAndPointsInRange() {
		game g = new game();
		Location next = new Location(uhc, 0, 60, 0);
		List<Location> none = new ArrayList<Location>();
		for (Biome biome : Arrays.asList(Biome.OCEAN, Biome.DEEP_OCEAN, Biome.BEACHES)) {
			assertFalse(g.isGood(300, next, none, blockOf(biome)));
		}
		Block land = blockOf(Biome.PLAINS);
		assertTrue(g.isGood(300, next, none, land));
		// One earlier pick exactly 300 away refuses the spot.
		assertFalse(g.isGood(300, next, Arrays.asList(new Location(uhc, 0, 60, 300)), land));
	}

	@Test
	public void noWinnerBeforeTheGameRuns() {
		Player a = server.join("A");
		Player b = server.join("B");
		server.damage(b, 20);
		// B's death leaves A as the only survivor, yet no title is sent before the game runs.
		assertFalse(a.received.stream().anyMatch(line -> line.startsWith("title: ")));
	}

	@Test
	public void headsFillSlots9To16ThenFrom27To35() {
		List<Player> players = new ArrayList<Player>();
		for (int i = 0; i < 19; i++) {
			players.add(server.join("P" + i));
		}
		Player spectator = players.get(18);
		spectator.setGameMode(GameMode.SPECTATOR);
		// Called directly, so no /start or tick is needed.
		uhcTaupe.specTp.update();
		for (int i = 0; i < 8; i++) {
			// P0 to P7 fill slots 9 to 16, and slot 17 stays empty.
			assertEquals("P" + i, owner(spectator, 9 + i));
		}
		assertNull(spectator.getInventory().getItem(17));
		// The heads resume at slot 27 with P8 and reach P16 at slot 35, nine heads in slots 27 to
		// 35.
		assertEquals("P8", owner(spectator, 27));
		assertEquals("P16", owner(spectator, 35));
	}
}
