// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public String getString(int index) {
        // A bad index throws here; the game gives "".
        return get(index) instanceof StringTag tag ? tag.value() : "";
    }
}
