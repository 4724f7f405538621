/* Stand-in (stubs/): the part of the Citizens API that the plugin calls, for running it without a Minecraft server. */
package net.citizensnpcs.api.npc;

public interface MetadataStore {
    <T> T get(String key);

    boolean has(String key);

    void set(String key, Object data);
}
