package steve6472.sblod.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;

import steve6472.sblod.client.SkyblockLodClient;

/**
 * Mod Menu entrypoint. Without Cloth Config, NoConfigScreen explains why there is no config UI.
 */
public class ModMenuIntegration implements ModMenuApi
{
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory()
	{
		return parent -> FabricLoader.getInstance().isModLoaded(SkyblockLodClient.CLOTH_CONFIG)
			? ConfigScreen.makeScreen(parent)
			: new NoConfigScreen(parent);
	}
}
