/* Stand-in for GalleryFinal's ThemeConfig (not served by any registry here): the system picker has its own look. */
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
