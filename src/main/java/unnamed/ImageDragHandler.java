/*
 * Drags a DraweeView by touch. A press records the pointer position and resets the base offset to
 * the view's initial translation. Each move then shifts the view by the pointer's travel since the
 * press, clamped to bounds when the view is constrained. Hit testing uses the view's translated
 * rectangle, and the handler never claims the touch stream.
 */
package unnamed;

public final class ImageDragHandler implements GestureHandler {
   public final DraweeView target;

   public ImageDragHandler(DraweeView target) {
      this.target = target;
   }

   @Override
   public final boolean contains(float x, float y) {
      boolean inside;
      // The comparisons are strict, so a point exactly on the view's edge counts as outside.
      if (x > this.target.getTranslationX() && x < this.target.getTranslationX() + this.target.widthHolder.size && y > this.target.getTranslationY() && y < this.target.getTranslationY() + this.target.heightHolder.size) {
         inside = true;
      } else {
         inside = false;
      }

      return inside;
   }

   @Override
   public final boolean isInterceptingTouch() {
      return false;
   }

   @Override
   public final void onDoubleTap() {
   }

   @Override
   public final void onDown(float x, float y) {
      DraweeView view = this.target;
      view.translationX = view.initialTranslationX;
      view.translationY = view.initialTranslationY;
      view.touchDownX = x;
      view.touchDownY = y;
   }

   @Override
   public final void onFling() {
   }

   @Override
   public final void onMove(float x, float y) {
      DraweeView view = this.target;
      // Example: base offset 10, pressed at 50 and now at 80 gives 10 + 80 - 50 = 40.
      x = view.translationX + x - view.touchDownX;
      y = view.translationY + y - view.touchDownY;
      if (view.constrained) {
         if (x < view.minX) {
            x = view.minX;
         }

         if (x > view.maxX) {
            x = view.maxX;
         }

         if (y < view.minY) {
            y = view.minY;
         }

         if (y > view.maxY) {
            y = view.maxY;
         }
      }

      view.moveTo(x, y);
   }

   @Override
   public final void onScroll() {
   }

   @Override
   public final void onUp() {
   }
}
