package special;

import com.runemate.game.api.hybrid.entities.Actor;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.Locatable;
import com.runemate.game.api.hybrid.queries.results.LocatableEntityQueryResults;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.util.Comparator;

/**
 * Runs on every game tick and keeps its BotField current: whether the player fights, the next
 * target, and the tiles where this player's kills died.
 */
public class CombatSense implements EngineListener {

    BotField myBotField;
    SpecialActions special = new SpecialActions();
    // the NPC this player fought or chose last tick, and where it stood
    Npc watchedNpc = null;
    Coordinate watchedTile = null;

    public CombatSense(BotField givenField) {
        myBotField = givenField;
    }

    @Override
    public void onTickStart() {
        Player myPlayer = Players.getLocal();
        if (myPlayer == null) {
            return;
        }
        // Any target at all counts as combat, not only an NPC from targetNames.
        myBotField.inCombat = myPlayer.getTarget() != null;

        // A watched NPC that is gone from the world has died; its tile becomes a loot area
        if (watchedNpc != null && !Npcs.newQuery().results().contains(watchedNpc)) {
            // A one-tile area at the last tile recorded for it.
            myBotField.lootAreas.add(new Area.Rectangular(watchedTile, watchedTile));
            watchedNpc = null;
        }

        Npc myTarget = myBotField.myTarget;
        // A chosen target is kept while it stays free. A new search runs only when it is not.
        if (myTarget == null || !isFreeTarget(myTarget, myPlayer)) {
            myTarget = Npcs.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas))
                    .names(special.convertStringArrayList(myBotField.targetNames)).results().stream()
                    .filter(npc -> isFreeTarget(npc, myPlayer))
                    .min(Comparator.comparingDouble(npc -> Distance.between(npc, myPlayer))).orElse(null);
            myBotField.myTarget = myTarget;
        }

        Actor fighting = myPlayer.getTarget();
        // The NPC being fought comes before the chosen target. With neither, the last watched NPC
        // stays watched.
        Npc watched = fighting instanceof Npc ? (Npc) fighting : myTarget;
        if (watched != null) {
            watchedNpc = watched;
            watchedTile = watched.getPosition();
        }
    }

    // Still about, inside the arena, within the level limit, and fought by no other player
    boolean isFreeTarget(Npc npc, Player myPlayer) {
        if (!Npcs.newQuery().results().contains(npc) || !inArena(npc)) {
            return false;
        }
        if (myBotField.levelLimit != -1 && npc.getLevel() > myBotField.levelLimit) {
            return false;
        }
        // An NPC that is already targeting this player still counts as free.
        if (npc.getTarget() != null && !npc.getTarget().equals(myPlayer)) {
            return false;
        }
        for (Player player : Players.newQuery().results()) {
            if (!player.equals(myPlayer) && npc.equals(player.getTarget())) {
                return false;
            }
        }
        return true;
    }

    boolean inArena(Locatable locatable) {
        for (Area area : myBotField.arenaAreas) {
            if (area.contains(locatable)) {
                return true;
            }
        }
        return false;
    }

    public boolean playerInArena() {
        return inArena(Players.getLocal());
    }

    // Another player attacks the NPC this player fights or has chosen
    public boolean isGuestAttacking() {
        Player myPlayer = Players.getLocal();
        Actor fighting = myPlayer.getTarget();
        for (Player player : Players.newQuery().results()) {
            Actor target = player.getTarget();
            // A match on either the fought NPC or the chosen target counts.
            if (!player.equals(myPlayer) && target != null && (target.equals(fighting) || target.equals(myBotField.myTarget))) {
                return true;
            }
        }
        return false;
    }

    // The NPCs that are targeting the local player
    public LocatableEntityQueryResults<Npc> getTargetedList() {
        Player myPlayer = Players.getLocal();
        LocatableEntityQueryResults<Npc> targeting = Npcs.newQuery().results();
        targeting.removeIf(npc -> npc.getTarget() == null || !npc.getTarget().equals(myPlayer));
        return targeting;
    }
}
