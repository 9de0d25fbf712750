/*
 * Checks MainActivity's tab switching and its guards. shown returns the single visible fragment
 * from the app's own package and fails if two are visible, so each check sees exactly one tab. Tab
 * changes come from clicks and from string events posted on the default EventBus, with idle
 * letting the delivery run before the check. Publish and the Mine tab open the log-in prompt while
 * the user is logged out and lead on after logIn.
 */
package com.belvoro.sutianxia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.add.activity.SelectPublishActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;
import com.belvoro.sutianxia.ui.demand.fragment.DemandFragment;
import com.belvoro.sutianxia.ui.home.fragment.HomeFragment;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.fragment.MineFragment;
import com.belvoro.sutianxia.ui.supply.fragment.SupplyFragment1;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** J02: the main screen's tabs, publish button, tab switches from home, the Mine dot, the log-in guard of Mine and publish, and the consent. */
public class MainScreenTest extends AppTestBase {

    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The package filter skips fragments that do not belong to the app, which are not
            // tabs.
            if (!fragment.isHidden() && fragment.getClass().getName().startsWith("com.belvoro")) {
                assertNull("one tab at a time", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void firstRunAsksForConsentOnce() throws Exception {
        MainActivity main = start(MainActivity.class);
        AgreeActivity agree = next(AgreeActivity.class);
        click(agree, R.id.agree_tv_no);
        // Each read uses the opposite default, proving the flag was stored rather than simply
        // absent.
        assertEquals(false, pref("IsAgree", true));
        assertFalse(agree.isFinishing());
        click(agree, R.id.agree_tv_yes);
        assertEquals(true, pref("IsAgree", false));
        assertTrue(agree.isFinishing());
        start(MainActivity.class);
        // On a second start with consent stored, no screen is started at all.
        assertNull(startedIntent());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void tabsAndHomeModulesSwitchTheShownFragment() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tv_supply);
        assertTrue(shown(main) instanceof SupplyFragment1);
        EventBus.getDefault().post("toXuQiu");
        idle();
        assertTrue(shown(main) instanceof DemandFragment);
        EventBus.getDefault().post("toGongying");
        idle();
        assertTrue(shown(main) instanceof SupplyFragment1);
        click(main, R.id.main_tv_home);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void mineDotFollowsUnreadEvents() throws Exception {
        MainActivity main = start(MainActivity.class);
        View dot = main.findViewById(R.id.main_iv_mine_dot);
        assertEquals(View.GONE, dot.getVisibility());
        // An event with 5 shows the dot and one with 6 hides it; only these two values are
        // exercised.
        EventBus.getDefault().post(new MessageEvent(5));
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        EventBus.getDefault().post(new MessageEvent(6));
        idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void publishAsksALoggedOutUserToLogIn() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Consent is not stored here, so the consent screen is the first start; it is read off so
        // the checks below deal with the prompt.
        startedIntent(); // the consent screen
        click(main, R.id.main_iv_publish);
        next(TiShiActivity.class);
        logIn();
        click(main, R.id.main_iv_publish);
        next(SelectPublishActivity.class);
    }

    @Test
    public void mineTabAsksALoggedOutUserToLogIn() throws Exception {
        MainActivity main = start(MainActivity.class);
        startedIntent(); // the consent screen
        click(main, R.id.main_tv_mine);
        next(TiShiActivity.class);
        // The refused tap leaves the home tab shown.
        assertTrue(shown(main) instanceof HomeFragment);
        logIn();
        click(main, R.id.main_tv_mine);
        assertTrue(shown(main) instanceof MineFragment);
    }
}
