/*
 * Builds the soundboard's fixed catalogue in memory: the constructor creates one Gallery named by
 * the caller with a fixed drawable, then init calls thirteen album builders in turn. Each builder
 * creates an Album from a cover drawable, a title and a subtitle string, adds Song entries pairing
 * a display label with a raw audio resource id, and finally adds the album to the shared gallery
 * field. That field is the only state, and it must be assigned before any builder runs. Callers
 * read the finished gallery through getCollection.
 */
package fr.drateria.dul.j.android.nes_soundboard;

import fr.drateria.dul.j.android.soundboard.Album;
import fr.drateria.dul.j.android.soundboard.Gallery;
import fr.drateria.dul.j.android.soundboard.Song;

public class NESSongs {

	/**
	 * Shared target of every album builder; it is null only until the constructor assigns it, and
	 * nothing in this class reassigns it afterwards.
	 */
	private Gallery collection=null;

	/**
	 * The gallery name comes from the caller. The assignment must come before init: reversing the
	 * two lines would make the first builder call add on a null field and throw
	 * NullPointerException.
	 */
	public NESSongs(String galleryName) {
		collection=new Gallery(galleryName,R.drawable.nes);
		init();
	}

	/**
	 * Hands back the field itself rather than a copy, so every caller gets the same gallery
	 * instance that the builders filled.
	 */
	public Gallery getCollection(){
		return collection;
	}
	/**
	 * The order of these calls sets the order in which albums are passed to the gallery's add. A
	 * new album needs its own builder method plus a call here, or it never reaches the gallery.
	 */
	private void init() {
		dk();
		dr_mario();
		kirby();
		loz();
		loz_aol();
		metroid();
		mm2();
		pacman();
		smb();
		smb2();
		smb3();
		tetris();
		tmnt();
	}

	/**
	 * Each builder is public and only appends; calling one again from outside passes the gallery a
	 * second album with the same songs, because nothing here checks for duplicates.
	 */
	public void dk() {
		Album  dk=new Album(R.drawable.dk, "Donkey Kong","NES (1986)");
		// Songs reach the album's add in source order. The second argument is a generated raw
		// resource id, so each audio file must exist under res/raw or this line fails to compile.
		dk.add(new Song("Die",R.raw.dk_die));
		dk.add(new Song("Game Start",R.raw.dk_game_start));
		dk.add(new Song("Hammer",R.raw.dk_hammer));
		dk.add(new Song("Intro",R.raw.dk_intro));
		dk.add(new Song("Level 1",R.raw.dk_level_1));
		dk.add(new Song("Level 3",R.raw.dk_level_3));
		dk.add(new Song("Stage Start",R.raw.dk_stage_start));
		// The album is added last, after all its songs, so the gallery receives it already filled.
		collection.add(dk);		
	}
	
	public void dr_mario() {
		Album  dr_mario=new Album(R.drawable.dr_mario, "Dr. Mario","NES (1990)");
		dr_mario.add(new Song("Chill", R.raw.dm_chill));
		dr_mario.add(new Song("Cine", R.raw.dm_cine));
		dr_mario.add(new Song("Dr. Mario", R.raw.dm_dr_mario));
		dr_mario.add(new Song("Fever", R.raw.dm_fever));
		dr_mario.add(new Song("Options", R.raw.dm_options));
		dr_mario.add(new Song("Tune", R.raw.dm_tune));
		collection.add(dr_mario);		
	}
	
	public void kirby() {
		Album  kirby=new Album(R.drawable.kirby, "Kirby","NES (1993)");
		kirby.add(new Song("Adventure Cranegame",R.raw.kirby_adventure_cranegame));
		kirby.add(new Song("Airship",R.raw.kirby_airship));
		kirby.add(new Song("Arena",R.raw.kirby_arena));
		kirby.add(new Song("Boss",R.raw.kirby_boss));
		kirby.add(new Song("Butter Building",R.raw.kirby_butter_building));
		kirby.add(new Song("Ending",R.raw.kirby_ending ));
		kirby.add(new Song("Final Boss",R.raw.kirby_final_boss));
		kirby.add(new Song("Forest",R.raw.kirby_forest));
		kirby.add(new Song("Grape Garden",R.raw.kirby_grape_garden));
		kirby.add(new Song("Icecreams",R.raw.kirby_icecreams));
		kirby.add(new Song("Orange Ocean",R.raw.kirby_orange_ocean));
		kirby.add(new Song("Rainbow Resort",R.raw.kirby_rainbow_resort));
		kirby.add(new Song("Windscene",R.raw.kirby_windscene));
		collection.add(kirby);
	}
	
	public void loz() {
		Album  loz=new Album(R.drawable.loz, "The Legend of Zelda","NES (1986)");
		loz.add(new Song("Dungeon",R.raw.loz_dungeon));
		loz.add(new Song("Ending",R.raw.loz_ending ));
		loz.add(new Song("Game Over",R.raw.loz_game_over));
		loz.add(new Song("Ganon",R.raw.loz_ganon));
		loz.add(new Song("Level 9",R.raw.loz_level_9));
		loz.add(new Song("Overworld",R.raw.loz_overworld));
		loz.add(new Song("Title",R.raw.loz_title));
		loz.add(new Song("Triforce",R.raw.loz_triforce ));
		collection.add(loz);
	}
	
	public void loz_aol() {
		Album  loz_aol=new Album(R.drawable.loz_aol, "The Legend of Zelda: Adventure of Link","NES (1988)");
		loz_aol.add(new Song("Boss",R.raw.loz_aol_boss));
		loz_aol.add(new Song("Cave",R.raw.loz_aol_cave));
		loz_aol.add(new Song("House",R.raw.loz_aol_house ));
		loz_aol.add(new Song("Last Temple",R.raw.loz_aol_last_temple));
		loz_aol.add(new Song("Overworld",R.raw.loz_aol_overworld));
		loz_aol.add(new Song("Temple",R.raw.loz_aol_temple ));
		loz_aol.add(new Song("Title",R.raw.loz_aol_title));
		loz_aol.add(new Song("Town",R.raw.loz_aol_town ));
		collection.add(loz_aol);
	}
	
	public void metroid() {
		Album  metroid=new Album(R.drawable.metroid, "Metroid","NES (1986)");
		metroid.add(new Song("Begin",R.raw.metroid_begin));
		metroid.add(new Song("Brinstar",R.raw.metroid_brinstar));
		metroid.add(new Song("Catacombs",R.raw.metroid_catacombs));
		metroid.add(new Song("Deep Wilderness",R.raw.metroid_deep_wilderness));
		metroid.add(new Song("End",R.raw.metroid_end));
		metroid.add(new Song("Gran Mountain",R.raw.metroid_gran_mountain));
		metroid.add(new Song("Item",R.raw.metroid_item));
		metroid.add(new Song("Norfair",R.raw.metroid_norfair));
		metroid.add(new Song("Overworld",R.raw.metroid_overworld));
		metroid.add(new Song("Rygar",R.raw.metroid_rygar));
		metroid.add(new Song("Rygar 2",R.raw.metroid_rygar_2));
		metroid.add(new Song("Rygscar",R.raw.metroid_rygscar));
		metroid.add(new Song("Secret",R.raw.metroid_secret));
		metroid.add(new Song("Title",R.raw.metroid_title));
		metroid.add(new Song("Wise Man",R.raw.metroid_wise_man));
		metroid.add(new Song("World Theme",R.raw.metroid_world_theme));
		collection.add(metroid);
	}
	
	public void mm2() {
		Album  mm2=new Album(R.drawable.mm2, "Megaman 2","NES (1988)");
		// In this album the displayed labels and the raw resource names differ, because the ids
		// use short forms. Searching for a label will not find its audio file.
		mm2.add(new Song("Airman",R.raw.mm2_air));
		mm2.add(new Song("Boss",R.raw.mm2_boss));
		mm2.add(new Song("Bubbleman",R.raw.mm2_bubble));
		mm2.add(new Song("Crashman",R.raw.mm2_crash));
		mm2.add(new Song("End",R.raw.mm2_end));
		mm2.add(new Song("Flashman",R.raw.mm2_flash));
		mm2.add(new Song("Heatman",R.raw.mm2_heat));
		mm2.add(new Song("Metalman",R.raw.mm2_metal));
		mm2.add(new Song("Password",R.raw.mm2_password));
		mm2.add(new Song("Quickman",R.raw.mm2_quick));
		mm2.add(new Song("Select",R.raw.mm2_select));
		mm2.add(new Song("Title",R.raw.mm2_title));
		mm2.add(new Song("Willy Map",R.raw.mm2_willy_map));
		mm2.add(new Song("Wily",R.raw.mm2_wily));
		mm2.add(new Song("Willy 2",R.raw.mm2_willy_2));
		mm2.add(new Song("Woodman",R.raw.mm2_wood));
		collection.add(mm2);
	}
	
	/**
	 * A one-song album whose raw resource name has no per-song suffix, unlike the other albums.
	 */
	public void pacman() {
		Album  pacman=new Album(R.drawable.pacman, "Pacman","NES (1984)");
		pacman.add(new Song("Theme",R.raw.pacman));
		collection.add(pacman);
	}
	
	public void smb() {
		Album  smb=new Album(R.drawable.smb, "Super Mario Bros","NES (1985)");
		smb.add(new Song("1 up",R.raw.smb_1up));
		smb.add(new Song("Castle",R.raw.smb_castle));
		smb.add(new Song("Cave",R.raw.smb_cave));
		smb.add(new Song("Death",R.raw.smb_death));
		smb.add(new Song("End",R.raw.smb_end));
		smb.add(new Song("Flag",R.raw.smb_flag));
		smb.add(new Song("Game Over",R.raw.smb_game_over));
		smb.add(new Song("Stage Clear",R.raw.smb_stage_clear));
		smb.add(new Song("Star",R.raw.smb_star));
		smb.add(new Song("Theme",R.raw.smb_theme));
		smb.add(new Song("Time Warning",R.raw.smb_time_warning));
		smb.add(new Song("Underwater",R.raw.smb_underwater));		
		collection.add(smb);
	}

	public void smb2() {
		Album  smb2=new Album(R.drawable.smb2, "Super Mario Bros 2","NES (1988)");
		smb2.add(new Song("Beat Boss",R.raw.smb2_beat_boss));
		smb2.add(new Song("Bonus",R.raw.smb2_bonus));
		smb2.add(new Song("Boss",R.raw.smb2_boss));
		smb2.add(new Song("End",R.raw.smb2_end));
		smb2.add(new Song("Fanfare",R.raw.smb2_fanfare));
		smb2.add(new Song("Game Over",R.raw.smb2_game_over));
		smb2.add(new Song("Miss",R.raw.smb2_miss));
		smb2.add(new Song("Select Character",R.raw.smb2_select_character));
		smb2.add(new Song("Theme",R.raw.smb2_theme));
		smb2.add(new Song("Title",R.raw.smb2_title));
		smb2.add(new Song("Underground",R.raw.smb2_underground));
		smb2.add(new Song("Wart",R.raw.smb2_wart));
		collection.add(smb2);
	}
	
	
	
	/**
	 * The largest album, with twenty-five songs. It follows the same pattern, so adding or
	 * removing a track touches only one line.
	 */
	public void smb3() {
		Album  smb3=new Album(R.drawable.smb3, "Super Mario Bros 3","NES (1988)");
		smb3.add(new Song("Airship",R.raw.smb3_airship));
		smb3.add(new Song("Bowser",R.raw.smb3_bowser));
		smb3.add(new Song("End",R.raw.smb3_end));
		smb3.add(new Song("Fortress",R.raw.smb3_fortress));
		smb3.add(new Song("Game Over",R.raw.smb3_game_over));
		smb3.add(new Song("Hammer Brothers",R.raw.smb3_hammer_brothers));
		smb3.add(new Song("King",R.raw.smb3_king));
		smb3.add(new Song("Mini Boss",R.raw.smb3_mini_boss));
		smb3.add(new Song("Mini Game",R.raw.smb3_mini_game));
		smb3.add(new Song("Music Box",R.raw.smb3_music_box));
		smb3.add(new Song("Overworld",R.raw.smb3_overworld));
		smb3.add(new Song("Overworld 2",R.raw.smb3_overworld_2));
		smb3.add(new Song("Toad",R.raw.smb3_toad));
		smb3.add(new Song("Underground",R.raw.smb3_underground));
		smb3.add(new Song("Underwater",R.raw.smb3_underwater));
		smb3.add(new Song("Warpzone",R.raw.smb3_warpzone));
		smb3.add(new Song("Win",R.raw.smb3_win));
		smb3.add(new Song("World 1",R.raw.smb3_world_1));
		smb3.add(new Song("World 2",R.raw.smb3_world_2));
		smb3.add(new Song("World 3",R.raw.smb3_world_3));
		smb3.add(new Song("World 4",R.raw.smb3_world_4));
		smb3.add(new Song("World 5",R.raw.smb3_world_5));
		smb3.add(new Song("World 6",R.raw.smb3_world_6));
		smb3.add(new Song("World 7",R.raw.smb3_world_7));
		smb3.add(new Song("World 8",R.raw.smb3_world_8));
		collection.add(smb3);
	}
	
	
	
	/**
	 * The song labels here are digit strings, not numeric values.
	 */
	public void tetris() {
		Album  tetris=new Album(R.drawable.tetris, "Tetris","NES (1988)");
		tetris.add(new Song("1",R.raw.tetris_1));
		tetris.add(new Song("2",R.raw.tetris_2));
		tetris.add(new Song("3",R.raw.tetris_3));
		collection.add(tetris);
	}
	
	/**
	 * Built last because init calls it last; once it returns, the gallery holds all thirteen
	 * albums.
	 */
	public void tmnt() {
		Album  tmnt=new Album(R.drawable.tmnt, "Teenage Mutant Ninja Turtles","NES (1989)");
		tmnt.add(new Song("Boss",R.raw.tmnt_boss));
		tmnt.add(new Song("Boss 2",R.raw.tmnt_boss_2));
		tmnt.add(new Song("Dam",R.raw.tmnt_dam));
		tmnt.add(new Song("Die",R.raw.tmnt_die));
		tmnt.add(new Song("Hurry",R.raw.tmnt_hurry));
		tmnt.add(new Song("Overworld",R.raw.tmnt_overworld));
		tmnt.add(new Song("Sewers",R.raw.tmnt_sewers));
		tmnt.add(new Song("Side Scroller Theme",R.raw.tmnt_side_scroller_theme));
		tmnt.add(new Song("Title",R.raw.tmnt_title));
		tmnt.add(new Song("Underwater",R.raw.tmnt_underwater));
		collection.add(tmnt);
	}
	
}
