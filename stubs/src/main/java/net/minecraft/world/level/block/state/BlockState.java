// Stand-in for Minecraft's BlockState: a block and its properties, as structure palettes store them.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block, Map<String, String> properties)
{
    // {Name: "minecraft:stone", Properties: {...}}; a name not in the block registry is an error.
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.create(in -> in.group(
        Codec.STRING.flatXmap(BlockState::byName, b -> DataResult.success(BuiltInRegistries.BLOCK.getKey(b).toString())).fieldOf("Name").forGetter(BlockState::block),
        Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(BlockState::properties)
    ).apply(in, BlockState::new));

    public Block getBlock()
    {
        return block;
    }

    private static DataResult<Block> byName(String name)
    {
        return BuiltInRegistries.BLOCK.get(Identifier.parse(name)).map(r -> DataResult.success(r.value())).orElseGet(() -> DataResult.error("Unknown block " + name));
    }
}
