// Stand-in for Minecraft's MapColor: the map colours the blocks here use, with the game's RGB values.
package net.minecraft.world.level.material;

public final class MapColor
{
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor PLANT = new MapColor(0x007C00);
    public static final MapColor WATER = new MapColor(0x4040FF);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor COLOR_PURPLE = new MapColor(0x7F3FB2);
    public static final MapColor NETHER = new MapColor(0x700200);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);

    public final int col;

    private MapColor(int col)
    {
        this.col = col;
    }
}
