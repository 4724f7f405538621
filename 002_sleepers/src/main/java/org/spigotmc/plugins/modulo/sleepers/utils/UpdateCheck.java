package org.spigotmc.plugins.modulo.sleepers.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class UpdateCheck {
    private Sleepers plugin;
    public boolean enabled;
    private URL url;

    /**
     * The plugin is assigned before the URL so it is set even if URL creation throws.
     */
    public UpdateCheck(Sleepers plugin, int id) {
        try {
            this.plugin = plugin;
            this.url = new URL("https://api.spiget.org/v2/resources/" + id + "/versions");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public JSONArray getVersions() {
        JSONParser parser = new JSONParser();

        try {
            String json = getJsonAsString();
            // enabled is read after the fetch because the fetch is what sets it; a failed fetch
            // returns null.
            if (! enabled) return null;
            JSONArray versions = (JSONArray) parser.parse(json);
            return versions;
        } catch(ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getJsonAsString() {
        try {
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            BufferedReader br = new BufferedReader(new InputStreamReader((con.getInputStream())));
            String output;
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators.
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            // enabled mirrors whether the last fetch succeeded; null is returned when it did not.
            enabled = true;
            return sb.toString();
        } catch (IOException e) {
            plugin.api.getLogger().error("Unable to check if an update is available!");
            enabled = false;
        }
        return null;
    }
}
