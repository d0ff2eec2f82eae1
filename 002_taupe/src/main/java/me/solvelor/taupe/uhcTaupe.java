/*
 * Runs an ultra-hardcore style game on a Bukkit server across two worlds, "uhc" and "uhc_nether".
 * On enable it creates both worlds, builds a glass spawn box, sets world borders and registers the
 * listener, scoreboard and spectator helpers. The /start, /limit and /restart commands drive a
 * game through game, boardManager and the world borders. The static fields let other classes reach
 * the plugin instance and the current scoreboard.
 */
package me.solvelor.taupe;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class uhcTaupe extends JavaPlugin implements CommandExecutor {
	game Game;
	/**
	 * Replaced with a new instance on every valid /start, so readers must fetch it each time
	 * rather than keep a reference.
	 */
	public static boardManager board;
	/**
	 * Stays null until onEnable runs, and is set before the spectator and board helpers are built.
	 */
	public static uhcTaupe me;
	public static specatorTeleportation specTp;
	//delete file recusivly
	public boolean delete(File file){
		// Children are deleted depth-first because File.delete cannot remove a directory that
		// still has entries. The first failure returns false and leaves the remaining files in
		// place.
		if (file.isDirectory()) {
		    for (File subfile : file.listFiles()) {
		        if(!delete(subfile)){
		        	return false;
		        }
		    }
		}
		 if(!file.delete()){
			 return false;
		 }

		return true;
	}
	// runTask repeated every period ticks when repeat is 0, run once otherwise
	public void runTask(BukkitRunnable task, int period,int repeat){
		// A repeat of 0 starts a timer with no delay that fires every period ticks. Any other
		// value runs the task once on the next tick and ignores period; /restart uses this with
		// 0,1.
		if(repeat==0){
			task.runTaskTimer(this, 0, period);
		}else{
			task.runTask(this);
		}
	}
	//broadcast message after a delay in ticks
	public void Broadcast(String message, int when){
		BukkitRunnable task = new Broadcast(message);
		// The delay is in server ticks, and 20 ticks is about one second.
		task.runTaskLater(this, when);
	}
	public void tpPlayerToWorld(String name,String from){
		// Every player in world from is sent to the spawn of world name. A failed teleport is only
		// logged.
		List<Player> pLi = Bukkit.getWorld(from).getPlayers();
		World to = Bukkit.getWorld(name);
		for(int i=0;i<pLi.size();i++){
			System.out.println("tp : "+pLi.get(i).getDisplayName());
			if(!pLi.get(i).teleport(to.getSpawnLocation())){
				System.out.println("tp : error");
			}
		}
	}
	//create world Synchronously
	public void createWorld(String name, Environment type){
		WorldCreator creator = new WorldCreator(name);
		creator.generateStructures(true);
		creator.type(WorldType.NORMAL);
		creator.environment(type);
		World newW = Bukkit.getServer().createWorld(creator);
		// Each new world starts at time 3500 with PvP disabled.
		newW.setTime(3500);
		newW.setPVP(false);
	}
	//generate the spawn
	public void generateHome(){
		World world = Bukkit.getWorld("uhc");
		Location homeLocation = new Location(world,-10,110,-10);
		int x=-10;
		int y=110;
		int z=-10;
		Bukkit.broadcastMessage("generating world, you may have some lag");
		// The spawn sits at y=112, which is inside the box built below and two blocks above its
		// floor at y=110.
		world.setSpawnLocation(0, 112, 0);
		world.setGameRuleValue("naturalRegeneration", "false");
		WorldBorder border =	world.getWorldBorder();
		border.setCenter(0, 0);
		// The overworld border is 3000 blocks wide, 1500 each way from the origin. The nether's
		// 375 is 3000/8, matching the nether's 1:8 coordinate scale.
		border.setSize(3000);
		
		world = Bukkit.getWorld("uhc_nether");
		border=world.getWorldBorder();
		border.setCenter(0, 0);
		border.setSize(375);
		world.setGameRuleValue("naturalRegeneration", "false");
		
		
		// Walks y 110..114, then z and x -10..10, resetting x after each row and z after each
		// layer. A trace: x=10,y=112 gives a pane; x=0,z=0,y=110 gives glass; x=0,z=0,y=111
		// matches no branch and is left as it was.
		while(y<115){
			homeLocation.setY(y);
			while(z<=10){
				homeLocation.setZ(z);
				while(x<=10){
					homeLocation.setX(x);
					Block bloc = homeLocation.getBlock();
					if((x==10 || x==-10) && y!=110){
						bloc.setType(Material.STAINED_GLASS_PANE);
					}
					else if((z==10 || z==-10) && y!=110){
						bloc.setType(Material.STAINED_GLASS_PANE);
					}
					else if((x==10 || x==-10) && y==110){
						bloc.setType(Material.STAINED_GLASS);
					}
					else if((z==10 || z==-10) && y==110){
						bloc.setType(Material.STAINED_GLASS);
					}
					else if((y==110)){
						bloc.setType(Material.STAINED_GLASS);
					}
					x++;
				}
				x=-10;
				z++;
			}
			y++;
			z=-10;
		}
		
	}
	@Override
	public void onEnable(){
		// Both worlds must exist before generateHome, which looks them up by name.
		createWorld("uhc",Environment.NORMAL);
		createWorld("uhc_nether",Environment.NETHER);
		uhcTaupe.me = this;
		specTp = new specatorTeleportation();
		specTp.create();

		board = new boardManager();
		Listener listener = new PluginListener();
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(listener, this);

		Game = new game();
		try {
		    // A failure to start Metrics is only logged, and startup continues.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
			getLogger().info(e.getMessage());
		}
		generateHome();
		getLogger().info("plugin demarree!");

		
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	  if(label.equalsIgnoreCase("start")){
		  // The pattern allows only "uhc" or "taupe" in any case, followed by exactly "0" or "1".
		  if(args.length == 2 && args[0].matches("(?i)uhc|taupe") && args[1].matches("[01]")){
			  // A task is scheduled only once, so each game stops the last board and shows a fresh one.
			  if(board.start==1){
				  board.cancel();
			  }
			  board = new boardManager();
			  board.updatePlayer(0);
			  board.start();
			 
			  Bukkit.broadcastMessage("You are now invincible for 30seconde, good luck!");
			  if(args[0].equalsIgnoreCase("uhc")){
				  if(args[1].equalsIgnoreCase("0")){
					  // launchGame takes the mode as 0 for uhc or 1 for taupe, then the team flag
					  // from the second argument.
					  Game.launchGame(0,0,this);
				  }else if(args[1].equalsIgnoreCase("1")){
					  Game.launchGame(0,1,this);
				  }else{
					  sender.sendMessage("usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)");
				  }
			  }else if(args[0].equalsIgnoreCase("taupe")){
				  if(args[1].equalsIgnoreCase("0")){
					  Game.launchGame(1,0,this);
				  }else if(args[1].equalsIgnoreCase("1")){
					  Game.launchGame(1,1,this);
				  }
			  }else{
				  sender.sendMessage("usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)");
			  }
		  }else{
			  sender.sendMessage("usage : /test <uhc/taupe> <0/1> (0 = no team, 1 = team)");
		  }
		  return true;
	  }else if(label.equalsIgnoreCase("limit")){
		  // Anything but a plain integer gets the usage line.
		  if(args.length==1 && args[0].matches("-?\\d{1,9}")){
			  int size =Integer.parseInt(args[0]);
			  // The argument is the distance from 0, and the border size is the full side. For
			  // example, /limit 500 gives 1000 in the overworld and 125 in the nether.
			  size=size*2;
			  Bukkit.getWorld("uhc").getWorldBorder().setSize(size);
			  Bukkit.getWorld("uhc_nether").getWorldBorder().setSize(size/8.0);
			  
			  return true;
		  }else{
			  sender.sendMessage("Usage : /limit <size> (size = number of block from 0, square Area : size*size");
			 
		  }
	  }
	  // An invalid /limit also ends up here, fails this check and returns false.
	  if(label.equalsIgnoreCase("restart") ){
		  Bukkit.broadcastMessage("Teleporting player to Lobby, start restarting UHC");
		  List<Player> playerList = Bukkit.getWorld("uhc").getPlayers();
		  for(int i=0;i<playerList.size();i++){	
				System.out.println(playerList.get(i).getDisplayName());
				// Players in uhc with zero health are kicked, while nether players are healed and
				// set to survival below.
				if(playerList.get(i).getHealth()<=0){
					playerList.get(i).kickPlayer("Sorry for the kick, it's for uhc not bugging!");
				}
			}
		  playerList = Bukkit.getWorld("uhc_nether").getPlayers();
		  for(int i=0;i<playerList.size();i++){	
				System.out.println(playerList.get(i).getDisplayName());
				playerList.get(i).setHealth(20);
				playerList.get(i).setGameMode(GameMode.SURVIVAL);
		  }
		  tpPlayerToWorld("world","uhc");
		  tpPlayerToWorld("world","uhc_nether");
		  Bukkit.broadcastMessage("Unloading UHC");
		  // Worlds are unloaded without saving before their folders are deleted. The folders are
		  // resolved by world name relative to the working directory.
		  Bukkit.unloadWorld("uhc", false);
		  Bukkit.unloadWorld("uhc_nether", false);
		  delete(new File("uhc"));
		  delete(new File("uhc_nether"));
		  Bukkit.broadcastMessage("Regenerating UHC");
		  // With repeat 1, each generateWorld task runs once on the next tick.
		  runTask(new generateWorld("uhc",Environment.NORMAL),0,1);
		  runTask(new generateWorld("uhc_nether",Environment.NETHER),0,1);
		  Bukkit.reload();
		  Bukkit.broadcastMessage("Teleporting player to UHC");
		  tpPlayerToWorld("uhc","world");
		  playerList = Bukkit.getWorld("uhc").getPlayers();
		  for(int i=0;i<playerList.size();i++){	
				System.out.println(playerList.get(i).getDisplayName());
				playerList.get(i).setHealth(20);
				playerList.get(i).setGameMode(GameMode.SURVIVAL);
				// Every player returned to uhc gets the scoreboard of the current board and an
				// empty inventory and equipment.
				playerList.get(i).setScoreboard(board.sc);
				playerList.get(i).getInventory().clear();
				playerList.get(i).getEquipment().clear();
				board.updatePlayer(1);
		  }
		  return true;
	  }
	  return false;
	}
	public uhcTaupe getPlugin(){
		return this;
	}
}
