/*
 * Loads each file in the plugin's scripts folder into its own Nashorn engine, with the plugin's
 * api and the server exposed as the globals api and server, calls its onInit function and keeps
 * the engine for later calls. After preparePlugins has run, invoke(method, args) calls the named
 * function on every loaded script in load order. Scripts only need to define the functions they
 * use, and a script error in one call does not stop the calls to the rest.
 */
package org.spigotmc.plugins.modulo.sleepers.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class SleepersPluginManager {
    private Sleepers plugin;
    private File pluginsDir;
    private ScriptEngineManager scriptMgr;
    private List<Invocable> scripts;

    public SleepersPluginManager(Sleepers plugin) {
        this.plugin = plugin;
        pluginsDir = new File(plugin.getDataFolder(), "scripts/");
        // The folder is created here so that listing it later finds the folder, even when it is
        // still empty.
        if(! pluginsDir.exists() || ! pluginsDir.isDirectory()) pluginsDir.mkdirs();
        scriptMgr = new ScriptEngineManager();
        scripts = new ArrayList<>();
    }

    public List<Invocable> getScripts() { return scripts; }

    public void preparePlugins() throws FileNotFoundException, ScriptException, NoSuchMethodException {
        for(File scriptFile : pluginsDir.listFiles()) {
            // A fresh engine per file gives each script its own globals, so functions with the
            // same name in two scripts do not clash.
            ScriptEngine engine = scriptMgr.getEngineByName("nashorn");
            engine.put("api", plugin.api);
            engine.put("server", plugin.getServer());
            // A ScriptException from evaluating a file propagates out of this loop, so files after
            // it are not loaded.
            engine.eval(new FileReader(scriptFile));
            Invocable script = (Invocable) engine;

            // onInit gets one plain Object as its argument and runs before the script joins the
            // list.
            invoke(script,"onInit", new Object());

            scripts.add(script);
        }
    }

    public void invoke(String method, Object... args) {
        for(Invocable script : scripts) invoke(script, method, args);
    }

    public void invoke(Invocable script, String method, Object... args) {
        try {
            // A missing function is ignored; a ScriptException is printed, and the broadcast loop
            // moves on to the next script.
            script.invokeFunction(method, args);
        } catch (NoSuchMethodException e) {

        } catch (ScriptException e) {
            e.printStackTrace();
        }
    }
}
