/*
 * Robolectric tests that drive the order screens against the in-process stub server held by the
 * Screens.Server rule. Each test opens an activity, clicks its views or popup buttons, and waits
 * for lists or toasts. It then checks the order records that the screens wrote back into
 * server.store. setUp gives every test a fresh EventBus and the login of parent 3001 before any
 * screen is built. The tab, rows and status helpers let a test reach one ViewPager page's list,
 * read its adapter data and check the stored status.
 */
package com.example.xnPbTeacherEdition.mall;

import static com.example.xnPbTeacherEdition.mall.MallTest.clickItem;
import static com.example.xnPbTeacherEdition.mall.MallTest.popup;
import static com.example.xnPbTeacherEdition.Screens.shows;
import static com.example.xnPbTeacherEdition.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.CommentEditActivity;
import com.example.xnPbTeacherEdition.activity.LogisticsActivity;
import com.example.xnPbTeacherEdition.activity.MineOrderRefundActivity;
import com.example.xnPbTeacherEdition.activity.OrderAllActivity;
import com.example.xnPbTeacherEdition.activity.OrderDetailActivity;
import com.example.xnPbTeacherEdition.activity.OrderPayActivity;
import com.example.xnPbTeacherEdition.activity.OrderPayCompleteActivity;
import com.example.xnPbTeacherEdition.activity.OrderRefundActivity;
import com.example.xnPbTeacherEdition.activity.OrderRefundListActivity;
import com.example.xnPbTeacherEdition.activity.OrderSearchListActivity;
import com.example.xnPbTeacherEdition.root.OrderListRoot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;

/** Orders: the tabs and their actions, search, detail and tracking, payment and receipt, returns, reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server and store
     * and sees none of another test's edits.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        // Screens of earlier tests stay registered on the default EventBus: start with a fresh one.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // Runs after the EventBus reset, so every screen a test opens loads the data of parent
        // 3001.
        Screens.parent("3001", "13900000001");
    }

    /**
     * Reads the stored status as an int. A deleted order makes store.get return null, so call this
     * only for orders that still exist.
     */
    private int status(String id) {
        return server.store.get("shopOrders", id).getIntValue("status");
    }

    /**
     * Switches the pager to a page and returns that page's list. The list is read from the
     * activity field named "rl" plus index+1, so index 0 gives rl1 and index 3 gives rl4.
     */
    private static RecyclerView tab(Activity all, int index) throws InterruptedException {
        ((ViewPager) all.findViewById(R.id.vp)).setCurrentItem(index);
        // The condition is never true, so this is a plain 100 ms pause that lets the newly
        // selected page build its views before the field is read.
        Screens.waitUntil(() -> false, 100);
        return ReflectionHelpers.getField(all, "rl" + (index + 1));
    }

    /**
     * Returns the adapter's backing data list. The cast holds only while each order list uses a
     * BaseQuickAdapter of ListBean rows.
     */
    @SuppressWarnings("unchecked")
    private static java.util.List<OrderListRoot.DataBean.ListBean> rows(RecyclerView rl) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<OrderListRoot.DataBean.ListBean, ?>) rl.getAdapter()).getData();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass makes the caller's intent explicit for the requested type. setup() then carries
        // the activity through its lifecycle to resumed.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void tabsCancelConfirmDeleteAndRefresh() throws Exception {
        // Position 1 is passed as the starting page. The test still calls tab() for each page it
        // uses.
        OrderAllActivity all = open(OrderAllActivity.class, new Intent().putExtra("position", 1));
        RecyclerView unpaid = tab(all, 1);
        // The unpaid page must load exactly one order before its first row's left button is
        // clicked.
        assertTrue(Screens.waitUntil(() -> unpaid.getAdapter().getItemCount() == 1, 10000));
        assertTrue(shows(all, "订单号:202405010001"));
        clickItem(unpaid, 0, R.id.tv_btn1);
        popup().findViewById(R.id.tv_yes).performClick();
        assertTrue(toast("取消成功"));
        // Cancelling moves order 1 to status 8 in the store.
        assertEquals(8, status("1"));
        RecyclerView shipped = tab(all, 3);
        assertTrue(Screens.waitUntil(() -> shipped.getAdapter().getItemCount() == 1, 10000));
        // On a shipped row, the right button confirms receipt. The confirm popup's yes button
        // sends the request.
        clickItem(shipped, 0, R.id.tv_btn2);
        popup().findViewById(R.id.tv_yes).performClick();
        assertTrue(toast("确认成功"));
        // A confirmed receipt stores status 7 for order 3.
        assertEquals(7, status("3"));
        RecyclerView toReview = tab(all, 4);
        // This page is read after the confirmation, so its count reflects the updated store.
        assertTrue(Screens.waitUntil(() -> toReview.getAdapter().getItemCount() == 2, 10000));
        // The cancelled order is deleted from the "all" tab.
        RecyclerView every = tab(all, 0);
        assertTrue(Screens.waitUntil(() -> every.getAdapter().getItemCount() == 7, 10000));
        int cancelled = 0;
        // The cancelled order's row position is not fixed, so the rows are scanned by order
        // number. If no row matches, the scan runs past the end and throws.
        while (!"202405060006".equals(rows(every).get(cancelled).getOrder_sn())) {
            cancelled++;
        }
        clickItem(every, cancelled, R.id.tv_btn1);
        popup().findViewById(R.id.tv_yes).performClick();
        assertTrue(toast("删除成功"));
        // A delete removes the record instead of changing its status, so the store returns null
        // for id 6.
        assertEquals(null, server.store.get("shopOrders", "6"));
        assertTrue(Screens.waitUntil(() -> every.getAdapter().getItemCount() == 6, 10000));
    }

    @Test
    public void searchFindsOrdersAndConfirmsReceipt() throws Exception {
        // The controller is kept so the list screen can be paused, as it would be when the search
        // screen covers it.
        ActivityController<OrderAllActivity> c = Robolectric.buildActivity(OrderAllActivity.class).setup();
        c.get().findViewById(R.id.iv_right_icon2).performClick();
        c.pause();
        Activity search = Screens.next(c.get());
        assertEquals(OrderSearchListActivity.class, search.getClass());
        search.findViewById(R.id.tv_search).performClick();
        // Searching with an empty field only shows this toast.
        assertTrue(toast("请输入搜索内容"));
        ((EditText) search.findViewById(R.id.et_search)).setText("台灯");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView rl = search.findViewById(R.id.vp).findViewById(R.id.rl);
        // Three orders match the keyword. The shipped one among them is found by its status, 4,
        // not by its position.
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 3, 10000));
        int shipped = 0;
        while (rows(rl).get(shipped).getStatus() != 4) {
            shipped++;
        }
        clickItem(rl, shipped, R.id.tv_btn2);
        popup().findViewById(R.id.tv_yes).performClick();
        assertTrue(toast("确认成功"));
        // Confirming from the search results updates the same stored order 3 to status 7.
        assertEquals(7, status("3"));
    }

    @Test
    public void detailAndLogisticsShowTheServersOrder() throws Exception {
        OrderAllActivity all = open(OrderAllActivity.class, new Intent().putExtra("position", 3));
        RecyclerView shipped = tab(all, 3);
        assertTrue(Screens.waitUntil(() -> shipped.getAdapter().getItemCount() == 1, 10000));
        // Clicking the goods area of a row opens the order detail. The left button of the same row
        // opens tracking.
        clickItem(shipped, 0, R.id.ll_good_msg);
        Activity detail = Screens.next(all);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "订单编号：202405030003"));
        assertTrue(Screens.texts(detail).contains("待收货"));
        clickItem(shipped, 0, R.id.tv_btn1);
        Activity track = Screens.next(all);
        assertEquals(LogisticsActivity.class, track.getClass());
        assertTrue(shows(track, "顺丰速运：SF1234567890"));
        assertTrue(Screens.texts(track).contains("收货地址：广东省深圳市南山区科技园路1号"));
    }

    @Test
    public void payingLeavesOrderUnpaidUntilPaymentReportsSuccess() throws Exception {
        OrderPayActivity pay = open(OrderPayActivity.class, new Intent().putExtra("orderId", "1").putExtra("total", "139"));
        // The total extra "139" is shown with two decimals.
        assertTrue(Screens.texts(pay).contains("￥139.00"));
        pay.findViewById(R.id.btn_pay).performClick();
        pay.findViewById(R.id.ll_zfb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Under Robolectric the payment SDK call reports failure, and the order stays unpaid
        // (status 1).
        assertTrue(toast("支付失败"));
        assertEquals(1, status("1"));
        // The success the real SDK would report: the payment service marks the order paid and the app hears of it.
        server.store.get("shopOrders", "1").put("status", 3);
        server.store.get("shopOrders", "1").put("pay_at", "2024-05-01 10:05:00");
        // setPackage limits the broadcast to the app's own receivers. apply_result 3 is the value
        // the pay screen treats as success here.
        pay.sendBroadcast(new Intent("Apply_AliPay").setPackage(pay.getPackageName()).putExtra("apply_result", 3));
        // A 100 ms pause lets the receiver run and the screen start the receipt before it is
        // checked.
        Screens.waitUntil(() -> false, 100);
        assertTrue(pay.isFinishing());
        Activity receipt = Screens.next(pay);
        assertEquals(OrderPayCompleteActivity.class, receipt.getClass());
        assertTrue(shows(receipt, "202405010001"));
        assertTrue(Screens.texts(receipt).contains("支付成功"));
        assertTrue(Screens.texts(receipt).contains("支付宝"));
        // The receipt renders its code as a bitmap.
        assertTrue(((ImageView) receipt.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
        // A paid order is not paid again.
        pay = open(OrderPayActivity.class, new Intent().putExtra("orderId", "1").putExtra("total", "139"));
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(toast("该订单无需支付"));
    }

    @Test
    public void returnsListReturnGoodsAndAfterSalesRequest() throws Exception {
        OrderRefundListActivity list = open(OrderRefundListActivity.class, new Intent());
        assertTrue(shows(list, "退货中"));
        MineOrderRefundActivity back = open(MineOrderRefundActivity.class, new Intent().putExtra("id", "3"));
        // The three hints are joined with spaces so a single comparison checks all of them and
        // their order.
        assertEquals("请输入物流名称 请输入物流单号 请输入退货原因", ((EditText) back.findViewById(R.id.et_name)).getHint() + " "
                + ((EditText) back.findViewById(R.id.et_num)).getHint() + " " + ((EditText) back.findViewById(R.id.et_reason)).getHint());
        back.findViewById(R.id.btn_submit).performClick();
        // An empty form is rejected with the first hint, the logistics name.
        assertTrue(toast("请输入物流名称"));
        ((EditText) back.findViewById(R.id.et_name)).setText("中通快递");
        ((EditText) back.findViewById(R.id.et_num)).setText("ZT123");
        ((EditText) back.findViewById(R.id.et_reason)).setText("尺寸不合适");
        back.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("提交成功"));
        // A submitted return moves order 3 to status 5 and stores the tracking number under
        // expressCode.
        assertEquals(5, status("3"));
        assertEquals("ZT123", server.store.get("shopOrders", "3").getString("expressCode"));
        // Only the id is set. The after-sales screen loads everything else for order 2 from the
        // server.
        OrderListRoot.DataBean.ListBean bean = new OrderListRoot.DataBean.ListBean();
        bean.setId("2");
        OrderRefundActivity refund = open(OrderRefundActivity.class, new Intent().putExtra("bean", bean));
        assertFalse(Screens.texts(refund).contains("姓名"));
        ((EditText) refund.findViewById(R.id.et_msg)).setText("不想要了");
        refund.findViewById(R.id.tv_pj_ok).performClick();
        // The submission is asynchronous, so the test waits for the stored status before it waits
        // for the screen to close.
        assertTrue(Screens.waitUntil(() -> status("2") == 5, 10000));
        assertTrue(Screens.waitUntil(refund::isFinishing, 10000));
        RecyclerView rl = list.findViewById(R.id.vp).findViewById(R.id.rl);
        // The list screen stays open while the others run. Calling startRefresh reloads it so
        // order 2's new return row appears.
        ReflectionHelpers.callInstanceMethod(list.findViewById(R.id.vp).findViewById(R.id.srl), "startRefresh");
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 3, 10000));
        // A return row lists its goods in the nested list: the order row's goods group is hidden with its views.
        assertTrue(Screens.waitUntil(() -> rl.findViewHolderForAdapterPosition(0) != null, 5000));
        // isShown is false when the view or any parent is hidden.
        assertFalse(rl.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).isShown());
    }

    @Test
    public void reviewWithPhotoShowsOnTheGoods() throws Exception {
        CommentEditActivity edit = open(CommentEditActivity.class, new Intent().putExtra("id", "4"));
        // The goods name of order 4 comes from the server.
        assertTrue(shows(edit, "十万个为什么"));
        edit.findViewById(R.id.tv_pj_ok).performClick();
        assertTrue(toast("您还没有填写评价内容"));
        File photo = File.createTempFile("photo", ".png");
        // The image is copied from the stub server's static folder, relative to the working
        // directory.
        Files.write(photo.toPath(), Files.readAllBytes(new File("stubs/server/static/goods.png").toPath()));
        // The picker's answer as Matisse delivers it (its camera capture needs a FileProvider root Robolectric lacks).
        ReflectionHelpers.callStaticMethod(com.zhihu.matisse.Matisse.class, "onRequest", ClassParameter.from(Activity.class, edit),
                ClassParameter.from(int.class, 6), ClassParameter.from(File.class, null));
        // Request code 1 with RESULT_OK and a file Uri is handled as a picked photo and starts its
        // upload.
        ReflectionHelpers.callInstanceMethod(edit, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(photo))));
        // The photo is taken out again before its upload answers, then picked once more.
        BaseQuickAdapter photos = (BaseQuickAdapter) ((RecyclerView) edit.findViewById(R.id.rl)).getAdapter();
        // A child click at position 0 removes that photo. The view argument is null because no row
        // view is needed.
        photos.getOnItemChildClickListener().onItemChildClick(photos, null, 0);
        ReflectionHelpers.callInstanceMethod(edit, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(photo))));
        assertTrue(Screens.waitUntil(() -> ((RecyclerView) edit.findViewById(R.id.rl)).getAdapter().getItemCount() == 1, 5000));
        // A 1.5 s pause gives the second upload time to answer before the review is submitted.
        Screens.waitUntil(() -> false, 1500);
        ((EditText) edit.findViewById(R.id.et_msg)).setText("孩子爱看");
        edit.findViewById(R.id.tv_pj_ok).performClick();
        assertTrue(toast("提交评论成功"));
        // Submitting marks order 4 as reviewed with coment "1". It stores comment 3 with the goods
        // id, the text and the uploaded image address.
        assertEquals("1", server.store.get("shopOrders", "4").getString("coment"));
        JSONObject c = server.store.get("shopComments", "3");
        assertEquals("孩子爱看", c.getString("content"));
        assertEquals("2", c.getString("goodsId"));
        assertNotNull(c.getJSONArray("imgList").getString(0));
    }
}
