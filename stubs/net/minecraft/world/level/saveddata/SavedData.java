package net.minecraft.world.level.saveddata;

/**
 * Stand-in for Minecraft's SavedData (the host's part): world data that is written on save when
 * it was marked dirty.
 */
public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return this.dirty;
    }
}
