/*
 * Asks a web address for a resource's version list and parses the reply as a JSON array. The
 * constructor builds the address from updateCheckUrl, the id and "/versions". getJsonAsString
 * reads the reply and records whether the read worked in enabled. getVersions calls it and parses
 * the text only when enabled is true, so it returns null after a failed fetch.
 */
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

/**
 * Fetches a resource's version list from the address that updateCheckUrl in config.yml names.
 */
public class UpdateCheck {
    public boolean enabled;
    private Sleepers plugin;
    private URL url;

    public UpdateCheck(Sleepers plugin, int id) {
        try {
            this.plugin = plugin;
            // With id 1234 the address is the config value followed by "1234/versions". No
            // separator is added, so the config value must supply one.
            this.url = new URL(plugin.getConfig().getString("updateCheckUrl") + id + "/versions");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public JSONArray getVersions() {
        JSONParser parser = new JSONParser();

        try {
            String json = this.getJsonAsString();

            // enabled was just set by the call above, so a failed fetch skips parsing a null
            // string.
            if (!this.enabled) return null;
            else return (JSONArray) parser.parse(json);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getJsonAsString() {
        StringBuilder sb;

        try {
            HttpURLConnection con = (HttpURLConnection)this.url.openConnection();
            // Sends the plugin's name as the User-Agent header.
            con.addRequestProperty("User-Agent", this.plugin.getName());
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            sb = new StringBuilder();

            String output;
            // readLine drops line endings, so the lines are joined with nothing between them.
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            br.close();

            this.enabled = true;
            return sb.toString();
        } catch (IOException e) {
            plugin.api.getLogger().error("Unable to check if an update is available!");
        }

        // Reached only after an IOException.
        this.enabled = false;
        return null;
    }
}
