// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import standin.Game;

public final class Camera {
    public static boolean isTurning() {
        return Game.bool("cameraTurning", false);
    }

    public static boolean turnTo(double pitch) {
        return Game.act(pitch, "camera pitch to " + pitch);
    }

    public static boolean turnTo(int yaw) {
        return Game.act(yaw, "camera yaw to " + yaw);
    }

    public static boolean setZoom(double zoom, double tolerance) {
        return Game.act(zoom, "camera zoom to " + zoom);
    }

    public static int getYaw() {
        return Game.num("cameraYaw", 0);
    }

    public static double getPitch() {
        return Double.parseDouble(Game.str("cameraPitch", "0.5"));
    }

    public static double getZoom() {
        return Double.parseDouble(Game.str("cameraZoom", "0.5"));
    }
}
