/*
 * Tests the parent's mall against the Screens.Server store: the goods list with paging, the
 * product detail with its spec popup, the cart, buying now, and the address book with its region
 * picker. Popups are found with popup(), which reflects into the platform's window list. List rows
 * are clicked with clickItem, which first scrolls the row into view. Each test starts with a fresh
 * default EventBus and parent 3001's stored login. Each test then checks the store's shopCarts,
 * shopOrders, shopProducts and addresses rows after driving the screens.
 */
package com.example.xnPbTeacherEdition.mall;

import static com.example.xnPbTeacherEdition.Screens.shows;
import static com.example.xnPbTeacherEdition.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.AddAreaActivity;
import com.example.xnPbTeacherEdition.activity.HomeMallActivity;
import com.example.xnPbTeacherEdition.activity.OrderActivity;
import com.example.xnPbTeacherEdition.activity.ShopAreaActivity;
import com.example.xnPbTeacherEdition.activity.ShopDetailActivity;
import com.example.xnPbTeacherEdition.view.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The mall: categories and goods, product detail with specs, the address book and creating an order. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        // Screens of earlier tests stay registered on the default EventBus: start with a fresh one.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // The parent's login state as LoginIdentityActivity stores it.
        Screens.parent("3001", "13900000001");
    }

    /** The content of the popup window shown last. */
    static View popup() throws Exception {
        // WindowManagerGlobal is a hidden platform class, so it is reached by reflection. Its
        // mViews list holds the root view of each added window, and the last one is the window
        // added most recently. Call it right after the click that shows a popup; otherwise it
        // returns whatever window was added last.
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    /**
     * Scrolls first because a row off screen has no view holder. It then waits up to 5 s for the
     * holder to bind; if it never binds, the next line throws. A childId of 0 clicks the whole row
     * instead of one of its children.
     */
    static void clickItem(RecyclerView rl, int position, int childId) throws InterruptedException {
        rl.scrollToPosition(position);
        Screens.waitUntil(() -> rl.findViewHolderForAdapterPosition(position) != null, 5000);
        View item = rl.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
    }

    /** Drags the wheel to the row and lets go, so it settles there. */
    static void turn(WheelView wheel, int row) {
        // Scrolls by the row index times the height of the wheel's first row, so all rows must be
        // as tall as that one. For example, row 1 with 40 px rows scrolls to y = 40.
        wheel.scrollTo(0, row * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        // The finger-up event lets the wheel snap to a row. Idling the paused main looper for 200
        // ms runs that settling, so the selection is set when this returns.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Makes a deep copy by writing the object out as JSON text and parsing it again, so changes to
     * the copy do not reach the stored row.
     */
    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    @Test
    public void mallShowsCategoriesAndPagesGoodsThenOpensDetail() throws Exception {
        // Built without an intent: the mall needs no extras.
        Activity mall = Robolectric.buildActivity(HomeMallActivity.class).setup().get();
        assertTrue(shows(mall, "学习文具"));
        assertTrue(shows(mall, "儿童护眼台灯"));
        View page = ((androidx.fragment.app.FragmentActivity) mall).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rl = page.findViewById(R.id.rl);
        // The first page holds 20 goods. Starting a load-more adds the one remaining good, for 21.
        assertEquals(20, rl.getAdapter().getItemCount());
        // Calls the refresh layout's startLoadMore by reflection, as a pull-up would.
        ReflectionHelpers.callInstanceMethod(page.findViewById(R.id.srl), "startLoadMore");
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 21, 10000));
        clickItem(rl, 0, 0);
        Activity detail = Screens.next(mall);
        assertEquals(ShopDetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "儿童护眼台灯"));
        assertTrue(shows(detail, "库存:10"));
        // The detail shows the first spec's value as a color label.
        assertTrue(Screens.texts(detail).contains("颜色:白色"));
    }

    /**
     * Opens product 1 by id and waits until its stock of 10 shows, so the server's product has
     * loaded.
     */
    private Activity detail() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", "1");
        Activity detail = Robolectric.buildActivity(ShopDetailActivity.class, i).setup().get();
        assertTrue(shows(detail, "库存:10"));
        return detail;
    }

    /** Picks the value at index in the spec popup and confirms it once the server's product is shown. */
    private void pick(Activity detail, int index, String price) throws Exception {
        View pop = popup();
        RecyclerView specs = pop.findViewById(R.id.rl);
        Screens.waitUntil(() -> specs.findViewHolderForAdapterPosition(0) != null, 5000);
        ViewGroup labels = specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lab);
        labels.getChildAt(index).performClick();
        assertTrue(Screens.waitUntil(() -> ((android.widget.TextView) pop.findViewById(R.id.tv_price)).getText().toString().equals(price), 10000));
        pop.findViewById(R.id.tv_pop_color_ok).performClick();
    }

    @Test
    public void specChoiceLoadsProductAndAddsToCart() throws Exception {
        Activity detail = detail();
        detail.findViewById(R.id.tv_add_cart).performClick();
        // The second label loads product 2: price 139.00, stock 5. That product is the one that
        // goes into the cart.
        pick(detail, 1, "￥139.00");
        assertTrue(shows(detail, "库存:5"));
        assertTrue(toast("加入购物车成功"));
        JSONObject cart = server.store.all("shopCarts").get(0);
        assertEquals("2", cart.getString("productId"));
        assertEquals("3001", cart.getString("userId"));
    }

    @Test
    public void buyNowCreatesUnpaidOrderToDefaultAddress() throws Exception {
        Activity detail = detail();
        detail.findViewById(R.id.tv_go_pay).performClick();
        // Presses the popup's iv_add once before picking the spec. Product 2's stock later drops
        // from 5 to 3, so the order is for two units.
        popup().findViewById(R.id.iv_add).performClick();
        pick(detail, 1, "￥139.00");
        Activity order = Screens.next(detail);
        assertEquals(OrderActivity.class, order.getClass());
        assertTrue(shows(order, "收货人:张伟"));
        assertTrue(Screens.texts(order).contains("¥288.00"));
        ((EditText) order.findViewById(R.id.et_msg)).setText("请尽快发货");
        order.findViewById(R.id.tv_order_ok).performClick();
        // The seed holds 7 orders, so the new order is the eighth and gets id 8.
        assertTrue(Screens.waitUntil(() -> server.store.all("shopOrders").size() == 8, 10000));
        JSONObject created = server.store.get("shopOrders", "8");
        assertEquals("288.00", created.getString("payment"));
        assertEquals("科技园路1号", created.getString("receiver_address"));
        assertEquals("请尽快发货", created.getString("buyer_msg"));
        assertEquals(3, server.store.get("shopProducts", "2").getIntValue("stock"));
        // WeChat pay is handed the server's request; with no WeChat app the order stays unpaid.
        Screens.waitUntil(() -> false, 500);
        // The order must still have status 1 and no further screen may have been started, since no
        // WeChat app is installed.
        assertEquals(1, created.getIntValue("status"));
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void orderWithoutAddressIsRefused() throws Exception {
        // Removes both seeded addresses, so the order screen finds none.
        server.store.remove("addresses", "1");
        server.store.remove("addresses", "2");
        // Passes product 3 from the store, converted to the product bean, as the order's bean
        // extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("bean", server.store.get("shopProducts", "3").toJavaObject(
                        com.example.xnPbTeacherEdition.root.GoodDetailRoot.DataBean.ProductListBean.class));
        Activity order = Robolectric.buildActivity(OrderActivity.class, i).setup().get();
        Screens.waitUntil(() -> order.findViewById(R.id.rl_address_null).isShown(), 10000);
        assertFalse(order.findViewById(R.id.tv_address).isShown());
        order.findViewById(R.id.tv_order_ok).performClick();
        assertTrue(toast("您还没有收货地址，请先创建收货地址"));
        // The refused order adds nothing: the count stays at the 7 seeded orders.
        assertEquals(7, server.store.all("shopOrders").size());
    }

    @Test
    public void addressBookSetsDefaultEditsDeletesAndPicks() throws Exception {
        // With b set, picking a row finishes the screen, as the end of this test checks.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopAreaActivity.class).putExtra("b", true);
        Activity area = Robolectric.buildActivity(ShopAreaActivity.class, i).setup().get();
        RecyclerView rl = area.findViewById(R.id.rl);
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 2, 10000));
        // Pressing the default control on row 1 sets address 2's defaultValue to 0. Address 1
        // keeps its value of 1.
        clickItem(rl, 1, R.id.ll_mrdz);
        assertTrue(Screens.waitUntil(() -> server.store.get("addresses", "2").getIntValue("defaultValue") == 0, 10000));
        assertEquals(1, server.store.get("addresses", "1").getIntValue("defaultValue"));
        // Edit the first address in AddAreaActivity; the list reloads with the change.
        clickItem(rl, 0, R.id.ll_edit);
        Activity edit = Screens.next(area);
        assertEquals(AddAreaActivity.class, edit.getClass());
        assertTrue(Screens.texts(edit).contains("广东省深圳市南山区"));
        ((EditText) edit.findViewById(R.id.et_name)).setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(toast("请输入收货人"));
        ((EditText) edit.findViewById(R.id.et_name)).setText("王丽");
        edit.findViewById(R.id.btn_save).performClick();
        // After a valid save, the edit screen finishes and the list shows the new name.
        assertTrue(shows(area, "王丽"));
        assertTrue(edit.isFinishing());
        // Delete it through PopupDeleteArea.
        clickItem(rl, 0, R.id.ll_del);
        // Confirms the delete in the popup that the row's delete control opened.
        popup().findViewById(R.id.tv_yes).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.get("addresses", "1") == null, 10000));
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 1, 10000));
        // Picking one finishes the screen.
        clickItem(rl, 0, 0);
        assertTrue(area.isFinishing());
    }

    @Test
    public void newAddressTakesTheRegionFromThePicker() throws Exception {
        // Opened without b, so it is the plain address book.
        Activity area = Robolectric.buildActivity(ShopAreaActivity.class).setup().get();
        area.findViewById(R.id.tv_add).performClick();
        Activity add = Screens.next(area);
        ((EditText) add.findViewById(R.id.et_name)).setText("赵敏");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) add.findViewById(R.id.et_address)).setText("人民路8号");
        add.findViewById(R.id.btn_save).performClick();
        // Saving is refused until a region is picked.
        assertTrue(toast("请选择所在地区"));
        add.findViewById(R.id.tv_area).performClick();
        View yes = popup().findViewById(R.id.tv_yes);
        // The picker sets tag_first on its confirm view once the region data has loaded, so the
        // wheels are filled by then.
        assertTrue(Screens.waitUntil(() -> yes.getTag(R.id.tag_first) != null, 10000));
        // Turning the city wheel, even twice, gives that city's districts with one catch-all.
        WheelView districts = popup().findViewById(R.id.wv_3);
        for (int i = 0; i < 2; i++) {
            turn(popup().findViewById(R.id.wv_2), 1);
        }
        // tag_third holds the district name that the confirm button will use.
        assertEquals("南山区", yes.getTag(R.id.tag_third));
        // 南山区, 福田区 and 其它区 between the wheel's two blank rows.
        assertEquals(5, ((ViewGroup) districts.getChildAt(0)).getChildCount());
        yes.performClick();
        assertEquals("广东省深圳市南山区", ((TextView) add.findViewById(R.id.tv_area)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        // The new address is the third row and gets id 3. The list then reloads to three rows.
        assertTrue(Screens.waitUntil(() -> server.store.all("addresses").size() == 3, 10000));
        JSONObject a = server.store.get("addresses", "3");
        assertEquals("赵敏", a.getString("fullName"));
        assertNotNull(a.getString("province"));
        RecyclerView rl = area.findViewById(R.id.rl);
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 3, 10000));
    }
}
