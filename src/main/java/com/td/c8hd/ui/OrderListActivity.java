/*
 * Shows the driver's orders as four swipeable pages under a MagicIndicator tab strip: underway,
 * finished, canceled and error orders. initViewPager creates the fragments and the ListAdapter.
 * onCreate then builds a CommonNavigator whose title count and texts come from that adapter.
 * Tapping a title moves the ViewPager, and ViewPagerHelper keeps the indicator in step with
 * swipes.
 */
package com.td.c8hd.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.td.c8hd.R;
import com.td.c8hd.fragments.CanceledOrdersFragment;
import com.td.c8hd.fragments.ErrorOrdersFragment;
import com.td.c8hd.fragments.FinishedOrdersFragment;
import com.td.c8hd.fragments.UnderwayOrdersFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class OrderListActivity extends BaseActivity {

	@BindView(R.id.vp_orders)
	ViewPager vp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		// Must run before the navigator is set up, because getCount and getTitleView read the
		// adapter field it assigns. In the other order they would reach a null adapter.
		initViewPager();
		MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
				colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
				colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				// These padding values are in pixels, unlike the 17 sp text size above.
				colorTransitionPagerTitleView.setPadding(50, 10, 50, 10);
				colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.orange));
				colorTransitionPagerTitleView.setText(adapter.getTitle(index));
				colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// index is final, so each listener keeps the position of the title it was
						// built for.
						vp.setCurrentItem(index);
					}
				});
				return colorTransitionPagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
				linePagerIndicator.setColors(getResources().getColor(R.color.orange));

				// The underline is sized to the title text rather than to the whole tab.
				linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
				return linePagerIndicator;
			}
		});
		// Adjust mode spreads the titles over the strip's width.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setEnablePivotScroll(true);
		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, vp);
	}

	/**
	 * Assigned in initViewPager and read by the navigator adapter; it is null before that call.
	 */
	private ListAdapter adapter;

	private void initViewPager() {
		List<Fragment> fragments = new ArrayList<>();
		UnderwayOrdersFragment underwayOrdersFragment = new UnderwayOrdersFragment();
		fragments.add(underwayOrdersFragment);

		FinishedOrdersFragment finishedOrdersFragment = new FinishedOrdersFragment();
		fragments.add(finishedOrdersFragment);

		CanceledOrdersFragment canceledOrdersFragment = new CanceledOrdersFragment();
		fragments.add(canceledOrdersFragment);

		ErrorOrdersFragment errorOrdersFragment = new ErrorOrdersFragment();
		fragments.add(errorOrdersFragment);

		adapter = new ListAdapter(getSupportFragmentManager(), fragments);
		vp.setAdapter(adapter);
	}

	public class ListAdapter extends FragmentPagerAdapter {
		/**
		 * The fragment instances are built once up front, and getItem just returns them by
		 * position.
		 */
		List<Fragment> fragments;

		ListAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		/**
		 * Titles match by index the order in which initViewPager adds fragments. Any position
		 * outside 0 to 3 gets an empty title.
		 */
		public String getTitle(int position) {
			switch (position) {
				case 0:
					return "进行中";
				case 1:
					return "已完成";
				case 2:
					return "已取消";
				case 3:
					return "异常单";
			}
			return "";
		}
	}

}
