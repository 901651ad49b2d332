/*
 * Turns a changing value into animation effects: each new value, arriving as a string through
 * setValue, onValueChanged or onFloatChanged, notifies every registered ExpressionElement and may
 * fire the triggers. parseTag builds VariableAnimation tracks, which are added both here and to
 * the shared frame set's track list, and Trigger objects, which are kept only here; a tag that
 * fails to parse is dropped.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class AnimationParser implements AlphaState.Listener, ExpressionNode.ValueListener {
   public AnimationFrameSet frameSet;
   public String expression;
   public ArrayList<Trigger> triggers;
   public ArrayList<AnimationTrack> tracks;
   public String variableName;
   public String currentValue;
   public float threshold;
   public float direction = 0.0F;
   public ArrayList<ExpressionElement> variables;

   public AnimationParser(AnimationFrameSet frameSet, String expression) {
      this.frameSet = frameSet;
      this.expression = expression;
      this.variables = new ArrayList<>();
      this.tracks = new ArrayList<>();
      if (expression != null) {
         expression.equals("point_count");
      }

   }

   @Override
   public final void onFloatChanged(String name, float newValue) {
      // The float is compared in its string form, so setting 1.5 twice counts as a single change.
      this.setValue("" + newValue);
   }

   public final void setValue(String value) {
      String current = this.currentValue;
      // A repeated value returns without notifying elements or firing triggers.
      if (current == null || !current.equals(value)) {
         String previousValue = this.currentValue;
         this.currentValue = value;

         for(int index = 0; index < this.variables.size(); ++index) {
            ExpressionElement element = this.variables.get(index);
            element.onChanged();
         }

         try {
            // The very first value has no predecessor, so it never fires triggers; a value that
            // does not parse as a float throws, and the catch prints it after the elements were
            // already notified.
            if (this.triggers != null && !TextUtils.isEmpty(previousValue) && !TextUtils.isEmpty(value) && Math.abs(Float.parseFloat(previousValue) - Float.parseFloat(value)) >= this.threshold) {
               float newValue = Float.parseFloat(value);
               float oldValue = Float.parseFloat(previousValue);
               float direction = this.direction;
               boolean shouldFire;
               // Direction 1 fires on increase, 2 on decrease, 0 on any change.
               if (direction != 1.0F || newValue - oldValue < this.threshold) {
                  shouldFire = false;
               } else {
                  shouldFire = true;
               }

               // With threshold 2 and direction 2, a change from 10 to 7 fires because 10 - 7 = 3
               // ≥ 2, while 7 to 10 fires only when direction is 1 or 0.
               if (direction == 2.0F && oldValue - newValue >= this.threshold) {
                  shouldFire = true;
               }

               if (direction == 0.0F) {
                  shouldFire = true;
               }

               if (shouldFire) {
                  for (Trigger trigger : this.triggers) {
                     trigger.fire();
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   public final void parseTag(XmlPullParser parser) {
      if (parser.getName().equals("VariableAnimation")) {
         VariableAnimationTrack track = new VariableAnimationTrack(this.frameSet, this);
         if (!track.parseTag(parser)) {
            return;
         }

         this.frameSet.tracks.add(track);
         this.tracks.add(track);
      } else {
         if (!parser.getName().equals("Trigger")) {
            return;
         }

         Trigger trigger = new Trigger(this.frameSet);
         if (!trigger.parseTag(parser)) {
            return;
         }

         // triggers stays null until the first Trigger tag parses, and setValue skips trigger
         // handling while it is null.
         if (this.triggers == null) {
            this.triggers = new ArrayList<>();
         }

         this.triggers.add(trigger);
      }
   }

   @Override
   public final void onValueChanged(String value) {
      this.setValue(value);
   }
}
