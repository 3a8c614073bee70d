// Stand-in for Minecraft's BindGroupLayouts: the sampler names a pipeline binds.
package net.minecraft.client.renderer;

import java.util.List;

public class BindGroupLayouts
{
    public static final List<String> SAMPLER0_SAMPLER1 = List.of("Sampler0", "Sampler1");
}
