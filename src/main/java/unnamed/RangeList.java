/*
 * A list of ranges, enabled by default; construction doubles the font size in a freshly built
 * layout config.
 */
package unnamed;

public final class RangeList<C> extends BaseList<Range<C>> implements Tag2<C> {
   public boolean enabled = true;

   public RangeList() {
      FontConfig fontConfig = (new LayoutBuilder()).fontConfig;
      fontConfig.size = fontConfig.getSize() * 2.0F;
      int margin = Config.MARGIN;
   }
}
