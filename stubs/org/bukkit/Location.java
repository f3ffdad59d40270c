// Stand-in for Bukkit's Location: a point in a world with the yaw and pitch of a look.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location{
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch){
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld(){ return world; }

    public Location add(double x, double y, double z){
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Vector toVector(){ return new Vector(x, y, z); }

    /** The unit vector of the look: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down. */
    public Vector getDirection(){
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public double distanceSquared(Location other){ return toVector().subtract(other.toVector()).lengthSquared(); }
    public Location clone(){ return new Location(world, x, y, z, yaw, pitch); }
}
