// Stand-in for the server's NBT compound: named values.
package net.minecraft.server.v1_8_R3;

import java.util.*;

public class NBTTagCompound{
    private final Map<String, Object> values = new HashMap<>();

    public void setInt(String key, int value){ values.put(key, value); }

    public int getInt(String key){
        Object value = values.get(key);
        return value instanceof Integer ? (Integer)value : 0;
    }

    void putAll(NBTTagCompound other){ values.putAll(other.values); }
}
