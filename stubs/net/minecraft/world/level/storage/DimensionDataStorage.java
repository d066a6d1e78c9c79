package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Stand-in for Minecraft's saved data storage (the host's part): each saved data is kept as JSON,
 * through its codec, in DATA_FOLDER/NAMESPACE/PATH.json.
 */
public class DimensionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) this.cache.computeIfAbsent(type, key -> load(type));
    }

    /**
     * Ignores dataFixType: Minecraft reads compressed NBT .dat files and upgrades them through its
     * data fixers before decoding.
     */
    private <T extends SavedData> T load(SavedDataType<T> type) {
        Path file = file(type);
        if (!Files.exists(file)) {
            return type.constructor().get();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return type.codec().decode(GSON.fromJson(reader, Object.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes every saved data that is dirty.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() {
        this.cache.forEach((type, data) -> {
            if (!data.isDirty()) {
                return;
            }
            Path file = file(type);
            try {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    GSON.toJson(((SavedDataType) type).codec().encode(data), writer);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }

    private Path file(SavedDataType<?> type) {
        return this.dataFolder.resolve(type.id().namespace()).resolve(type.id().getPath() + ".json");
    }
}
