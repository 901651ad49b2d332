/*
 * Builds a touchable button from XML and runs its actions on touch. parseFromXml reads x, y, w, h
 * and visibility expressions, parses Trigger, Normal and Pressed children until the closing Button
 * tag, shows the normal state and adds itself to the parent screen's touchables. Each touch event
 * runs the triggers whose action equals the event's name ("down", "up", "click", "double") and
 * swaps which of the normal and pressed states is shown. Variable changes either set hidden from
 * the visibility value or recompute the bounds.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public final class ButtonWidget implements GestureHandler, StringEventListener, ExpressionVariable.Listener {
	/**
	 * Hit area for containsPoint; updateBounds offsets it by the parent's position.
	 */
	public RectF bounds;
	public boolean hidden;
	public ExpressionVariable left;
	public ExpressionVariable top;
	public ExpressionVariable width;
	public ExpressionVariable height;
	public ExpressionVariable visibilityState;
	public ElementGroup parentScreen;
	public String name;
	public AnimationFrameSet context;
	public ParseContext normalState;
	public ParseContext pressedState;
	public ArrayList<Trigger> triggers;

	@Override
	public final void onTouchMove(float x, float y) {
	}

	@Override
	public final void onVariableChanged(String variableName, float value) {
		// The visibility variable's change sets hidden: a value of 0 or below hides, 0.5 shows. A
		// change to any other variable, such as x or w, recomputes the bounds.
		if(variableName!=null&&variableName.equals(visibilityState!=null?visibilityState.name:"visibility")){
			hidden=!(value>0.0f);
		}else{
			updateBounds();
		}
	}

	@Override
	public final void onCommand(String command) {
	}

	@Override
	public final boolean isTouchDisabled() {
		if(hidden){
			return true;
		}
		if(parentScreen!=null){
			// A parent that is even partly faded, such as alpha 0.5, blocks touch on the button.
			return parentScreen.getAlpha()!=1.0f;
		}
		return false;
	}

	@Override
	public final void onTouchCancel() {
	}

	@Override
	public final void onVisibilityCommand(String value) {
		setVisible(value);
	}

	@Override
	public final boolean containsPoint(float x, float y) {
		return bounds.contains(x,y);
	}

	@Override
	public final void onTouchUp() {
		Trigger trigger;
		String action;
		Iterator i = triggers.iterator();
		while(i.hasNext()){
			trigger = (Trigger)i.next();
			action = trigger.action;
			if(action==null){
			}else{
				if(!action.equals("up")){
				}else{
					trigger.perform();
				}
			}
		}
		// Releasing swaps back from the pressed look to the normal one; onClick does the same.
		if(pressedState!=null){
			pressedState.hide(true);
		}
		if(normalState!=null){
			normalState.show();
		}
	}

	@Override
	public final void setVisible(String value) {
		boolean b=true;
		// "true" shows, "false" hides, "toggle" flips the current state, and any other string
		// leaves hidden unchanged; a null value throws.
		if(value.equals("true")){
			hidden=!b;
		}else{
			if(value.equals("false")){
				hidden=b;
			}else{
				if(!value.equals("toggle")){
				}else{
					hidden=!hidden;
				}
			}
		}
	}

	@Override
	public final void onDoubleClick() {
		Iterator i = triggers.iterator();
		while(i.hasNext()){
			Trigger trigger = (Trigger)i.next();
			String action = trigger.action;
			if(action==null){
			}else{
				if(!action.equals("double")){
				}else{
					trigger.perform();
				}
			}
		}
	}

	@Override
	public final void onClick() {
		Trigger trigger;
		String action;
		Iterator i = triggers.iterator();
		while(i.hasNext()){
			trigger = (Trigger)i.next();
			action = trigger.action;
			if(action==null){
			}else{
				if(action.equals("click")){
					trigger.perform();
				}
			}
		}
		if(pressedState!=null){
			pressedState.hide(true);
		}
		if(normalState!=null){
			normalState.show();
		}
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void onTouchDown(float x, float y) {
		Trigger trigger;
		String action;
		Iterator i = triggers.iterator();
		while(i.hasNext()){
			trigger = (Trigger)i.next();
			action = trigger.action;
			if(action==null){
			}else{
				if(!action.equals("down")){
				}else{
					trigger.perform();
				}
			}
		}
		// Pressing shows the pressed state and hides the normal one, the reverse of onTouchUp and
		// onClick.
		if(pressedState!=null){
			pressedState.show();
		}
		if(normalState!=null){
			normalState.hide(true);
		}
	}

	public final void updateBounds() {
		// If any of the four expressions is missing the bounds stay as they were. Example: x 10, y
		// 20, w 100, h 50 with the parent at (5, 5) gives bounds (15, 25, 115, 75).
		if(this.left==null||top==null||width==null||height==null){
		}else{
			bounds.set(this.left.value,top.value,this.left.value+width.value,top.value+height.value);
			if(parentScreen!=null)
				bounds.offset(parentScreen.getX(),parentScreen.getY());
			return;
		}
	}

	public ButtonWidget(AnimationFrameSet context) {
		super();
		this.triggers = new ArrayList<>();
		this.context = context;
		this.bounds = new RectF();
	}

	public final void parseChild(XmlPullParser parser) {
		String triggerTag = "Trigger";
		if(triggerTag.equals(parser.getName())){
			Trigger trigger = new Trigger(this.context);
			// Only triggers that parse successfully are kept.
			if(trigger.parse(parser)){
				this.triggers.add(trigger);
			}
		}else{
			String stateTag = "Normal";
			if(parser.getName().equals(stateTag)){
				this.normalState=new ParseContext(this.context);
				// The state takes whatever parentScreen holds at the moment the child is parsed.
				this.normalState.parent=parentScreen;
				// A failed parse clears the state, so the null checks in the touch handlers skip
				// it.
				if(!this.normalState.parse(parser,stateTag)){
					this.normalState=null;
				}
		   }else{
				String propertyTag = "Pressed";
				if(parser.getName().equals(propertyTag)){
					this.pressedState=new ParseContext(this.context);
					this.pressedState.parent=parentScreen;
					if(!this.pressedState.parse(parser,propertyTag)){
						this.pressedState=null;
					}
				}
			}
		}
	}

	public final boolean parseFromXml(XmlPullParser parser, String tag) {
		String xOffset;
		String yOffset;
		String widthValue;
		String heightValue;
		String visibility;
		String namespace;

		try {
			namespace = null;
			name=parser.getAttributeValue(namespace, "name");
			xOffset=parser.getAttributeValue(namespace, "x");
			// Missing position and size attributes fall back to 0; visibility, below, falls back
			// to 1, so the button starts visible.
			left=new ExpressionVariable(context,namespace,xOffset,0.0f,this,true);
			yOffset=parser.getAttributeValue(namespace, "y");
			top=new ExpressionVariable(context,namespace,yOffset,0.0f,this,true);
			widthValue=parser.getAttributeValue(namespace, "w");
			this.width=new ExpressionVariable(context,namespace,widthValue,0.0f,this,true);
			heightValue=parser.getAttributeValue(namespace, "h");
			this.height=new ExpressionVariable(context,namespace,heightValue,0.0f,this,true);
			visibility=parser.getAttributeValue(namespace, "visibility");
			visibilityState=new ExpressionVariable(context,"visibility",visibility,1.0f,this,false);
			// The first bounds are not offset by the parent, unlike those from updateBounds.
			bounds.set(left.value,top.value,left.value+this.width.value,top.value+this.height.value);
			while(true){
				int rawElement = parser.next();
				int endDocument = 1;
				int endTag = 3;
				// The event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
				// END_TAG. Reaching the end of the document before the closing Button tag fails
				// the parse.
				if(rawElement==endDocument){
					return false;
				}
				if(rawElement!=2){
					// End tags of child elements are skipped; only the closing Button tag finishes
					// parsing.
					if(rawElement==endTag&&parser.getName().equals("Button")){
						// The button starts in its normal look, with the pressed state hidden.
						if(normalState!=null)
							normalState.show();
						if(pressedState!=null)
							pressedState.hide(true);
						if(parentScreen!=null){
							parentScreen.touchables.add(this);
						}
						return true;
					}
					continue;
				}
				this.parseChild(parser);
			}
		} catch(Throwable e1) {
			e1.printStackTrace();
			return false;
		}
	}

}
