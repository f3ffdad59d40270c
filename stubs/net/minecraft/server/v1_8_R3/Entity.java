// Stand-in for the server's own entity: keeps the NBT data that it loads.
package net.minecraft.server.v1_8_R3;

public class Entity{
    private NBTTagCompound tag;

    /** Null until the entity has loaded data. */
    public NBTTagCompound getNBTTag(){ return tag; }

    /** Writes the entity's data into the compound. */
    public void c(NBTTagCompound into){ if(tag != null) into.putAll(tag); }

    /** Loads the entity's data from the compound. */
    public void f(NBTTagCompound from){
        tag = new NBTTagCompound();
        tag.putAll(from);
    }
}
