/*
 * Walks a logged-in user through the quotation screens backed by TestBackend. The list loads and
 * its first quotation is liked, then the server's liked list is checked through the same Retrofit
 * wrapper the app uses. The share dialog is opened and cancelled, and the liked-list screen shows
 * the quotation and unlikes it. Waits go through TestBackend.waitFor, because loading and like
 * calls finish off the main thread. Toast text is read from the app's own toast layout, and rows
 * are reached by forcing a layout of the RecyclerView.
 */
package com.weltario.sheep.activity.discover;

import static com.weltario.sheep.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.user.MineQuotationListActivity;
import com.weltario.sheep.entity.quotation.Quotation;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Quotations listed from the backend, liked, shown in the liked list, unliked there, shared.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotationActivityTest {

    private static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from toast_msg; null when no toast has
        // been shown yet.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** Row `index` of the list, laid out so its views can be clicked. */
    private static View row(RecyclerView list, int index) {
        // A RecyclerView makes view holders only during layout, so an exact 1080x4000 measure and
        // layout is forced; without it the holder lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static ArrayList<Quotation> liked() {
        // Reads the liked list from the server through TestBackend.await, independent of what any
        // screen shows.
        return TestBackend.await(EnpcryptionRetrofitWrapper.getInstance().getMineQuotations(1, 10));
    }

    @Test
    public void listLikeShowInLikedListUnlikeAndShare() {
        // Liking and the liked list need a logged-in user.
        TestBackend.login("13911110901");
        Activity activity = Robolectric.buildActivity(QuotationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvQuotation);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Newest first: today's quotation heads the list.
        View first = row(list, 0);
        String content = ((TextView) first.findViewById(R.id.tv_content)).getText().toString();
        assertEquals("早睡早起，方能养生。", content);

        first.findViewById(R.id.iv_like).performClick();
        // The constant comes first in equals because toast() returns null until a toast appears.
        waitFor(() -> "收藏成功".equals(toast()));
        ArrayList<Quotation> liked = liked();
        // Exactly one liked quotation, the one just tapped.
        assertEquals(1, liked.size());
        assertEquals(content, liked.get(0).content);

        // The share dialog shows the quotation over the screen.
        row(list, 0).findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shared = activity.getWindow().getDecorView().findViewById(R.id.tv_share_content);
        assertNotNull(shared);
        assertTrue(shared.isShown());
        assertEquals(content, shared.getText().toString());
        activity.getWindow().getDecorView().findViewById(R.id.tv_share_cancel).performClick();
        // Cancelling removes the dialog, so its content view can no longer be found in the decor
        // view.
        assertEquals(null, activity.getWindow().getDecorView().findViewById(R.id.tv_share_content));

        // "My quotes" opens the liked list, which shows it and unlikes it.
        activity.findViewById(R.id.tv_myquotes).performClick();
        // The intent is taken from this activity's shadow and then used to build the liked-list
        // screen by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineQuotationListActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity mine = Robolectric.buildActivity(MineQuotationListActivity.class, started).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.rvActive);
        waitFor(() -> mineList.getAdapter().getItemCount() == 1);
        View mineRow = row(mineList, 0);
        assertEquals(content, ((TextView) mineRow.findViewById(R.id.tv_content)).getText().toString());
        // today's quotation, dated today
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd")), ((TextView) mineRow.findViewById(R.id.tv_date_day)).getText().toString());
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy-MM")), ((TextView) mineRow.findViewById(R.id.tv_date_year_month)).getText().toString());
        mineRow.findViewById(R.id.iv_like).performClick();
        waitFor(() -> "取消收藏成功".equals(toast()));
        // Unliking removes the row from the adapter at once, and the server's list is empty as
        // well.
        assertEquals(0, mineList.getAdapter().getItemCount());
        assertEquals(0, liked().size());
    }
}
