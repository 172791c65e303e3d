/* Stand-in for the config library net.valnoren.thighfigured: what a registered config offers. */
package net.valnoren.thighfigured.config;

import java.util.List;

import net.valnoren.thighfigured.config.schema.SchemaNode;

public interface GeneratedConfig {
    String modId();
    String registryModId();
    String fileName();
    String titleTranslationKey();
    String titleFallback();
    int accentColor();
    List<SchemaNode> schema();
    void save();
    void load();
}
