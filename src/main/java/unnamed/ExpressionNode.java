/*
 * Evaluates a small expression language to a string and reports each recomputation to its
 * listener. The constructor classifies the text as a variable reference (type 0), a literal (1),
 * an ifelse chain (2), a single AlphaState condition shown as an integer (3), or a + concatenation
 * of sub-expressions (4), building child nodes and conditions as needed. Children call back
 * through childListener and conditions through onFloatChanged, each rerunning update, so a change
 * deep in the tree reaches the outer listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExpressionNode implements ExpressionElement, AlphaState.Listener {
   public String expression;
   public AnimationFrameSet frameSet;
   public int type;
   public String value;
   public ExpressionNode.ValueListener listener;
   public ArrayList<ExpressionNode> childNodes;
   public ArrayList<AlphaState> conditionNodes;
   public ArrayList<Object> valueNodes;
   public AlphaState singleNode;
   public boolean ready;
   public ExpressionNode.ValueListener childListener = new ExpressionNode.ValueListener() {
      @Override
      public final void onValueChanged(String changedValue) {
         ExpressionNode.this.update();
      }
   };

   public ExpressionNode(AnimationFrameSet frameSet, String expression, ExpressionNode.ValueListener listener) {
      this.frameSet = frameSet;
      this.expression = expression;
      this.listener = listener;
      if (expression.isEmpty()) {
         this.value = "";
      } else {
         char first = expression.charAt(0);
         // Tested before +, so an ifelse whose arguments contain + is not split as a
         // concatenation.
         if (expression.startsWith("ifelse")) {
            // 40 is the character code of '(': the name is the text before it, and the arguments
            // are what lies between it and the final character.
            int openIndex = expression.indexOf(40);
            String function = expression.substring(0, openIndex);
            ArrayList<String> arguments = AlphaState.splitArguments(expression.substring(openIndex + 1, expression.length() - 1));
            if (function.equals("ifelse")) {
               this.type = 2;
               this.conditionNodes = new ArrayList<>();
               this.valueNodes = new ArrayList<>();
               int pairEnd = arguments.size() - 1;
               int index = 0;

               // Arguments come in condition/value pairs followed by a fallback value.
               while(true) {
                  if (index >= pairEnd) {
                     String fallback = arguments.get(arguments.size() - 1);
                     // Any argument containing a quote counts as a literal and loses its first and
                     // last characters.
                     if (fallback.contains("'")) {
                        this.valueNodes.add(fallback.substring(1, fallback.length() - 1));
                     } else {
                        this.valueNodes.add(new ExpressionNode(this.frameSet, fallback, this.childListener));
                     }
                     break;
                  }

                  this.conditionNodes.add(new AlphaState(this.frameSet, null, arguments.get(index), 0.0F, this, false));
                  String result = arguments.get(index + 1);
                  if (result.contains("'")) {
                     this.valueNodes.add(result.substring(1, result.length() - 1));
                  } else {
                     this.valueNodes.add(new ExpressionNode(this.frameSet, result, this.childListener));
                  }

                  index += 2;
               }
            }
         } else if (expression.contains("+")) {
            this.type = 4;
            // split takes a regular expression, in which a lone + is invalid, so + is swapped for
            // ~ first; a ~ already in the text splits as well.
            String joined = expression.replace(" ", "");
            joined = joined.replace("+", "~");
            ArrayList<ExpressionNode> children = new ArrayList<>();
            String[] parts = joined.split("~");

            for(int index = 0; index < parts.length; ++index) {
               children.add(new ExpressionNode(this.frameSet, parts[index], this.childListener));
            }

            this.childNodes = children;
         } else if (first == '\'') {
            this.type = 1;
            this.value = expression.substring(1, expression.length() - 1);
         } else if (first != '#' && first != '@') {
            if (expression.contains("#")) {
               this.type = 3;
               this.singleNode = new AlphaState(this.frameSet, null, expression, 0.0F, this, false);
            } else {
               this.type = 1;
               this.value = expression;
            }
         } else {
            // A leading # or @ is stripped and the node registers under the rest of the name so
            // the frame set can reach it.
            this.type = 0;
            this.expression = expression.substring(1);
            this.frameSet.registerNode(this.expression, this);
         }
      }

      // ready is still false while children are built, so their constructors' callbacks through
      // childListener skip update on this half-built node; it computes once here instead.
      this.ready = true;
      this.update();
   }

   public final void update() {
      if (this.ready) {
         int type = this.type;
         String result;
         if (type != 0) {
            if (type != 2) {
               if (type != 3) {
                  if (type == 4) {
                     result = "";

                     String previous;
                     for(Iterator<ExpressionNode> iterator = this.childNodes.iterator(); iterator.hasNext(); result = previous + iterator.next().getValue()) {
                        previous = result;
                     }

                     this.value = result;
                  }
               } else {
                  AlphaState node = this.singleNode;
                  // The condition value is truncated, so 2.7 shows as 2 and -0.5 as 0.
                  result = (new StringBuilder("")).append((int)node.value).toString();
                  this.value = result;
               }
            } else {
               // Starts from the fallback at index count; the first condition with a nonzero value
               // overrides it and ends the search.
               int count = this.conditionNodes.size();
               Object fallback = this.valueNodes.get(count);
               if (fallback instanceof String) {
                  result = (String)fallback;
               } else {
                  result = ((ExpressionNode)fallback).getValue();
               }

               this.value = result;

               for(int index = 0; index < count; ++index) {
                  if (this.conditionNodes.get(index).value != 0.0F) {
                     Object selected = this.valueNodes.get(index);
                     if (selected instanceof String) {
                        result = (String)selected;
                     } else {
                        result = ((ExpressionNode)selected).getValue();
                     }

                     this.value = result;
                     break;
                  }
               }
            }
         } else {
            result = this.frameSet.resolver.resolve(this.expression);
            this.value = result;
         }

         // A null result becomes the empty string, and the listener hears every recomputation even
         // when the value is unchanged.
         result = this.value;
         if (result == null) {
            result = "";
         }

         this.value = result;
         ExpressionNode.ValueListener listener = this.listener;
         if (listener != null) {
            listener.onValueChanged(result);
         }

      }
   }

   @Override
   public final void onFloatChanged(String name, float newValue) {
      this.update();
   }

   @Override
   public final void onChanged() {
      this.update();
   }

   public final String getValue() {
      String result = this.value;
      if (result == null) {
         result = "";
      }

      return result;
   }

   public interface ValueListener {
      void onValueChanged(String value);
   }
}
