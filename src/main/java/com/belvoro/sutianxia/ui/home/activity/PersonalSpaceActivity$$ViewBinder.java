/*
 * Connects each view field of PersonalSpaceActivity to its view in the inflated layout and routes
 * tile and button taps to the activity's click handlers. bind looks up every view by resource id
 * and casts it to the field's declared type, failing on the first id that is absent. Views that
 * also take clicks get a DebouncingOnClickListener that forwards to one of the two onViewClicked
 * overloads. unbind sets those same fields back to null, so it must only follow a successful bind
 * on the same target.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myviews.CustomViewPager2;

/**
 * The type parameter lets the same binder serve PersonalSpaceActivity or a subclass, since every
 * write goes through fields the activity declares with package access.
 */
public class PersonalSpaceActivity$$ViewBinder<T extends PersonalSpaceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in layout order, and findRequiredView throws as soon as one id is missing, so a
     * missing view leaves any later fields unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Temporary holder reused for each view that needs both a field assignment and a click
        // listener, so the looked-up view is not searched for twice.
        View view;
        // The description names both the field and the method because this view serves both;
        // ButterKnife puts that text into the error it raises when the id is missing.
        view = finder.findRequiredView(source, R.id.space_ibtn_back, "field 'spaceIbtnBack' and method 'onViewClicked'");
        target.spaceIbtnBack = finder.castView(view, R.id.space_ibtn_back, "field 'spaceIbtnBack'");
        // The back button is the only view wired to the no-argument onViewClicked, so its taps
        // never reach the id switch in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards to the overload that takes no arguments, so the clicked view p0 is
                // dropped here.
                target.onViewClicked();
            }
        });
        // Views with no click handler are found and cast in one expression; the cast fails if the
        // layout declares a different widget type for the id.
        target.spaceLlTitle = finder.castView(finder.findRequiredView(source, R.id.space_ll_title, "field 'spaceLlTitle'"), R.id.space_ll_title, "field 'spaceLlTitle'");
        target.spaceSl = finder.castView(finder.findRequiredView(source, R.id.space_sl, "field 'spaceSl'"), R.id.space_sl, "field 'spaceSl'");
        target.spaceTvDemandNum = finder.castView(finder.findRequiredView(source, R.id.space_tv_demand_num, "field 'spaceTvDemandNum'"), R.id.space_tv_demand_num, "field 'spaceTvDemandNum'");
        target.spaceTvDemand = finder.castView(finder.findRequiredView(source, R.id.space_tv_demand, "field 'spaceTvDemand'"), R.id.space_tv_demand, "field 'spaceTvDemand'");
        // First tile of the upper tab row; its label and count TextViews were bound just above.
        view = finder.findRequiredView(source, R.id.space_ll_demand, "field 'spaceLlDemand' and method 'onViewClicked'");
        target.spaceLlDemand = finder.castView(view, R.id.space_ll_demand, "field 'spaceLlDemand'");
        // Debouncing listeners ignore a tap that arrives while an earlier debounced tap is still
        // being handled, so a quick double tap switches tabs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so the activity's switch can pick the tab by
                // comparing view ids.
                target.onViewClicked(p0);
            }
        });
        // Supply tile: same pattern as the demand tile, with count, label, then the clickable
        // container.
        target.spaceTvSupplyNum = finder.castView(finder.findRequiredView(source, R.id.space_tv_supply_num, "field 'spaceTvSupplyNum'"), R.id.space_tv_supply_num, "field 'spaceTvSupplyNum'");
        target.spaceTvSupply = finder.castView(finder.findRequiredView(source, R.id.space_tv_supply, "field 'spaceTvSupply'"), R.id.space_tv_supply, "field 'spaceTvSupply'");
        view = finder.findRequiredView(source, R.id.space_ll_supply, "field 'spaceLlSupply' and method 'onViewClicked'");
        target.spaceLlSupply = finder.castView(view, R.id.space_ll_supply, "field 'spaceLlSupply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Other tile, third in the row; it maps to tab index 2 in the activity.
        target.spaceTvOtherNum = finder.castView(finder.findRequiredView(source, R.id.space_tv_other_num, "field 'spaceTvOtherNum'"), R.id.space_tv_other_num, "field 'spaceTvOtherNum'");
        target.spaceTvOther = finder.castView(finder.findRequiredView(source, R.id.space_tv_other, "field 'spaceTvOther'"), R.id.space_tv_other, "field 'spaceTvOther'");
        view = finder.findRequiredView(source, R.id.space_ll_other, "field 'spaceLlOther' and method 'onViewClicked'");
        target.spaceLlOther = finder.castView(view, R.id.space_ll_other, "field 'spaceLlOther'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Post tile, fourth in the row; it maps to tab index 3.
        target.spaceTvPostNum = finder.castView(finder.findRequiredView(source, R.id.space_tv_post_num, "field 'spaceTvPostNum'"), R.id.space_tv_post_num, "field 'spaceTvPostNum'");
        target.spaceTvPost = finder.castView(finder.findRequiredView(source, R.id.space_tv_post, "field 'spaceTvPost'"), R.id.space_tv_post, "field 'spaceTvPost'");
        view = finder.findRequiredView(source, R.id.space_ll_post, "field 'spaceLlPost' and method 'onViewClicked'");
        target.spaceLlPost = finder.castView(view, R.id.space_ll_post, "field 'spaceLlPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Container of the upper tab row; the activity reads its top edge to decide when to show
        // the second row and where to scroll back to.
        target.spaceLlTab1 = finder.castView(finder.findRequiredView(source, R.id.space_ll_tab1, "field 'spaceLlTab1'"), R.id.space_ll_tab1, "field 'spaceLlTab1'");
        // The field and id both use the spelling spce, and a rename has to change both together.
        target.spceViewpager = finder.castView(finder.findRequiredView(source, R.id.spce_viewpager, "field 'spceViewpager'"), R.id.spce_viewpager, "field 'spceViewpager'");
        // The fields ending in 2 form a second copy of the four tiles, bound to separate ids, and
        // the activity keeps both copies in step.
        target.spaceTvDemandNum2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_demand_num2, "field 'spaceTvDemandNum2'"), R.id.space_tv_demand_num2, "field 'spaceTvDemandNum2'");
        target.spaceTvDemand2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_demand2, "field 'spaceTvDemand2'"), R.id.space_tv_demand2, "field 'spaceTvDemand2'");
        // Every clickable tile in the second row forwards to the same onViewClicked(View) as its
        // twin in the first row.
        view = finder.findRequiredView(source, R.id.space_ll_demand2, "field 'spaceLlDemand2' and method 'onViewClicked'");
        target.spaceLlDemand2 = finder.castView(view, R.id.space_ll_demand2, "field 'spaceLlDemand2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spaceTvSupplyNum2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_supply_num2, "field 'spaceTvSupplyNum2'"), R.id.space_tv_supply_num2, "field 'spaceTvSupplyNum2'");
        target.spaceTvSupply2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_supply2, "field 'spaceTvSupply2'"), R.id.space_tv_supply2, "field 'spaceTvSupply2'");
        view = finder.findRequiredView(source, R.id.space_ll_supply2, "field 'spaceLlSupply2' and method 'onViewClicked'");
        target.spaceLlSupply2 = finder.castView(view, R.id.space_ll_supply2, "field 'spaceLlSupply2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spaceTvOtherNum2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_other_num2, "field 'spaceTvOtherNum2'"), R.id.space_tv_other_num2, "field 'spaceTvOtherNum2'");
        target.spaceTvOther2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_other2, "field 'spaceTvOther2'"), R.id.space_tv_other2, "field 'spaceTvOther2'");
        view = finder.findRequiredView(source, R.id.space_ll_other2, "field 'spaceLlOther2' and method 'onViewClicked'");
        target.spaceLlOther2 = finder.castView(view, R.id.space_ll_other2, "field 'spaceLlOther2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spaceTvPostNum2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_post_num2, "field 'spaceTvPostNum2'"), R.id.space_tv_post_num2, "field 'spaceTvPostNum2'");
        target.spaceTvPost2 = finder.castView(finder.findRequiredView(source, R.id.space_tv_post2, "field 'spaceTvPost2'"), R.id.space_tv_post2, "field 'spaceTvPost2'");
        view = finder.findRequiredView(source, R.id.space_ll_post2, "field 'spaceLlPost2' and method 'onViewClicked'");
        target.spaceLlPost2 = finder.castView(view, R.id.space_ll_post2, "field 'spaceLlPost2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Container of the second tab row, which the activity shows or hides depending on scroll
        // position.
        target.spaceLlTab2 = finder.castView(finder.findRequiredView(source, R.id.space_ll_tab2, "field 'spaceLlTab2'"), R.id.space_ll_tab2, "field 'spaceLlTab2'");
        // The remaining views are profile details that the activity fills from the network
        // response.
        target.spaceFl = finder.castView(finder.findRequiredView(source, R.id.space_fl, "field 'spaceFl'"), R.id.space_fl, "field 'spaceFl'");
        target.spaceTvAddress = finder.castView(finder.findRequiredView(source, R.id.space_tv_address, "field 'spaceTvAddress'"), R.id.space_tv_address, "field 'spaceTvAddress'");
        target.spaceTvRegistertime = finder.castView(finder.findRequiredView(source, R.id.space_tv_registertime, "field 'spaceTvRegistertime'"), R.id.space_tv_registertime, "field 'spaceTvRegistertime'");
        target.spaceIvHead = finder.castView(finder.findRequiredView(source, R.id.space_iv_head, "field 'spaceIvHead'"), R.id.space_iv_head, "field 'spaceIvHead'");
        target.spaceTvNickname = finder.castView(finder.findRequiredView(source, R.id.space_tv_nickname, "field 'spaceTvNickname'"), R.id.space_tv_nickname, "field 'spaceTvNickname'");
        // The call button has only a listener and no field, which is why unbind does not mention
        // it.
        view = finder.findRequiredView(source, R.id.space_tv_call, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field that bind assigned, 35 in total, so the activity no longer holds
     * references to the views. Listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.spaceIbtnBack = null;
        target.spaceLlTitle = null;
        target.spaceSl = null;
        target.spaceTvDemandNum = null;
        target.spaceTvDemand = null;
        target.spaceLlDemand = null;
        target.spaceTvSupplyNum = null;
        target.spaceTvSupply = null;
        target.spaceLlSupply = null;
        target.spaceTvOtherNum = null;
        target.spaceTvOther = null;
        target.spaceLlOther = null;
        target.spaceTvPostNum = null;
        target.spaceTvPost = null;
        target.spaceLlPost = null;
        target.spaceLlTab1 = null;
        target.spceViewpager = null;
        target.spaceTvDemandNum2 = null;
        target.spaceTvDemand2 = null;
        target.spaceLlDemand2 = null;
        target.spaceTvSupplyNum2 = null;
        target.spaceTvSupply2 = null;
        target.spaceLlSupply2 = null;
        target.spaceTvOtherNum2 = null;
        target.spaceTvOther2 = null;
        target.spaceLlOther2 = null;
        target.spaceTvPostNum2 = null;
        target.spaceTvPost2 = null;
        target.spaceLlPost2 = null;
        target.spaceLlTab2 = null;
        target.spaceFl = null;
        target.spaceTvAddress = null;
        target.spaceTvRegistertime = null;
        target.spaceIvHead = null;
        target.spaceTvNickname = null;
    }
}
