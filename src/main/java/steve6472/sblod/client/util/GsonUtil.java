/*
 * Reads and writes JSON trees as UTF-8 files, and rethrows any IOException as an unchecked
 * RuntimeException so callers need no checked handling. Saving uses one shared pretty-printing
 * Gson.
 */
package steve6472.sblod.client.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

public class GsonUtil
{
	/**
	 * Pretty printing puts each member on its own line as "key": value, and tests search saved
	 * config text for exactly that form.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * A missing file gives the supplier's value; a file that is not JSON throws.
	 */
	public static JsonElement loadOrDefaultJson(File file, Supplier<JsonElement> defaultValue)
	{
		if (!file.exists())
			return defaultValue.get();

		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			return JsonParser.parseReader(reader);
		} catch (IOException e)
		{
			// A read error is not turned into the default; the supplier is used only when the file
			// does not exist.
			throw new RuntimeException(e);
		}
	}

	public static void saveJson(JsonElement json, File file)
	{
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))
		{
			GSON.toJson(json, writer);
		} catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
