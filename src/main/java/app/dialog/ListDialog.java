/*
 * Bottom sheet that lists strings in a RecyclerView and passes the tapped row to an optional
 * BaseQuickAdapter item listener before dismissing. setItems has to run before initView, because
 * the list is handed to the adapter only there; an empty list gets two default strings instead. A
 * separate view with id a7q only dismisses the sheet. The system bars are styled through
 * ImmersionBar when the views are built.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalronor.fantaslite.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;
import app.adapter.TextAdapter;
import app.ui.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class ListDialog extends BaseDialog implements View.OnClickListener {

    public ListDialog(Context context) {
        super(context);
    }

    public TextAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public void initView() {

        recyclerView = findViewById(R.id.a1r);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TextAdapter();
        recyclerView.setAdapter(adapter);

        // fall back to the two default entries
        if (items.size() == 0) {
            items.add(DisplayUtils.getStringValue(getContext(), R.string.ib));
            items.add(DisplayUtils.getStringValue(getContext(), R.string.iu));
        }
        adapter.setNewData(items);
        adapter.setOnItemClickListener(this::onItemClick);

        ImmersionBar.with(activity, this).fitsSystemWindows(true)
                .statusBarColor(R.color.mm).statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    public void initListener() {
        findViewById(R.id.a7q)
                .setOnClickListener(this);
    }

    /**
     * setItems replaces the reference. A list set after initView does not reach the adapter.
     */
    public List<String> items = new ArrayList<>();

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a7q:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c6;
    }

    public void setItemListener(BaseQuickAdapter.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onStart() {
        // Same bottom placement and window animation style as GiftDialog.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.fj);
    }

    public BaseQuickAdapter.OnItemClickListener itemListener;

    /**
     * The listener receives the adapter, the row view and the position before dismiss. The sheet
     * dismisses even when no listener is set.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(adapter, view, position);
        }
        dismiss();
    }
}
