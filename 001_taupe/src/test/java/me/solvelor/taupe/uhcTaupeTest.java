/*
 * Drives the uhcTaupe plug-in through the Server class in a single world, "world". Each test gets
 * a fresh Server, whose load reads plugin.yml and enables the plug-in. The test then joins
 * players, types commands as chat, deals damage and advances ticks, and checks the chat lines,
 * sidebar lines, blocks and locations that result. Timing checks move uhcTaupe.board.startDate
 * back instead of waiting. The last checks call game's inRange and isGood directly.
 */
package me.solvelor.taupe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job through the plug-in as the stand-in server loads it, then the rules they rest on.
 */
public class uhcTaupeTest {

	/**
	 * The Server constructor makes itself the server Bukkit forwards to and creates "world". JUnit
	 * builds a new test object for each test, so every test starts with its own server.
	 */
	Server server = new Server();
	World world;

	@Before
	public void enable() throws Exception {
		// Reads plugin.yml, registers each command with its usage and enables the main class; the
		// tests then check what enabling left behind.
		server.load();
		// The worlds map keeps creation order, so index 0 is always the "world" the Server
		// constructor made.
		world = Bukkit.getWorlds().get(0);
	}

	/**
	 * The sidebar's text lines, compared whole against lists such as ["2 joueurs", "01:02:05"].
	 */
	List<String> sidebar(Player player) {
		return player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).lines();
	}

	/**
	 * Each server tick runs every scheduled task that has fallen due, so tick(20) is one second of
	 * game time.
	 */
	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	/**
	 * Steps east along z = 0 at y 60, 64 blocks at a time, with no upper bound, so it returns only
	 * once the biome turns up.
	 */
	Block blockOf(Biome biome) {
		for (int x = 0;; x += 64) {
			Block block = world.getBlockAt(new Location(world, x, 60, 0));
			if (block.getBiome() == biome) {
				return block;
			}
		}
	}

	@Test
	public void enableBuildsTheSpawnBoxInTheFirstWorld() {
		// A 21 by 21 box: a glass floor at y 110, panes on the outer ring only for y 111 to 114,
		// and air inside.
		for (int x = -10; x <= 10; x++) {
			for (int z = -10; z <= 10; z++) {
				assertEquals(Material.STAINED_GLASS, world.getBlockAt(new Location(world, x, 110, z)).getType());
				boolean edge = x == -10 || x == 10 || z == -10 || z == 10;
				for (int y = 111; y <= 114; y++) {
					assertEquals(edge ? Material.STAINED_GLASS_PANE : Material.AIR, world.getBlockAt(new Location(world, x, y, z)).getType());
				}
			}
		}
		assertEquals("world 0.0,112.0,0.0", world.getSpawnLocation().toString());
		// 3000 wide, so the spread checked later must stay within ±1500 of the centre.
		assertEquals(3000, world.getWorldBorder().getSize(), 0);
		assertEquals("false", world.getGameRuleValue("naturalRegeneration"));
		assertTrue(server.console.contains("[uhcTaupe] plugin demarree!"));
	}

	@Test
	public void joinWelcomesAndCountsThePlayer() {
		Player a = server.join("A");
		Player b = server.join("B");
		// Server.join fires the join event before B is on the online list, so a broadcast made
		// during it would miss B; the welcome must be sent to B directly.
		assertEquals(Arrays.asList("Bienvenue a Kill The Taupe!"), b.received);
		assertEquals("UHC", a.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		// The count already includes B, although Server.join adds B to the online list only after
		// the join event.
		assertEquals(Arrays.asList("2 joueurs"), sidebar(a));
		assertSame(a.getScoreboard(), b.getScoreboard());
	}

	@Test
	public void startSpreadsThePlayersAndAnnouncesTheEndOfGrace() {
		Player a = server.join("A");
		Player b = server.join("B");
		// Mode uhc with flag 0, which the usage text gives as "no team".
		a.chat("/start uhc 0");
		assertTrue(b.received.containsAll(Arrays.asList("Preparing map", "Teleporting A", "Teleporting B")));
		for (Player player : Arrays.asList(a, b)) {
			Location at = player.getLocation();
			assertEquals(110, at.getY(), 0);
			assertTrue(Math.abs(at.getX()) <= 1500 && Math.abs(at.getZ()) <= 1500);
			Biome biome = world.getBlockAt(new Location(world, at.getX(), 60, at.getZ())).getBiome();
			assertFalse(Arrays.asList(Biome.OCEAN, Biome.DEEP_OCEAN, Biome.BEACH).contains(biome));
		}
		// More than 300 apart across x and z, the same distance passed to isGood below.
		assertTrue(Math.hypot(a.getLocation().getX() - b.getLocation().getX(), a.getLocation().getZ() - b.getLocation().getZ()) > 300);
		// A gets BLACK and B gets DARK_BLUE, the first two ChatColor values, in join order.
		assertEquals(ChatColor.BLACK + "A", a.getPlayerListName());
		assertEquals(ChatColor.DARK_BLUE + "B", b.getPlayerListName());
		// Grace ends on tick 200, ten seconds at 20 ticks a second: nothing has arrived by tick
		// 199, and the message arrives on the next tick.
		tick(199);
		assertFalse(a.received.contains("Now taking damage!"));
		tick(1);
		assertTrue(a.received.contains("Now taking damage!"));
	}

	@Test
	public void startWithWrongArgumentsSendsTheUsageAndStartsNothingUntilTheConsoleStarts() {
		Player a = server.join("A");
		a.chat("/start");
		a.chat("/start foo 0");
		a.chat("/start taupe 5");
		// All three forms fail: no arguments, an unknown mode, and a team flag of 5.
		assertEquals(3, Collections.frequency(a.received, "usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)"));
		// The damage still lands (20 down to 15), so none of the failed starts began a grace
		// period.
		server.damage(a, 5);
		assertEquals(15, a.getHealth(), 0);
		// The console sender's replies go to Server.print, not to a player.
		server.dispatchCommand(server.getConsoleSender(), "start uhc 0");
		assertTrue(a.received.contains("Teleporting A"));
	}

	@Test
	public void timerShowsTheAliveCountAboveTheTimeEvery20Ticks() {
		Player a = server.join("A");
		server.join("B");
		a.chat("/start uhc 0");
		// 3725 s is 1 h 2 min 5 s, so the timer's first run, on the first tick after /start, shows
		// 01:02:05.
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 3725000);
		tick(1);
		assertEquals(Arrays.asList("2 joueurs", "01:02:05"), sidebar(a));
		// The next run is due 20 ticks after the first. At 19 more ticks the old time is still
		// shown even though startDate has moved; the 20th tick redraws it as 01:02:06.
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 3726000);
		tick(19);
		assertEquals(Arrays.asList("2 joueurs", "01:02:05"), sidebar(a));
		tick(1);
		assertEquals(Arrays.asList("2 joueurs", "01:02:06"), sidebar(a));
	}

	@Test
	public void deathStrikesLightningAndMakesTheDeadASpectator() {
		Player a = server.join("A");
		Player b = server.join("B");
		server.damage(a, 20);
		// One death with two players online logs two lightning effects in "world".
		assertEquals(2, server.console.stream().filter(line -> line.startsWith("lightning effect at world")).count());
		// Server.damage broadcasts getDeathMessage after the event, so this text has replaced the
		// default "A died".
		assertTrue(b.received.contains("A est mort. cause : d\u00e9c\u00e9s"));
		assertEquals(GameMode.SPECTATOR, a.getGameMode());
		// No tick has run, so the lower count was redrawn by the death itself and not by the
		// timer.
		assertEquals(Arrays.asList("1 joueurs"), sidebar(b));
	}

	@Test
	public void damageIsCancelledForTenSecondsAfterStart() {
		Player a = server.join("A");
		// Before any /start, damage lands: 20 down to 15.
		server.damage(a, 5);
		assertEquals(15, a.getHealth(), 0);
		a.chat("/start uhc 0");
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 9500);
		server.damage(a, 5);
		assertEquals(15, a.getHealth(), 0);
		// At a full 10 000 ms damage lands, while 9 500 ms was still cancelled.
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 10000);
		server.damage(a, 5);
		assertEquals(10, a.getHealth(), 0);
	}

	@Test
	public void inRangeLeavesYOutAndCountsTheRangeItselfIn() {
		game g = new game();
		Location origin = new Location(world, 0, 0, 0);
		// Only x and z count: (-3, -4) is exactly 5 away and lies in range despite y 200, while
		// (-3, -5) is about 5.83 away and lies outside.
		assertTrue(g.inRange(5, origin, new Location(world, -3, 200, -4)));
		assertFalse(g.inRange(5, origin, new Location(world, -3, 0, -5)));
	}

	@Test
	public void isGoodRefusesWaterAndShoreAndPointsInRangeOfEarlierPicks() {
		game g = new game();
		Location next = new Location(world, 0, 60, 0);
		List<Location> none = new ArrayList<Location>();
		for (Biome biome : Arrays.asList(Biome.OCEAN, Biome.DEEP_OCEAN, Biome.BEACH)) {
			assertFalse(g.isGood(300, next, none, blockOf(biome)));
		}
		Block land = blockOf(Biome.PLAINS);
		assertTrue(g.isGood(300, next, none, land));
		// One earlier pick at exactly 300 away, (0, -300), refuses the spot even though the other
		// pick is 1000 away.
		assertFalse(g.isGood(300, next, Arrays.asList(new Location(world, 1000, 60, 0), new Location(world, 0, 60, -300)), land));
		// 301 away is accepted, so a distance of 300 itself counts as in range.
		assertTrue(g.isGood(300, next, Arrays.asList(new Location(world, 301, 60, 0)), land));
	}

	@Test
	public void timerStopsWhenNobodyIsAliveOnlyOnceItHasRunAndANewStartRunsItAgain() {
		Player a = server.join("A");
		Player b = server.join("B");
		a.chat("/start uhc 0");
		uhcTaupe.board.startDate = new Date(System.currentTimeMillis() - 10000);
		server.damage(a, 20);
		server.damage(b, 20);
		// Nobody is alive, but the first run still draws both the count and the time (10 s back
		// gives 00:00:10).
		tick(1);
		assertEquals(Arrays.asList("0 joueurs", "00:00:10"), sidebar(a));
		server.respawn(a);
		server.respawn(b);
		server.damage(a, 20);
		// The runs at ticks 21 and 41 find nobody alive: the time line goes and board.start drops
		// to 0.
		tick(40);
		assertEquals(Arrays.asList("0 joueurs"), sidebar(a));
		assertEquals(0, uhcTaupe.board.start);
		// Server.schedule throws for a task it has scheduled before, so a start that runs the
		// timer again here cannot reuse the stopped runnable.
		a.chat("/start uhc 0");
		tick(1);
		assertEquals(2, sidebar(b).size());
	}
}
