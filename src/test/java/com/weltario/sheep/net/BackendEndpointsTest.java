/*
 * Round-trip tests of the app's Retrofit client wrapper against the test backend. Each test logs
 * in its own phone number through TestBackend.login and calls one group of endpoints, blocking on
 * each Observable with await. It then checks the fields of the returned entities. Some tests also
 * read or change backend state directly through TestBackend.server(), for example to mark an order
 * paid or to list stored feedback. Backend errors surface as a RuntimeException whose cause is an
 * APIException, and apiError unwraps that into its message.
 */
package com.weltario.sheep.net;

import static com.weltario.sheep.TestBackend.await;
import static com.weltario.sheep.TestBackend.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weltario.sheep.TestBackend;
import com.weltario.sheep.entity.RewardRankingInfo;
import com.weltario.sheep.entity.Rewardinfo;
import com.weltario.sheep.entity.TodayLikeItem;
import com.weltario.sheep.entity.UserFocusRecord;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.getup.ClockTodayRankingRecord;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.entity.huxi.Huxi;
import com.weltario.sheep.entity.huxi.UserHuXi;
import com.weltario.sheep.entity.huxi.UserHuXiDateTag;
import com.weltario.sheep.entity.huxi.UserHuXiRecord;
import com.weltario.sheep.entity.medal.MedalItem;
import com.weltario.sheep.entity.quotation.Quotation;
import com.weltario.sheep.entity.sheep.UserQingPai;
import com.weltario.sheep.entity.sheep.UserQingPaiRecord;
import com.weltario.sheep.entity.zhuan.UserZhuan;
import com.weltario.sheep.entity.zhuan.UserZhuanDateTag;
import com.weltario.sheep.net.req.HuXiCreateUpdateRequest;
import com.weltario.sheep.net.req.QingPaiCreateUpdateRequest;
import com.weltario.sheep.net.resp.LoginResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One test per group of backend calls, each through the app's own client: the request is signed
 * with the app's AES key, the stand-in's encrypted reply is decrypted and fills the app's entity.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendEndpointsTest {
    /**
     * One shared client instance serves every test. Calls act as whichever user the most recent
     * login set up.
     */
    private final EnpcryptionRetrofitWrapper api = EnpcryptionRetrofitWrapper.getInstance();

    private static String today() {
        // Formats the local date as yyyy-MM-dd, the same form the endpoints use for date tags and
        // for lastDayDateTag.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Runs a call that is expected to fail and returns the backend's error message. A
     * RuntimeException whose cause is not an APIException is rethrown unchanged. A call that
     * succeeds fails the test, so the final return null only satisfies the compiler.
     */
    private static String apiError(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            if (e.getCause() instanceof ESRetrofitUtil.APIException) {
                return ((ESRetrofitUtil.APIException) e.getCause()).message;
            }
            throw e;
        }
        fail("no error");
        return null;
    }

    @Test
    public void profile() {
        // Each test logs in a different phone number, so the user's data starts from that test's
        // own calls.
        LoginResp me = login("13900000001");
        UserInfo info = await(api.getUserInfo());
        assertEquals(me.id, info.id);
        assertEquals("13900000001", info.phone);

        // The current avatar URL is sent back as read, so only the nickname changes in this
        // update.
        assertEquals("羊羊", await(api.updateCustomerInfo(info.avatarUrl, "羊羊", "true")).nickname);
        UserInfo city = await(api.changeProvinceCity("浙江省", "杭州市"));
        assertEquals("杭州市", city.city);
        assertEquals("浙江省", city.province);
        // Weight and age are sent as strings but come back as Integer fields, so the expected
        // value is boxed for equals.
        assertEquals(Integer.valueOf(60), await(api.changeProvinceWeight("60")).weight);
        assertEquals(Integer.valueOf(30), await(api.changeAge("30")).age);
        // Fetching this user's own profile by id shows the nickname set above was stored.
        assertEquals("羊羊", await(api.getOtherCustomerInfo(String.valueOf(me.id))).nickname);
    }

    @Test
    public void fansAndFollows() {
        LoginResp star = login("13900000011");
        // The second login makes the fan the current user, so the follow below goes from fan to
        // star, as the fromUserId and toUserId checks confirm.
        LoginResp fan = login("13900000012");
        UserFocusRecord focus = await(api.postFocusUser(String.valueOf(star.id)));
        assertEquals(Long.valueOf(star.id), focus.toUserId);
        assertEquals(Long.valueOf(fan.id), focus.fromUserId);

        ArrayList<UserFocusRecord> follows = await(api.getMineFocusList(1, 10));
        assertEquals(1, follows.size());
        assertEquals(1, await(api.getOtherFansList(star.id, 1, 10)).size());
        // Cancelling takes the follow record's id, not a user id; afterwards the fan's follow list
        // is empty again.
        assertTrue(await(api.postCancelFocusUser(focus.id)).aBoolean);
        assertTrue(await(api.getMineFocusList(1, 10)).isEmpty());
    }

    @Test
    public void checkInAndMedals() {
        login("13900000021");
        // A newly created user has not checked in today.
        assertFalse(await(api.getUserSheepInfo()).todayIsGetUp);
        await(api.doSheepClock());
        SheepInfo info = await(api.getUserSheepInfo());
        assertTrue(info.todayIsGetUp);
        // After a single check-in, totalDay is 1 and the last date tag is today.
        assertEquals(1, info.totalDay);
        assertEquals(today(), info.lastDayDateTag);

        ArrayList<MedalItem> medals = await(api.getMedals());
        assertFalse(medals.isEmpty());
        MedalItem first = await(api.checkSheepClockMedal());
        assertNotNull(first);
        // The first clock medal reached is expected to have medalType 13.
        assertEquals(13, first.medalType);
        // A medal is announced once.
        assertNull(await(api.checkSheepClockMedal()));
        // The medal announced above must head the user's received list.
        assertEquals(first.id, await(api.getMineReceivedMedal()).get(0).id);
    }

    @Test
    public void rankingsAndLikes() {
        LoginResp early = login("13900000031");
        await(api.doSheepClock());
        // This login switches the current user, so the second check-in belongs to a different
        // user.
        login("13900000032");
        await(api.doSheepClock());
        ArrayList<ClockTodayRankingRecord> today = await(api.getSheepTodayRankingNoLogin(1, 10));
        // The test uses >= 2 because users from other tests that checked in today can also appear
        // in the ranking.
        assertTrue(today.size() >= 2);
        assertFalse(await(api.getSheepTotalRankingNoLogin(1, 10)).isEmpty());

        // The call toggles: the first call returns true and adds a like, the second returns false
        // and removes it. That is why the like list goes from one entry to empty.
        assertTrue(await(api.doTodayStepRankLikeOrCancel(String.valueOf(early.id))).aBoolean);
        List<TodayLikeItem> likes = await(api.getMineTodayLikeList());
        assertEquals(1, likes.size());
        assertEquals(early.id, likes.get(0).targetId);
        assertFalse(await(api.doTodayStepRankLikeOrCancel(String.valueOf(early.id))).aBoolean);
        assertTrue(await(api.getMineTodayLikeList()).isEmpty());
    }

    @Test
    public void quotations() {
        login("13900000041");
        ArrayList<Quotation> list = await(api.getTodayQuotations(1, 10));
        assertFalse(list.isEmpty());
        Quotation q = list.get(0);
        assertNotNull(q.content);

        await(api.likeQuotation(q.id));
        ArrayList<Quotation> mine = await(api.getMineQuotations(1, 10));
        assertEquals(q.id, mine.get(0).id);
        assertTrue(mine.get(0).isLike);
        // Liking the same quotation again must fail with this exact backend message.
        assertEquals("已收藏", apiError(() -> await(api.likeQuotation(q.id))));
        await(api.cacelQuotation(q.id));
        assertTrue(await(api.getMineQuotations(1, 10)).isEmpty());
    }

    @Test
    public void records() {
        login("13900000051");
        ArrayList<Huxi> courses = await(api.getHuXiCourseList());
        assertFalse(courses.isEmpty());

        // The record is built from the first course. For a new user, one 120-second session gives
        // todayNumber 1 and totalTime 120.
        HuXiCreateUpdateRequest huxi = new HuXiCreateUpdateRequest();
        huxi.huxiId = courses.get(0).id;
        huxi.content = courses.get(0).title;
        huxi.time = 120;
        await(api.addHuXi(huxi));
        UserHuXi huxiInfo = await(api.getHuXiInfo());
        assertEquals(1, huxiInfo.todayNumber);
        assertEquals(120, huxiInfo.totalTime);
        // Passing today as both ends of the range limits the query to a single day.
        ArrayList<UserHuXiDateTag> days = await(api.getMineHuXiDateTagByBetweenDate(today(), today()));
        assertEquals(today(), days.get(0).dateTag);
        ArrayList<UserHuXiRecord> huxiDay = await(api.getMineHuXiByDateTag(today()));
        assertEquals(huxi.huxiId, huxiDay.get(0).huxiId);

        // The same request type carries both the pat record here and the focus record below; only
        // the endpoint differs.
        QingPaiCreateUpdateRequest pat = new QingPaiCreateUpdateRequest();
        pat.content = "轻拍入睡";
        pat.time = 300;
        await(api.addHongSheep(pat));
        UserQingPai qingpai = await(api.getHongSheepInfo());
        assertEquals(300, qingpai.todayTime);
        ArrayList<UserQingPaiRecord> patDay = await(api.getMineHongSheepByDateTag(today()));
        assertEquals("轻拍入睡", patDay.get(0).title);
        assertEquals(1, await(api.getMineHongSheepDateTagByBetweenDate(today(), today())).size());

        QingPaiCreateUpdateRequest focus = new QingPaiCreateUpdateRequest();
        focus.content = "三分钟专注";
        focus.time = 180;
        await(api.addZhuanZhu(focus));
        UserZhuan zhuan = await(api.getZhuanZhuInfo());
        assertEquals(180, zhuan.totalTime);
        ArrayList<UserZhuanDateTag> focusDays = await(api.getMineZhuanZhuDateTagByBetweenDate(today(), today()));
        assertEquals(1, focusDays.size());
        assertEquals(180, await(api.getMineZhuanZhuByDateTag(today())).get(0).time);
    }

    @Test
    public void memberAndOrders() {
        LoginResp me = login("13900000061");
        // A user who has not paid has no member tag.
        assertNull(await(api.getMemberInfo()).memberTag);

        Rewardinfo order = await(api.createRewardRecordMore(6.66, 1));
        assertNotNull(order.payinfo);
        // Order details are refused until the order is paid.
        assertEquals("订单未支付", apiError(() -> await(api.getRewardRecordDetail(String.valueOf(order.id), 1))));

        // markPaid changes the order's state on the test backend directly, without a real payment.
        assertTrue(TestBackend.server().markPaid(order.id));
        assertEquals(order.id, await(api.getRewardRecordDetail(String.valueOf(order.id), 1)).id);
        assertNotNull(await(api.getMemberInfo()).memberTag);
        // The money is a double, so it is compared with a tolerance of 0.001.
        assertEquals(6.66, await(api.getRewardTotalMoney()).money, 0.001);
        String mine = null;
        // The loop scans every ranking row and keeps the money of any row whose name equals the
        // login's nickname; the last match wins. The money field is a string, hence the expected
        // value "6.66".
        for (RewardRankingInfo r : await(api.getRewardRankingList(1, 100))) {
            mine = me.nickname.equals(r.name) ? r.money : mine;
        }
        assertEquals("6.66", mine);
    }

    @Test
    public void feedback() {
        login("13900000071");
        await(api.addFeedback("睡前提醒不响", "13900000071"));
        List<Map<String, Object>> all = TestBackend.server().feedbacks();
        // The newest feedback is expected at the end of the backend's list.
        Map<String, Object> last = all.get(all.size() - 1);
        assertEquals("睡前提醒不响", last.get("content"));
        assertEquals("13900000071", last.get("contact"));
    }
}
