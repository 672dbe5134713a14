/*
 * Three drawable ids, one apart from 0x7f0d0000, in name order.
 */
package app.res;

public final class DrawableResources {
    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_foreground = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;
}
