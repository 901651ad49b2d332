/*
 * Contract for an animated element that is shown, hidden and reset, takes float setters for
 * transform, transparency and visibility and a text setter, and exposes its AnimationFrameSet.
 */
package unnamed;

public interface AnimatedSprite {
    AnimationFrameSet getEngineUtil();

    void hide();

    void reset();

    void setActive(float f);

    void setExtraAlpha(float f);

    void setExtraRotation(float f);

    void setExtraRotationX(float f);

    void setExtraRotationY(float f);

    void setOffset(float f, float f2);

    void setScale(float f, float f2);

    void setSize(float f, float f2);

    void setText(String str);

    void setVisibility(float f);

    void show();
}
