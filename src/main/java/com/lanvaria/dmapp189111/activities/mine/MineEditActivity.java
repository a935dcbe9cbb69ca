/*
 * Shows the stored watch list of stocks for editing: the user drags rows to reorder them and
 * removes the rows collected in selectedCodes with the toolbar menu. The stocks list and the
 * selection array are shared with MineEditStockAdapter, so every change here is made in place and
 * followed by notifyDataSetChanged. A drop saves the new order through tradeService by exchanging
 * the time values of the rows it moved across. A deletion reloads the whole list from tradeService
 * through initServices.
 */
package com.lanvaria.dmapp189111.activities.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.MineEditStockAdapter;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.mobeta.android.dslv.DragSortListView;
import com.sylevel.services.TradeService;
import com.sylevel.pojo.StockBaseExt;

import java.util.ArrayList;
import java.util.List;

public class MineEditActivity extends BaseActivity{
    private DragSortListView mineList;
    private MineEditStockAdapter stockAdapter;
    /**
     * Handed to the adapter once, so it must be cleared and refilled rather than replaced, or the
     * adapter would keep showing the old list.
     */
    private List<StockBaseExt> stocks = new ArrayList<>();
    private SparseArray<String> selectedCodes = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_edit);
        setMainTitleRes(R.string.mine_title);

        setNavTitle(R.string.finish);

        setNavTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item triggers the removal. The selection is emptied before the reload
                // so no stale codes stay marked for the next deletion.
                tradeService.removeStockMine(selectedCodes);
                selectedCodes.clear();
                initServices();
                return false;
            }
        });

        mineList = (DragSortListView)findViewById(R.id.mine_edit_list);
        stockAdapter = new MineEditStockAdapter(stocks, this, selectedCodes);
        mineList.setAdapter(stockAdapter);
        mineList.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                if(from != to) {
                    StockBaseExt item = stockAdapter.getStock(from);

                    // The times are read before the move, in the order the rows are shown.
                    int low = Math.min(from, to);
                    long[] times = new long[Math.abs(to - from) + 1];
                    for (int i = 0; i < times.length; i++) {
                        times[i] = stockAdapter.getStock(low + i).getTime();
                    }

                    // Removing first and then inserting at to puts the item exactly at index to in
                    // the final list. Example: rows A to D with times 10, 20, 30, 40, dragged from
                    // 3 to 1: low is 1 and times reads 20, 30, 40; the order becomes A, D, B, C,
                    // so D gets 20, B gets 30 and C gets 40.
                    stocks.remove(item);
                    stocks.add(to, item);

                    // Order is kept by each row's time value, so every row between the two
                    // positions takes the time that was held at its new position, and each is saved.
                    for (int i = 0; i < times.length; i++) {
                        StockBaseExt row = stocks.get(low + i);
                        row.setTime(times[i]);
                        tradeService.updateStockMine(row.getCode(), row.getTime());
                    }
                    stockAdapter.notifyDataSetChanged();
                }
            }
        });
        initServices();
    }

    /**
     * Called once after the adapter is attached and again after each deletion.
     */
    public void initServices(){
        stocks.clear();
        stocks.addAll(tradeService.queryStockMineWithOutObserver());
        stockAdapter.notifyDataSetChanged();
    }

    /** The service that keeps the watch list; the list's adapter saves a moved row through it. */
    public TradeService getDbHelper() {
        return tradeService;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mine_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
