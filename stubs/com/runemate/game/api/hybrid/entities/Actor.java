// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities;

public abstract class Actor extends LocatableEntity {
    public int animationId = -1;
    public boolean moving;
    public Actor target;
    /** Shown while the actor is in combat. */
    public Integer healthGauge;
    public java.util.List<com.runemate.game.api.hybrid.entities.status.Hitsplat> hitsplats = new java.util.ArrayList<>();

    public String getName() {
        return name;
    }

    public int getAnimationId() {
        return animationId;
    }

    public boolean isMoving() {
        return moving;
    }

    public Actor getTarget() {
        return target;
    }

    /** Hits shown over the actor, newest first. */
    public java.util.List<com.runemate.game.api.hybrid.entities.status.Hitsplat> getHitsplats() {
        return hitsplats;
    }

    public Integer getHealthGauge() {
        return healthGauge;
    }
}
