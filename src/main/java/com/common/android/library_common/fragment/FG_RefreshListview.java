/*
 * Provides a generic paged list: subclasses build the adapter, fetch the data and handle item
 * clicks, while this class wires an XListView to a PullRefreshLayout and merges the loaded pages
 * into items. A swipe calls onRefresh, which resets page to 1 and loads from the start; reaching
 * the end of the list calls onLoadMore, which loads more. Every fetch must end with a call to
 * onDataLoaded, which appends or replaces rows, uses the page size to decide whether more data
 * remains and toggles the empty view. The first load runs from onCreateView through initListView.
 */
package com.common.android.library_common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.common.android.library_common.R;
import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_common.view.xpull2refresh.XListView;
import com.common.android.library_common.util_ui.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FG_RefreshListview<T> extends FG_BtBase implements
		XListView.XListViewListener {
	@BindView(R.id.lv_refresh)
	protected XListView lv_refresh;
	@BindView(R.id.swipe_container)
	protected PullRefreshLayout swipe_container;

	@BindView(R.id.ll_nothing)
	LinearLayout ll_nothing; // 空view

	@BindView(R.id.iv_nothing)
	ImageView iv_nothing; // 空图片

	@BindView(R.id.tv_nothing)
	TextView tv_nothing;

	@BindView(R.id.tv_nothing_desc)
	TextView tv_nothing_desc;


	protected ItemAdapter<T> adapter;
	protected List<T> items = new ArrayList<T>();
	protected String listTitle;
	protected int page = 1;
	/**
	 * A page shorter than this marks the end of the data in onDataLoaded.
	 */
	protected int pageSize = 20;
	protected View listLayout;

	// 覆写以子类作为支持的类型作为参数的初始化adapter方法
	protected abstract void initAdapter();

	protected abstract void loadData(boolean isMore);

	// 具体子类单击item的事件覆写
	protected abstract void onItemSelected(final T object);

	// 具体子类长按item的事件覆写
	protected void onItemLongSelected(final T object) {

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// bindView fills the @BindView fields, so initListView must run after it.
		listLayout = bindView(R.layout.fg_refresh_list_base, container);
		Bundle bundle = getArguments();

		if (bundle != null) {
			listTitle = bundle.getString("title");
		}

		View contentView = setContentView(listLayout, listTitle);

		initListView();

		return contentView;
	}

	@OnItemClick(R.id.lv_refresh)
	protected void onItemClick(final int position) {
		// Positions count header rows, so the item index is position minus the header count: with
		// one header, position 3 gives item 2, and taps on a header return early.
		int headers = lv_refresh.getHeaderViewsCount();

		if (headers > 0 && position <= (headers - 1)) {
			return;
		}

		// Any failure, such as a footer position past the end of the items, is printed and
		// ignored.
		try {
			T object = adapter.getItems().get(position - headers);

			onItemSelected(object);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnItemLongClick(R.id.lv_refresh)
	protected boolean onItemLongClick(final int position) {
		int headers = lv_refresh.getHeaderViewsCount();

		try {
			T object = adapter.getItems().get(position - headers);

			onItemLongSelected(object);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false reports the long click as not consumed.
		return false;
	}

	@Override
	public void onLoadMore() {
		loadData(true);
	}

	@Override
	public void onRefresh() {
		page = 1;

		loadData(false);
	}

	protected void initListView() {
		headView.setVisibility(View.GONE);
		headView.setHeadViewEvent(this);

		// The list's own pull-to-refresh is off because swipe_container handles the pull gesture
		// and forwards it to onRefresh.
		lv_refresh.setPullRefreshEnable(false);
		lv_refresh.setPullLoadEnable(true);
		lv_refresh.setAutoLoadEnable(true);
		lv_refresh.setXListViewListener(this);
		lv_refresh.setPullRefreshLayout(swipe_container);
		swipe_container.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				FG_RefreshListview.this.onRefresh();
			}
		});

		initAdapter();

		lv_refresh.setAdapter(adapter);

		// Loads the first page while the view is still being created.
		loadData(false);
	}

	private void addItems(List<T> newItems) {
		if (newItems != null) {
			items.addAll(newItems);
		}

		// The empty view follows the total item count, so a null or empty page after earlier rows
		// keeps it hidden.
		if (items.size() == 0) {
			setEmptyVisible(true);
		} else {
			setEmptyVisible(false);
		}

		adapter.setItems(items);
		lv_refresh.stopLoading();
	}

	private void showLoading(boolean isLoading) {
		listLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		llNoNetwork.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		llNoData.setVisibility(View.GONE);
	}

	protected void updateEmptyView() {
		setEmptyVisible(adapter.getItems().size() == 0);
	}

	protected void stopRefreshing() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Posted and null-checked because the bound fields can already be cleared by
				// ButterKnife's unbind after onDestroyView.
				if (lv_refresh != null) {
					lv_refresh.stopLoading();
					swipe_container.setRefreshing(false);
				}
			}
		});
	}

	protected synchronized void onDataLoaded(List<T> data, boolean isMore) {
		if (isMore) {
			// With pageSize 20, a load-more page of 12 rows ends paging and leaves page unchanged,
			// while a page of exactly 20 keeps load-more on and raises page by 1.
			if (data == null || data.size() < pageSize) {
				lv_refresh.setNoMoreData(true);
				lv_refresh.stopLoading();
				addItems(data);
			} else {
				lv_refresh.setNoMoreData(false);
				addItems(data);
				page++;
			}
		} else {
			// A refresh replaces the list contents with data instead of appending to them, and a
			// page shorter than pageSize marks the end of the data here too.
			adapter.getItems().clear();
			adapter.notifyDataSetInvalidated();
			items.clear();
			addItems(data);
			lv_refresh.setNoMoreData(data == null || data.size() < pageSize);
			adapter.notifyDataSetChanged();
			stopRefreshing();
			updateEmptyView();
		}
	}

	// 设置空布局
	protected void setEmptyVisible(boolean empty) {
		if (ll_nothing != null) {
			ll_nothing.setVisibility(empty ? View.VISIBLE : View.GONE);
		}
	}

	protected void setEmptyView(int imgRes, int tv_nothingRes, int tv_nothingDescRes) {
		// A resource id of 0 hides the image and leaves each text as it was.
		if (imgRes!=0) {
			iv_nothing.setImageResource(imgRes);
			iv_nothing.setVisibility(View.VISIBLE);
		}else{
			iv_nothing.setVisibility(View.GONE);
		}

		if (tv_nothingRes!=0){
			tv_nothing.setText(tv_nothingRes);
		}

		if (tv_nothingDescRes!=0){
			tv_nothing_desc.setText(tv_nothingDescRes);
		}
	}
}
