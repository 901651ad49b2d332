/*
 * Callbacks that PlayerWrapper.createView stores on the animation player: lifecycle (prepared,
 * resume, stop, close), errors, named events with integer or text arguments, report start, update
 * and end, and touch down and up with coordinates.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.Map;

public interface TouchListener {
    void onClose();

    void onError(String message);

    void onEvent(String name, int arg1, int arg2, Map extras);

    void onEventText(String name, int arg1, String text);

    void onPrepared();

    void onReportStart(String name, int arg1, int arg2, int arg3, Map extras);

    void onReportUpdate(String name, int arg1, int arg2, int arg3, Map extras);

    void onReportEnd(String name, int arg1, int arg2, int arg3, Map extras);

    void onResume();

    void onStop();

    void onTouchDown(MotionEvent motionEvent, int x, int y);

    void onTouchUp(MotionEvent motionEvent, int x, int y);
}
