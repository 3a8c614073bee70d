/*
 * The common entry point does nothing at startup. It only holds the mod id and shared logger, and
 * builds identifiers in the mod's namespace.
 */
package steve6472.sblod;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SkyblockLod implements ModInitializer
{
	public static final String MOD_ID = "skyblock_lod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize()
	{
	}

	public static Identifier id(String path)
	{
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
