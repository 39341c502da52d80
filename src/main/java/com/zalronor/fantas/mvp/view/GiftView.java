/*
 * Shows gifts as pages of eight in a ViewPager, each page a four-column grid, with a circle
 * indicator that follows and switches the page. setGifts rebuilds the pages and the adapter list
 * on every call. Item clicks keep one selection across pages by clearing every adapter before
 * marking the clicked gift, and getSelectGiftId reads that selection back.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.view.magicindicator.MagicIndicator;
import com.base.common.view.magicindicator.buildins.circlenavigator.CircleNavigator;
import com.zalronor.fantas.mvp.bean.GiftBean;
import com.zalronor.fantaslite.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GiftAdapter;
import app.adapter.ViewListPagerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import indicator.IndicatorPagerBinder;
import app.util.DisplayUtils;

public class GiftView extends LinearLayout {
    public final Context context;
    public List<GiftAdapter> giftAdapters;

    public GiftView( Context context) {
        this(context, null);
    }

    public GiftView( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    public final void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.j7, this);
    }

    public void setGifts(boolean isShowPrice, boolean isShowCount, List<GiftBean> list) {
        WrapContentHeightViewPager viewPager = findViewById(R.id.afa);
        MagicIndicator indicator = findViewById(R.id.vf);
        LayoutInflater inflater = LayoutInflater.from(context);
        viewPager.removeAllViews();
        indicator.removeAllViews();
        getGiftAdapterList().clear();
        int bagSize = 8;
        // Page count rounds up. 19 gifts give 3 pages holding items 0-7, 8-15 and 16-18, and an
        // empty list gives no pages and an indicator with no circles.
        int count = (int) Math.ceil(list.size() * 1.0 / bagSize);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.j8, viewPager, false);

            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            List<GiftBean> sublist;
            // The last page takes whatever remains, so its end index is list.size(). The sublists
            // are views over the passed list, so changing that list afterwards changes what the
            // adapters hold.
            if (i == count - 1) {
                sublist = list.subList(i * bagSize, list.size());
            } else {
                sublist = list.subList(i * bagSize, (i + 1) * bagSize );
            }
            BaseQuickAdapter<GiftBean, BaseViewHolder> baseAdapter = new GiftAdapter( isShowPrice, isShowCount);
            baseAdapter.setNewData(sublist);
            recyclerView.setAdapter(baseAdapter);


            baseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clearing the selection on every page first drops a selection made on another
                    // page. The clicked adapter then marks the id of the gift at position.
                    for (int j = 0; j < getGiftAdapterList().size(); j++) {
                        getGiftAdapterList().get(j).setSelectedId(-1);
                    }
                    if (adapter instanceof GiftAdapter) {
                        ((GiftAdapter) adapter).setSelectedId(((GiftAdapter) adapter).getData().get(position).getId());
                    }
                }
            });
            // Adapters from earlier calls are cleared above, so the list used for selection
            // holds only the pages shown now.
            getGiftAdapterList().add((GiftAdapter) baseAdapter);
            viewList.add(recyclerView);
        }
        viewPager.setAdapter(new ViewListPagerAdapter(viewList));

        CircleNavigator circleNavigator = new CircleNavigator(context);
        // One circle per page, taken from the count of the pager adapter just set.
        circleNavigator.setCircleCount(viewPager.getAdapter().getCount());
        circleNavigator.setCircleColor(DisplayUtils.getColorValue(context, R.color.mm));

        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        IndicatorPagerBinder.bind(indicator, viewPager);
    }

    /**
     * Created lazily, so setGifts and the click handler can use it before any list exists.
     */
    private List<GiftAdapter> getGiftAdapterList() {
        if (giftAdapters == null) {
            giftAdapters = new ArrayList<>();
        }
        return giftAdapters;
    }
    /**
     * Returns the first selected id found, scanning pages in order, or -1 when nothing is
     * selected. Ids below 0 count as no selection.
     */
    public int getSelectGiftId() {
        for (int i = 0; i < getGiftAdapterList().size(); i++) {
         int selectId = getGiftAdapterList().get(i).getSelectedId();
         if (selectId > -1) {
             return selectId;
         }
        }
        return -1;
    }
}
