package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

/** Holds view attributes. */
public final class ViewSpec {

    /**
     * Both dimensions default to WRAP_CONTENT; gravity and titleSize start at 0 and the other fields at null.
     */
    public int            width      = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int            height     = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int            gravity;
    public String         title;
    public int            titleSize;
    public ColorDrawable  background;
    public ColorStateList titleColor;
}
