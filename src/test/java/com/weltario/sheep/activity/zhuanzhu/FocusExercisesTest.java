/*
 * Robolectric tests that drive two focus exercises through their real views and then check what
 * the user sees. The memory test taps cards by sending touch events through the window, plays a
 * wrong pick and then two right picks on level 1, and checks that level 2 and the sound switch
 * follow. The focus test fakes a three-minute track and advances the main looper past its end. It
 * waits for the save toast, then opens the records screen and reads the counts and the time range
 * shown in its first row.
 */
package com.weltario.sheep.activity.zhuanzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.colorgame.GameView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.Card;

/**
 * The colour-memory game's levels and picks, and the three-minute focus saved with
 * addZhuanZhu and listed on the records calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusExercisesTest {

    /**
     * Moves the main looper's fake clock forward and runs every task posted for that span, so the
     * six-second look phase and the three-minute track pass without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger tap on the card, sent through the window as the system would. */
    private static void tap(Activity activity, GameView game, Card card) {
        // The point is the window position plus the card's cell index times the cell size plus
        // half a cell, which is the cell's centre; with loc (0, 100), offsetX 1 and cellWidth 200,
        // x = 0 + 200 + 100 = 300.
        int[] loc = new int[2];
        game.getLocationInWindow(loc);
        float x = loc[0] + card.offset.offsetX * game.cellWidth + game.cellWidth / 2f;
        float y = loc[1] + card.offset.offsetY * game.cellHeight + game.cellHeight / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending the events to the decor view makes them pass through normal hit testing into the
        // GameView, and the up event comes 50 ms after the down.
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(10);
    }

    /**
     * Comparing by identity skips the card itself; a colour with no second card fails the test
     * with "no twin".
     */
    private static Card twin(List<Card> cards, Card card) {
        for (Card c : cards) {
            if (c != card && c.color == card.color) return c;
        }
        throw new AssertionError("no twin");
    }

    /**
     * The map's size is the number of distinct colours, and each value is how many cards carry
     * that colour.
     */
    private static Map<Integer, Integer> colourCounts(List<Card> cards) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (Card c : cards) counts.merge(c.color, 1, Integer::sum);
        return counts;
    }

    @Test
    public void memoryGameLevelsAndWrongPick() {
        JiYiLiColorActivity activity = Robolectric.buildActivity(JiYiLiColorActivity.class).setup().get();
        idleFor(100);
        GameView game = activity.gameView;

        activity.tvStart.performClick();
        // Level 1: a 2x2 grid of two colours, shown face up for the look phase.
        assertEquals(4, game.cards.size());
        assertEquals(2, colourCounts(game.cards).size());
        for (Card c : game.cards) assertTrue(c.faceUp);
        assertEquals("重新开始", activity.tvStart.getText().toString());

        // Six seconds is taken to outlast the look phase, after which every card is face down and
        // the timer is hidden on level 1.
        idleFor(6000);
        for (Card c : game.cards) assertFalse(c.faceUp);
        assertEquals(View.INVISIBLE, activity.tvTime.getVisibility());

        Card first = game.cards.get(0);
        Card other = null;
        // Ends with the last card whose colour differs from the first; in a two-colour 2x2 grid
        // either such card serves.
        for (Card c : game.cards) if (c.color != first.color) other = c;
        tap(activity, game, first);
        assertTrue(first.faceUp);
        // A wrong pick turns both cards back; both stay in play.
        tap(activity, game, other);
        assertFalse(first.faceUp);
        assertFalse(other.faceUp);
        assertTrue(first.active && other.active);
        assertNull(game.selectedCard);

        // A right pick takes both cards out of play; clearing the second pair finishes level 1.
        tap(activity, game, first);
        tap(activity, game, twin(game.cards, first));
        assertFalse(first.active);
        assertTrue(other.active);
        tap(activity, game, other);
        tap(activity, game, twin(game.cards, other));

        // All pairs found: level 2 is a 4x4 grid, every colour twice, shown for the next look phase.
        assertEquals(16, game.cards.size());
        Map<Integer, Integer> counts = colourCounts(game.cards);
        assertEquals(8, counts.size());
        for (int n : counts.values()) assertEquals(2, n);
        for (Card c : game.cards) assertTrue(c.faceUp && c.active);
        assertEquals(View.VISIBLE, activity.tvTime.getVisibility());

        // The settings sheet's sound switch: on plays the game's sounds, off mutes them.
        activity.findViewById(R.id.ivSetting).performClick();
        // The wait lets the settings sheet show before the switch is looked up in the window. Each
        // toggle is checked against its own new state, so both directions are covered whatever the
        // switch starts at.
        idleFor(1000);
        Switch sound = activity.getWindow().getDecorView().findViewById(R.id.switchJiYiLiAudio);
        sound.toggle();
        assertEquals(!sound.isChecked(), game.muted);
        sound.toggle();
        assertEquals(!sound.isChecked(), game.muted);
    }

    @Test
    public void threeMinuteFocusSavedAndShownOnTheCalendar() throws Exception {
        // Logging in first is what keeps the login tip hidden.
        TestBackend.login("13911117021");
        // The focus track plays for three minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // The provider is set before the activity is built, so its player reports a 180000 ms
        // track.
        ThreeZhuanZhuActivity activity = Robolectric.buildActivity(ThreeZhuanZhuActivity.class).setup().get();
        assertEquals("三分钟专注", activity.tvMusicTitle.getText().toString());
        assertEquals(View.GONE, activity.tvLoginTip.getVisibility());

        // 181000 ms is one second past the end of the track. The loop also sleeps real time, so
        // work done off the main looper can finish; after 30 s it stops and leaves the assertion
        // to fail.
        idleFor(181000);
        long end = System.currentTimeMillis() + 30000;
        while (!"保存成功!".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            idleFor(10);
            Thread.sleep(10);
        }
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        ZhuanZhuDayRecordActivity records = Robolectric.buildActivity(ZhuanZhuDayRecordActivity.class).setup().get();
        RecyclerView list = records.rvRecord;
        end = System.currentTimeMillis() + 30000;
        while ((list.getAdapter().getItemCount() == 0 || records.tvTotalTime.getText().length() == 0)
                && System.currentTimeMillis() < end) {
            idleFor(200);
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1次", records.tvTodayNumber.getText().toString());
        assertEquals("3分钟", records.tvTodayTime.getText().toString());
        assertEquals("3分钟", records.tvTotalTime.getText().toString());
        // An exact 1080x4000 measure and layout makes the RecyclerView bind its rows; otherwise
        // the view holder for position 0 could be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("三分钟专注", ((TextView) row.findViewById(R.id.tv_target)).getText().toString());
        // the row's range spans the three minutes
        String[] range = ((TextView) row.findViewById(R.id.tv_time_str)).getText().toString().split("[-:]");
        // Splitting "HH:MM-HH:MM" on '-' or ':' gives start hour, start minute, end hour, end
        // minute. For "23:58-00:01" this is 1 - 1438 = -1437, and adding 1440 before taking it
        // modulo 1440 gives 3, so a range that crosses midnight still passes.
        int minutes = Integer.parseInt(range[2]) * 60 + Integer.parseInt(range[3]) - Integer.parseInt(range[0]) * 60 - Integer.parseInt(range[1]);
        assertEquals(3, (minutes + 24 * 60) % (24 * 60));
    }
}
