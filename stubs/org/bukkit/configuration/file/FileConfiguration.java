/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;

import standin.Section;

public abstract class FileConfiguration extends Section {
    public FileConfigurationOptions options() { return new FileConfigurationOptions(this); }

    public abstract String saveToString();

    /** Replaces everything the configuration held by what the text holds. */
    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        try (InputStream in = new FileInputStream(file)) {
            loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(saveToString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
