// Stand-in for Minecraft's local player: a position, a height and the chat lines shown to it.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public final List<String> chat = new ArrayList<>();
    private final double x;
    private final double y;
    private final double z;
    private final double height;

    public LocalPlayer(double x, double y, double z, double height) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.height = height;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20206_() {
        return height;
    }

    /**
     * Ignores actionBar; Minecraft shows those messages over the hotbar, not in chat.
     */
    public void m_5661_(Component message, boolean actionBar) {
        chat.add(message.getString());
    }
}
