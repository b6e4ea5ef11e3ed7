/*
 * Builds a fixed map of rectangular tile areas for a farming field, all offset from the tile of
 * the NPC named Tool Leprechaun, and turns parts of that map into ordered routes. drawMap must run
 * first: it fills every area field and array, and until it succeeds they stay null or hold null
 * entries. setPlots, setWalks and setEdges then take a mode, 0 for the western layout and 1 for
 * the central long layout, and return arrays for that layout. setPlots and setWalks apply the same
 * index order, so slot k of one pairs with slot k of the other. Any other mode gives null.
 */
package farming;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;

import java.util.regex.Pattern;

/**
 * The whole map lives in one instance's package-private fields and callers read them directly, so
 * a new instance starts with nothing built and must run drawMap again.
 */
public class TitheData {

	/**
	 * Two tiles wide and two tall, at x+15..16, y-17..-16 from the origin, just beyond the y-15
	 * edge row; set only by drawMap.
	 */
	Area southWaterArea = null;
	/**
	 * Covers x+13..15, y+13..14, so its lower row shares tiles with the y+13 edge strips over
	 * x+13..15 (centralLongEdgeAreas[1] and centralShortEdgeAreas[0]).
	 */
	Area northWaterArea = null;
	
	/**
	 * Covers x+6..7, y-14..-9, the lane beside the first four western plots in route order
	 * (westernPlotAreas 15, 11, 14, 10). That span includes all of walk areas 10, 11 and 14 and
	 * the x+7 column of walk area 15.
	 */
	Area westStartArea = null;
	/**
	 * Covers x+1..8, y-2..0, the band just south of the northern block. It overlaps
	 * startingWaterArea on x+1..3, y-2..-1 and exitArea on x+1..3.
	 */
	Area centralStartArea = null;

	/**
	 * Covers x-3..+3, y-2..0, which contains the whole of startingDoorArea (x-2..0, y-2..0) and
	 * the origin tile itself.
	 */
	Area exitArea = null;

	/**
	 * Looks up the live scene objects on each plot area of one layout and returns them in visit
	 * order. The lookups run at call time, so the result reflects the objects present then, and
	 * the call must come after drawMap has filled the plot arrays.
	 */
	GameObject[] setPlots(int mode) {
		// Stays null for any mode other than 0 or 1, so callers get null rather than an empty
		// array.
		GameObject val[] = null;
		// Western visit order: first the southern block row by row from y-14 northward,
		// alternating the x+8 and x+3 columns (15, 11, 14, 10, 13, 9, 12, 8). Next the x+3 column
		// of the northern block going north (3 to 0), then the x+8 column coming back south (4 to
		// 7). Last is the x+13 column of the southern block going south (16 to 19).
		if (mode == 0) {// Western
			// Twenty slots, one per westernPlotAreas entry, with each index used exactly once.
			val = new GameObject[20];
			// Each slot holds the first result of a query for scene objects inside that plot area
			// whose names match the pattern patch|seed|plant. If several objects match, the
			// query's result order decides which one is kept.
			val[0] = GameObjects.newQuery().within(westernPlotAreas[15])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[1] = GameObjects.newQuery().within(westernPlotAreas[11])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[2] = GameObjects.newQuery().within(westernPlotAreas[14])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[3] = GameObjects.newQuery().within(westernPlotAreas[10])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[4] = GameObjects.newQuery().within(westernPlotAreas[13])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[5] = GameObjects.newQuery().within(westernPlotAreas[9])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[6] = GameObjects.newQuery().within(westernPlotAreas[12])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[7] = GameObjects.newQuery().within(westernPlotAreas[8])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			// Slot 8 is the last plot of the southern zigzag. From here the route switches to the
			// northern block, starting at its y+1..3 row.
			val[8] = GameObjects.newQuery().within(westernPlotAreas[3])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[9] = GameObjects.newQuery().within(westernPlotAreas[2])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[10] = GameObjects.newQuery().within(westernPlotAreas[1])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[11] = GameObjects.newQuery().within(westernPlotAreas[0])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[12] = GameObjects.newQuery().within(westernPlotAreas[4])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[13] = GameObjects.newQuery().within(westernPlotAreas[5])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[14] = GameObjects.newQuery().within(westernPlotAreas[6])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[15] = GameObjects.newQuery().within(westernPlotAreas[7])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			// Slots 16 to 19 take the x+13 column of the southern block from y-3 down to y-14,
			// ending at the far south-east corner of the route.
			val[16] = GameObjects.newQuery().within(westernPlotAreas[16])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[17] = GameObjects.newQuery().within(westernPlotAreas[17])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[18] = GameObjects.newQuery().within(westernPlotAreas[18])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[19] = GameObjects.newQuery().within(westernPlotAreas[19])
					.names(Pattern.compile("patch|seed|plant")).results().first();
		}
		// Central long order: the x+13 column of the northern block going north (7 to 4), then the
		// x+8 column going south (0 to 3). After that comes the x+13 column of the southern block
		// going south (12 to 15), and finally the x+8 column coming back north (11 to 8).
		if (mode == 1) {// central long path
			// Sixteen slots, matching the sixteen centralLongPlotAreas.
			val = new GameObject[16];
			// Starts at the y+1..3 plot in the x+13 column, the plot next to the y-2..0 band that
			// centralStartArea covers.
			val[0] = GameObjects.newQuery().within(centralLongPlotAreas[7])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[1] = GameObjects.newQuery().within(centralLongPlotAreas[6])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[2] = GameObjects.newQuery().within(centralLongPlotAreas[5])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[3] = GameObjects.newQuery().within(centralLongPlotAreas[4])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			// After reaching y+10..12, the route crosses to the x+8 column on the same row and
			// walks back down.
			val[4] = GameObjects.newQuery().within(centralLongPlotAreas[0])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[5] = GameObjects.newQuery().within(centralLongPlotAreas[1])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[6] = GameObjects.newQuery().within(centralLongPlotAreas[2])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[7] = GameObjects.newQuery().within(centralLongPlotAreas[3])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			// The route jumps over the y-2..0 band to the southern block and resumes in the x+13
			// column.
			val[8] = GameObjects.newQuery().within(centralLongPlotAreas[12])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[9] = GameObjects.newQuery().within(centralLongPlotAreas[13])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[10] = GameObjects.newQuery().within(centralLongPlotAreas[14])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[11] = GameObjects.newQuery().within(centralLongPlotAreas[15])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			// The last four slots climb the x+8 column from y-14 back to y-3, so the route ends
			// next to the band where it crossed over.
			val[12] = GameObjects.newQuery().within(centralLongPlotAreas[11])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[13] = GameObjects.newQuery().within(centralLongPlotAreas[10])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[14] = GameObjects.newQuery().within(centralLongPlotAreas[9])
					.names(Pattern.compile("patch|seed|plant")).results().first();
			val[15] = GameObjects.newQuery().within(centralLongPlotAreas[8])
					.names(Pattern.compile("patch|seed|plant")).results().first();
		}
		// A slot is null when its query finds nothing, so callers have to check each entry before
		// using it.
		return val;
	}
	
	/**
	 * Returns the standing lanes for one layout using exactly the permutation of setPlots, so
	 * walks[k] is the lane beside plots[k]. Changing one order without the other breaks that
	 * pairing. Unlike setPlots, it runs no scene queries and only copies references to the Area
	 * objects that drawMap built.
	 */
	Area[] setWalks(int mode){
		Area val[] = null;
		if (mode == 0) {//Western
			// For mode 0 the lanes are the x+6 and x+7 columns between the x+3..5 and x+8..10
			// plots, plus x+12 beside the x+13..15 plots.
			val = new Area[20];
			// westernWalkAreas[15] is wider than the rest (x+7..11, y-15..-12), so the first lane
			// of the route also covers the strip south of plot 15.
			val[0] = westernWalkAreas[15];
			val[1] = westernWalkAreas[11];
			val[2] = westernWalkAreas[14];
			val[3] = westernWalkAreas[10];
			val[4] = westernWalkAreas[13];
			val[5] = westernWalkAreas[9];
			val[6] = westernWalkAreas[12];
			val[7] = westernWalkAreas[8];
			// Index 3 is also wider (x+3..6, y0..3). It takes in the tiles south of plot 3, where
			// the route turns from the southern block into the northern one.
			val[8] = westernWalkAreas[3];
			val[9] = westernWalkAreas[2];
			val[10] = westernWalkAreas[1];
			val[11] = westernWalkAreas[0];
			val[12] = westernWalkAreas[4];
			val[13] = westernWalkAreas[5];
			val[14] = westernWalkAreas[6];
			val[15] = westernWalkAreas[7];
			// Slots 16 to 19 use the x+12 lane, which lies west of the x+13 column.
			val[16] = westernWalkAreas[16];
			val[17] = westernWalkAreas[17];
			val[18] = westernWalkAreas[18];
			val[19] = westernWalkAreas[19];	
		}
		// Central long lanes are x+11, east of the x+8..10 plots, and x+12, west of the x+13..15
		// plots.
		if (mode == 1) {//central long path
			val = new Area[16];
			val[0] = centralLongWalkAreas[7];
			val[1] = centralLongWalkAreas[6];
			val[2] = centralLongWalkAreas[5];
			val[3] = centralLongWalkAreas[4];
			val[4] = centralLongWalkAreas[0];
			val[5] = centralLongWalkAreas[1];
			val[6] = centralLongWalkAreas[2];
			val[7] = centralLongWalkAreas[3];
			val[8] = centralLongWalkAreas[12];
			val[9] = centralLongWalkAreas[13];
			val[10] = centralLongWalkAreas[14];
			val[11] = centralLongWalkAreas[15];
			val[12] = centralLongWalkAreas[11];
			val[13] = centralLongWalkAreas[10];
			val[14] = centralLongWalkAreas[9];
			val[15] = centralLongWalkAreas[8];
		}
		// Null for any other mode, as in setPlots.
		return val;
	}
	
	/**
	 * Returns the one-tile-tall strips just outside the ends of each plot column, copied in their
	 * stored order rather than in route order. The strips sit at y+13, y0, y-2 and y-15, the rows
	 * bounding the northern block (y+1..12) and the southern block (y-14..-3).
	 */
	Area[] setEdges(int mode){
		Area val[] = null;
		if (mode == 0) {//Western
			// Western: 10 strips. The x+3 and x+8 columns get one strip at each of the four rows,
			// and the x+13 column gets strips only at y-2 and y-15, because its plots exist only
			// in the southern block.
			val = new Area[10];
			val[0] = westernEdgeAreas[0];
			val[1] = westernEdgeAreas[1];
			val[2] = westernEdgeAreas[2];
			val[3] = westernEdgeAreas[3];
			val[4] = westernEdgeAreas[4];
			val[5] = westernEdgeAreas[5];
			val[6] = westernEdgeAreas[6];
			val[7] = westernEdgeAreas[7];
			val[8] = westernEdgeAreas[8];
			val[9] = westernEdgeAreas[9];
		}
		if(mode == 1) {//central long path
			// Central long: 8 strips, one each for the x+8 and x+13 columns at each of the four
			// rows.
			val = new Area[8];
			val[0] = centralLongEdgeAreas[0];
			val[1] = centralLongEdgeAreas[1];
			val[2] = centralLongEdgeAreas[2];
			val[3] = centralLongEdgeAreas[3];
			val[4] = centralLongEdgeAreas[4];
			val[5] = centralLongEdgeAreas[5];
			val[6] = centralLongEdgeAreas[6];
			val[7] = centralLongEdgeAreas[7];
				
		}
		// Null for any mode other than 0 or 1.
		return val;
	}
	
	// Builds all areas once, relative to the Tool Leprechaun's position
	void drawMap() {
		// Kept local; only the NPC's position is stored, not the NPC itself.
		Npc toolLeprechaun = null;
		// Builds only while titheArea is still null and the inventory holds at least one
		// Gricoller's fertiliser. Because titheArea is the flag, a successful call fixes the map
		// at that origin, and later calls return at once even if the player moves.
		if (titheArea == null
				&& Inventory.getQuantity("Gricoller's fertiliser") >= 1) {
			// Takes the first NPC named Tool Leprechaun from the query; if several are loaded,
			// that first result becomes the anchor.
			toolLeprechaun = Npcs.newQuery().names("Tool Leprechaun").results()
					.first();
			// A missing leprechaun leaves every field untouched, so drawMap can be called
			// repeatedly until the NPC is loaded.
			if (toolLeprechaun != null) {
				// Every area below is an offset from this tile on its plane. For example, with the
				// origin at (100, 200, 0), westernPlotAreas[0] runs from (103, 210) to (105, 212),
				// and exitArea runs from (97, 198) to (103, 200).
				titheOrigin = toolLeprechaun.getPosition();

				// Assigned first and non-null from here on, so it is the guard that stops later
				// calls from rebuilding. It spans x-3..x+32 and y-24..y+24, enclosing every other
				// area built here, which all stay within x-3..+20 and y-17..+14.
				titheArea = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() - 3, titheOrigin.getY() - 24,
						titheOrigin.getPlane()), new Coordinate(
						titheOrigin.getX() + 32, titheOrigin.getY() + 24,
						titheOrigin.getPlane()));

				// Door area: x-2..0, y-2..0, ending on the origin tile.
				startingDoorArea = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() - 2, titheOrigin.getY() - 2,
						titheOrigin.getPlane()), new Coordinate(
						titheOrigin.getX(), titheOrigin.getY(),
						titheOrigin.getPlane()));

				// Covers x+1..3, y-3..-1, just east of the door area and reaching one row below
				// it.
				startingWaterArea = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 1, titheOrigin.getY() - 3,
						titheOrigin.getPlane()), new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() - 1,
						titheOrigin.getPlane()));

				// The other two water areas sit at the north and south ends of the field, at or
				// beyond the y+13 and y-15 edge rows.
				northWaterArea = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 13,
						titheOrigin.getPlane()), new Coordinate(
						titheOrigin.getX() + 15, titheOrigin.getY() + 14,
						titheOrigin.getPlane()));

				southWaterArea = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 15, titheOrigin.getY() - 17,
						titheOrigin.getPlane()), new Coordinate(
						titheOrigin.getX() + 16, titheOrigin.getY() - 16,
						titheOrigin.getPlane()));

				// Start walk areas
				westStartArea = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() - 9,
						titheOrigin.getPlane()));
				
				// Unlike westStartArea, which lies deep in the south-west lane, this band sits on
				// the rows just south of the northern block, next to where the central long route
				// begins.
				centralStartArea = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 1, titheOrigin.getY() - 2,
						titheOrigin.getPlane()), new Coordinate(
								titheOrigin.getX() + 8, titheOrigin.getY(),
						titheOrigin.getPlane()));

				// exit area

				exitArea = new Area.Rectangular(new Coordinate(titheOrigin.getX()
						- 3, titheOrigin.getY() - 2, titheOrigin.getPlane()),
						new Coordinate(titheOrigin.getX() + 3, titheOrigin.getY(),
								titheOrigin.getPlane()));

				// Western plot areas
				westernPlotAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				// Western plots are 3x3 squares on a 3-tile vertical pitch. The x+3..5 column
				// holds indices 0-3, and each next index lowers both y bounds by 3: index 0 is
				// y+10..12, index 1 is y+7..9, and index 3 is y+1..3.
				westernPlotAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				westernPlotAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				westernPlotAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				// Indices 4-7 repeat the same rows in the x+8..10 column, five tiles east, which
				// leaves x+6..7 free as the lane between the columns.
				westernPlotAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				westernPlotAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				westernPlotAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				westernPlotAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				// Indices 8-15 form the southern block: 8-11 in the x+3..5 column and 12-15 in the
				// x+8..10 column, each going from y-5..-3 down to y-14..-12. The three-row gap
				// y-2..0 between the blocks holds edge strips and start areas.
				westernPlotAreas[8] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				westernPlotAreas[9] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				westernPlotAreas[10] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				westernPlotAreas[11] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				westernPlotAreas[12] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				westernPlotAreas[13] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				westernPlotAreas[14] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				westernPlotAreas[15] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				// Indices 16-19 add an x+13..15 column in the southern block only, with rows
				// matching indices 12-15.
				westernPlotAreas[16] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				westernPlotAreas[17] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				westernPlotAreas[18] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				westernPlotAreas[19] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				// Western Walk areas
				westernWalkAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				// Each walk area is a strip one tile wide and three tall, with the same y range as
				// the plot of the same index, placed on the lane tile touching it: x+6 for the
				// x+3..5 column.
				westernWalkAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				westernWalkAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				// This wider strip also overlaps westernEdgeAreas[2] on the y0 row over x+3..5.
				westernWalkAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY(),
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				// Indices 4-7 sit at x+7, touching the x+8..10 column.
				westernWalkAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				westernWalkAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				westernWalkAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				westernWalkAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				// Southern lane tiles for indices 8-11, again at x+6.
				westernWalkAreas[8] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				westernWalkAreas[9] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				westernWalkAreas[10] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				westernWalkAreas[11] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 6, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 6,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				westernWalkAreas[12] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				westernWalkAreas[13] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				westernWalkAreas[14] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 7,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				// Covers x+7..11, y-15..-12, so it overlaps westernEdgeAreas[8] (x+8..10, y-15)
				// and shares its x+7 tiles with westStartArea.
				westernWalkAreas[15] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 7, titheOrigin.getY() - 15,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				// x+12 is the lane tile west of the x+13..15 column for indices 16-19.
				westernWalkAreas[16] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				westernWalkAreas[17] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				westernWalkAreas[18] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				westernWalkAreas[19] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				//Western edge areas
				westernEdgeAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() + 13,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() + 13, titheOrigin.getPlane()));
				westernEdgeAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 13,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 13, titheOrigin.getPlane()));
				// The y0 strips sit directly south of the y+1..3 plots.
				westernEdgeAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY(),
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY(), titheOrigin.getPlane()));
				westernEdgeAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY(),
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY(), titheOrigin.getPlane()));
				// The y-2 strips sit directly north of the y-5..-3 plots, so the y-1 row between
				// these pairs belongs to no edge strip.
				westernEdgeAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() - 2,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() - 2, titheOrigin.getPlane()));
				westernEdgeAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 2,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 2, titheOrigin.getPlane()));
				// Only the x+13 column gets strips at y-2 and y-15, matching the fact that its
				// plots exist only in the southern block.
				westernEdgeAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 2,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 2, titheOrigin.getPlane()));
				// The y-15 strips lie one row below the y-14..-12 plots.
				westernEdgeAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 3, titheOrigin.getY() - 15,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 5,
						titheOrigin.getY() - 15, titheOrigin.getPlane()));
				westernEdgeAreas[8] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 15,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 15, titheOrigin.getPlane()));
				westernEdgeAreas[9] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 15,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 15, titheOrigin.getPlane()));

				// Central Long plots
				centralLongPlotAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				// Central long plots reuse the western grid one column east. Indices 0-3 have the
				// same bounds as westernPlotAreas 4-7 (x+8..10, north), and 4-7 add the x+13..15
				// column in the north. Indices 8-11 match westernPlotAreas 12-15, and 12-15 match
				// westernPlotAreas 16-19, but all are separate Area objects.
				centralLongPlotAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralLongPlotAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralLongPlotAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				// The northern x+13..15 column, from y+10..12 down to y+1..3.
				centralLongPlotAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				centralLongPlotAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralLongPlotAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralLongPlotAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				centralLongPlotAreas[8] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				centralLongPlotAreas[9] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				centralLongPlotAreas[10] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				centralLongPlotAreas[11] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				centralLongPlotAreas[12] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				centralLongPlotAreas[13] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				centralLongPlotAreas[14] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				centralLongPlotAreas[15] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));

				// Central Long paths
				centralLongWalkAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				// Lanes for indices 0-3 and 8-11 are at x+11, touching the x+8..10 plots.
				centralLongWalkAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralLongWalkAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralLongWalkAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				// Lanes for indices 4-7 and 12-15 are at x+12, touching the x+13..15 plots.
				// Together with x+11 they form the two-wide lane between the columns.
				centralLongWalkAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				centralLongWalkAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralLongWalkAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralLongWalkAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				centralLongWalkAreas[8] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				centralLongWalkAreas[9] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				centralLongWalkAreas[10] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				centralLongWalkAreas[11] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 11, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 11,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));
				centralLongWalkAreas[12] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 5,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 3, titheOrigin.getPlane()));
				centralLongWalkAreas[13] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 8,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 6, titheOrigin.getPlane()));
				centralLongWalkAreas[14] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 11,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 9, titheOrigin.getPlane()));
				centralLongWalkAreas[15] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 12, titheOrigin.getY() - 14,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 12,
						titheOrigin.getY() - 12, titheOrigin.getPlane()));

				// Central Long edges
				centralLongEdgeAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() + 13,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() + 13, titheOrigin.getPlane()));
				// Central long edges come in row order y+13, y0, y-2, y-15, with the x+8 strip
				// before the x+13 strip in each row.
				centralLongEdgeAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 13,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 13, titheOrigin.getPlane()));
				// The y0 and y-2 strips bracket the gap between the northern and southern blocks.
				centralLongEdgeAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY(),
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY(), titheOrigin.getPlane()));
				centralLongEdgeAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY(),
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY(), titheOrigin.getPlane()));
				centralLongEdgeAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 2,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 2, titheOrigin.getPlane()));
				centralLongEdgeAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 2,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 2, titheOrigin.getPlane()));
				centralLongEdgeAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 8, titheOrigin.getY() - 15,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 10,
						titheOrigin.getY() - 15, titheOrigin.getPlane()));
				centralLongEdgeAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() - 15,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() - 15, titheOrigin.getPlane()));

				// Central short plots
				centralShortPlotAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				// Central short plots cover only the northern block: indices 0-3 are in the
				// x+13..15 column and 4-7 in the x+18..20 column, each going from y+10..12 down to
				// y+1..3.
				centralShortPlotAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralShortPlotAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralShortPlotAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				// The x+18..20 column lies five tiles east of the previous one, which leaves
				// x+16..17 as its lane.
				centralShortPlotAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 18, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 20,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				centralShortPlotAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 18, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 20,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralShortPlotAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 18, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 20,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralShortPlotAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 18, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 20,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));

				// Central Short paths
				centralShortWalkAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 16, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 16,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				// Lanes are at x+16 for indices 0-3 and x+17 for indices 4-7, each with the y
				// range of its plot.
				centralShortWalkAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 16, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 16,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralShortWalkAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 16, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 16,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralShortWalkAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 16, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 16,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));
				centralShortWalkAreas[4] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 17, titheOrigin.getY() + 10,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 17,
						titheOrigin.getY() + 12, titheOrigin.getPlane()));
				centralShortWalkAreas[5] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 17, titheOrigin.getY() + 7,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 17,
						titheOrigin.getY() + 9, titheOrigin.getPlane()));
				centralShortWalkAreas[6] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 17, titheOrigin.getY() + 4,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 17,
						titheOrigin.getY() + 6, titheOrigin.getPlane()));
				centralShortWalkAreas[7] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 17, titheOrigin.getY() + 1,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 17,
						titheOrigin.getY() + 3, titheOrigin.getPlane()));

				// Central Short edges
				centralShortEdgeAreas[0] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY() + 13,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY() + 13, titheOrigin.getPlane()));
				// Edges exist only at y+13 and y0, because this layout has no southern plots.
				// Index 0 has the same bounds as centralLongEdgeAreas[1].
				centralShortEdgeAreas[1] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 18, titheOrigin.getY() + 13,
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 20,
						titheOrigin.getY() + 13, titheOrigin.getPlane()));
				centralShortEdgeAreas[2] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 13, titheOrigin.getY(),
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 15,
						titheOrigin.getY(), titheOrigin.getPlane()));
				centralShortEdgeAreas[3] = new Area.Rectangular(new Coordinate(
						titheOrigin.getX() + 18, titheOrigin.getY(),
						titheOrigin.getPlane()), new Coordinate(titheOrigin.getX() + 20,
						titheOrigin.getY(), titheOrigin.getPlane()));

			}
		}
	}

	/**
	 * Non-null only after a successful drawMap, and it also serves as the flag that stops drawMap
	 * from rebuilding.
	 */
	Area titheArea = null;
	/**
	 * The leprechaun's tile at the time the map was built; every offset in this class is relative
	 * to it.
	 */
	Coordinate titheOrigin = null;
	Area startingDoorArea = null;
	Area startingWaterArea = null;
	/**
	 * Allocated here with fixed lengths but holding null entries until drawMap fills them.
	 * setPlots, setWalks and setEdges index these arrays directly, so the lengths must cover the
	 * indices those methods use.
	 */
	Area[] westernPlotAreas = new Area[20];
	Area[] westernWalkAreas = new Area[20];
	Area[] westernEdgeAreas = new Area[10];
	Area[] easternPlotAreas = new Area[20];
	Area[] easternWalkAreas = new Area[20];
	Area[] easternEdgeAreas = new Area[10];
	/**
	 * Sixteen plot and walk areas plus eight edge strips for the central long layout, indexed as
	 * drawMap lays them out.
	 */
	Area[] centralLongPlotAreas = new Area[16];
	Area[] centralLongWalkAreas = new Area[16];
	Area[] centralLongEdgeAreas = new Area[8];
	/**
	 * Central short storage: eight plot and walk areas in the northern block and four edge strips.
	 */
	Area[] centralShortPlotAreas = new Area[8];
	Area[] centralShortWalkAreas = new Area[8];
	Area[] centralShortEdgeAreas = new Area[4];

}
