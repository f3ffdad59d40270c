// Stand-in for Bukkit's Vector; like it, each operation changes this vector and returns it.
package org.bukkit.util;

/**
 * Equals compares identity here, whereas Bukkit's compares coordinates within an epsilon.
 */
public class Vector{
    private double x, y, z;

    public Vector(double x, double y, double z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector subtract(Vector other){
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector crossProduct(Vector other){
        double cx = y * other.z - z * other.y, cy = z * other.x - x * other.z, cz = x * other.y - y * other.x;
        x = cx;
        y = cy;
        z = cz;
        return this;
    }

    public double dot(Vector other){ return x * other.x + y * other.y + z * other.z; }
    public double lengthSquared(){ return dot(this); }

    public Vector normalize(){
        double length = Math.sqrt(lengthSquared());
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    public Vector clone(){ return new Vector(x, y, z); }
}
