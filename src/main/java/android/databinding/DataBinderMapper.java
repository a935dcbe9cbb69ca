/*
 * Maps a layout resource id to the generated binding class that wraps a view inflated from that
 * layout. The data-binding runtime hands it the layout id and the inflated root, and gets back a
 * new binding built on the given component; screens then reach the binding's views and variables
 * through it. TradeSimulationActivity is one such path: DataBindingUtil.setContentView with
 * R.layout.activity_trade_simulation comes back here and yields a SimulationTabsBinding. The class
 * keeps no state, so every call builds a fresh binding.
 */
package android.databinding;

import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.databinding.FreeSchemeSellBinding;
import com.lanvaria.dmapp189111.databinding.GeneralizeDetailBinding;
import com.lanvaria.dmapp189111.databinding.GeneralizeUsersBinding;
import com.lanvaria.dmapp189111.databinding.GroupHoldBinding;
import com.lanvaria.dmapp189111.databinding.GroupHoldDetailBinding;
import com.lanvaria.dmapp189111.databinding.ItemLandscapeBinding;
import com.lanvaria.dmapp189111.databinding.SaleStrategyDetailBinding;
import com.lanvaria.dmapp189111.databinding.SchemeApplyBinding;
import com.lanvaria.dmapp189111.databinding.SchemeBuyBinding;
import com.lanvaria.dmapp189111.databinding.SchemeRiskBinding;
import com.lanvaria.dmapp189111.databinding.SchemeSellBinding;
import com.lanvaria.dmapp189111.databinding.SettingsBinding;
import com.lanvaria.dmapp189111.databinding.SimulationBuyBinding;
import com.lanvaria.dmapp189111.databinding.SimulationDetailBinding;
import com.lanvaria.dmapp189111.databinding.SimulationTabsBinding;
import com.lanvaria.dmapp189111.databinding.StockDetailBinding;
import com.lanvaria.dmapp189111.databinding.StockDetailBinding2;
import com.lanvaria.dmapp189111.databinding.StockDetailBinding3;
import com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding;
import com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding2;
import com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding3;
import com.lanvaria.dmapp189111.databinding.StopItemBinding;
import com.lanvaria.dmapp189111.databinding.TradeActivityBinding;
import com.lanvaria.dmapp189111.databinding.TradeDetailBinding;
import com.lanvaria.dmapp189111.databinding.TradeDetailBinding2;

/**
 * What the data-binding compiler generates for this app: the binding class of each bound layout.
 */
class DataBinderMapper {

    /**
     * Picks the binding by exact match on layoutId and constructs it from the component and the
     * view, which should be the root inflated from that same layout. The class names do not follow
     * the layout names (activity_scheme_buy gives SchemeRiskBinding, activity_trade_tdbuy gives
     * SchemeBuyBinding), so read a pair from this switch rather than derive it from the names.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_exponent:
                return new StockInfoDetailBinding(bindingComponent, view);
            case R.layout.activity_free_stock_detail:
                return new StockDetailBinding(bindingComponent, view);
            case R.layout.activity_scheme_apply:
                return new SchemeApplyBinding(bindingComponent, view);
            case R.layout.activity_scheme_buy:
                return new SchemeRiskBinding(bindingComponent, view);
            case R.layout.activity_settings:
                return new SettingsBinding(bindingComponent, view);
            case R.layout.activity_stock_detail:
                return new StockDetailBinding3(bindingComponent, view);
            case R.layout.activity_stock_detail2:
                return new StockDetailBinding2(bindingComponent, view);
            case R.layout.activity_strategy_group:
                return new GroupHoldBinding(bindingComponent, view);
            case R.layout.activity_trade_d:
                return new TradeActivityBinding(bindingComponent, view);
            case R.layout.activity_trade_head_layout1:
                return new TradeDetailBinding2(bindingComponent, view);
            case R.layout.activity_trade_head_layout4:
                return new SimulationDetailBinding(bindingComponent, view);
            case R.layout.activity_trade_simulation:
                return new SimulationTabsBinding(bindingComponent, view);
            case R.layout.activity_trade_simulation_buy:
                return new SimulationBuyBinding(bindingComponent, view);
            case R.layout.activity_trade_tdbuy:
                return new SchemeBuyBinding(bindingComponent, view);
            // Several layouts share one family of bindings: exponent_handicap_layout and
            // handicap_layout1 map to StockInfoDetailBinding2 and StockInfoDetailBinding3, beside
            // activity_exponent's StockInfoDetailBinding, so the suffix tells which layout a
            // binding reads.
            case R.layout.exponent_handicap_layout:
                return new StockInfoDetailBinding2(bindingComponent, view);
            case R.layout.fragment_particular:
                return new GeneralizeDetailBinding(bindingComponent, view);
            case R.layout.handicap_layout1:
                return new StockInfoDetailBinding3(bindingComponent, view);
            case R.layout.item_history_strategy:
                return new GroupHoldDetailBinding(bindingComponent, view);
            case R.layout.item_landscape:
                return new ItemLandscapeBinding(bindingComponent, view);
            case R.layout.item_my_user:
                return new GeneralizeUsersBinding(bindingComponent, view);
            case R.layout.item_stop_strategy:
                return new StopItemBinding(bindingComponent, view);
            // The three sell item layouts each get their own binding: the plain one
            // SchemeSellBinding, the free one FreeSchemeSellBinding and the sim one
            // SaleStrategyDetailBinding.
            case R.layout.item_trade_sell_d:
                return new SchemeSellBinding(bindingComponent, view);
            case R.layout.item_trade_sell_free:
                return new FreeSchemeSellBinding(bindingComponent, view);
            case R.layout.item_trade_sell_sim:
                return new SaleStrategyDetailBinding(bindingComponent, view);
            case R.layout.trade_head_layout2:
                return new TradeDetailBinding(bindingComponent, view);
        }
        // A layout id not listed above yields null, which tells the caller that the layout has no
        // binding; a new bound layout needs its own case above.
        return null;
    }
}
