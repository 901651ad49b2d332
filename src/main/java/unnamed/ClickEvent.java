/*
 * Holds one clickable item's bounds, name, listener, color and enabled and pressed flags; new
 * items start enabled and unpressed, with the color parsed from #DCDCDC.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.RectF;

public final class ClickEvent {
   public RectF bounds;
   public String name;
   public int color;
   public ClickListener listener;
   public boolean enabled;
   public boolean pressed;

   public ClickEvent(String name, ClickListener listener) {
      this.name = "confirm";
      this.color = Color.parseColor("#DCDCDC");
      this.enabled = true;
      this.name = name;
      this.listener = listener;
   }
}
