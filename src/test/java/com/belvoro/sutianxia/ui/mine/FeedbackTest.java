/*
 * Drives the feedback screen from the Mine tab. An all-space entry is refused even though the
 * counter counts its spaces, input past 500 characters is cut to 500, and a padded entry is sent
 * and closes the screen. The test then reads back the newest feedback from the server, has it
 * reviewed with a reply, and reopens the screen to see both the content and the reply.
 */
package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.mine.activity.FeedbackActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** J55: feedback, its 500-character counter and empty check, then the last one with the staff's reply. */
public class FeedbackTest extends MineTestBase {

    @Test
    public void sendFeedbackThenSeeItsReply() throws Exception {
        logIn();
        FeedbackActivity feedback = open(R.id.mine_ll_opinion_feedback, FeedbackActivity.class);
        answersArrived();
        // Before any feedback exists, the last-feedback field starts empty.
        assertEquals("", text(feedback, R.id.feedback_tv2));
        type(feedback, R.id.feedback_et, "   ");
        // The counter counts the three spaces even though submitting them below is refused as
        // empty.
        assertEquals("3/500", text(feedback, R.id.feedback_tv));
        click(feedback, R.id.feedback_btn);
        assertEquals("请输入反馈内容", toast());
        char[] tooLong = new char[501];
        Arrays.fill(tooLong, '好');
        type(feedback, R.id.feedback_et, new String(tooLong));
        // 501 characters typed leave 500 in the field, so the limit truncates input rather than
        // rejecting it.
        assertEquals(500, ((EditText) feedback.findViewById(R.id.feedback_et)).getText().length());
        assertEquals("500/500", text(feedback, R.id.feedback_tv));
        type(feedback, R.id.feedback_et, " 希望增加按地区筛选 ");
        click(feedback, R.id.feedback_btn);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());

        JSONObject last = new JSONObject(post("https://app.example/gqpt/api/gqpt/opinion/gqptOpinion/authc/myOpinion")).getJSONObject("data").getJSONObject("data");
        // The server holds the content without the spaces typed around it.
        assertEquals("希望增加按地区筛选", last.getString("content"));
        review("opinion", last.getString("ID"), true, "已安排，下个版本上线");
        final FeedbackActivity again = open(R.id.mine_ll_opinion_feedback, FeedbackActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reply arrives after the screen opens, so the check polls until it is shown.
                return "已安排，下个版本上线".equals(text(again, R.id.feedback_tv3));
            }
        });
        assertEquals("希望增加按地区筛选", text(again, R.id.feedback_tv2));
    }
}
