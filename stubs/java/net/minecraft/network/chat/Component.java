/* Stand-in for Minecraft: a chat text. */
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {
    String getString();

    static Component nullToEmpty(String text) {
        return () -> text == null ? "" : text;
    }
}
