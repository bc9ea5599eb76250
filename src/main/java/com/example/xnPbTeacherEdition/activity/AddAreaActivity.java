/*
 * Collects a consignee name, phone, region and detailed address, and saves it as a new address or
 * over the one passed in. The region is held as three separate strings, because the save request
 * sends each one. They come either from the passed address or from the tags on the popup's confirm
 * view, which reaches this same onClick. Validation stops at the first failing field. A save posts
 * to the add or update endpoint, and only the "SaveAddress" reply in flush broadcasts the change
 * and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupArea;
import com.example.xnPbTeacherEdition.root.AddressRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Adds an address, or edits the one passed as "dataBean" (null for a new one). The region comes
 * from PopupArea; after saving, "upDate" tells ShopAreaActivity to reload its list.
 */
public class AddAreaActivity extends BaseActivity {

    private EditText etName, etPhone, etAddress;
    private TextView tvArea;
    private Button btnSave;
    /**
     * Null selects add mode. Otherwise it fills the form and also supplies the addressId that
     * switches the save to update.
     */
    private AddressRoot.DataBean dataBean;
    /**
     * These stay null in add mode until the popup confirms, and the empty province is what the
     * save check treats as "no region chosen".
     */
    private String province, city, county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        // When the extra is absent, the cast result is null, which selects add mode and the add
        // title.
        dataBean = (AddressRoot.DataBean) getIntent().getSerializableExtra("dataBean");
        setTitleTxt(dataBean == null ? "新增地址" : "编辑地址");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        tvArea = findViewById(R.id.tv_area);
        btnSave = findViewById(R.id.btn_save);
        tvArea.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        if (dataBean != null) {
            province = dataBean.getProvince();
            city = dataBean.getCity();
            county = dataBean.getCounty();
            etName.setText(dataBean.getFullName());
            etPhone.setText(dataBean.getPhone());
            // The three parts are joined with no separator. For example, "A", "B" and "C" show as
            // "ABC", and this text is what the popup later receives as its starting value.
            tvArea.setText(province + city + county);
            etAddress.setText(dataBean.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_area:
                w = new PopupArea(this, R.layout.activity_add_area, tvArea.getText().toString()).onStart();
                break;
            case R.id.tv_yes:
                // The wheels' picks are kept as tags once the region list has loaded.
                if (v.getTag(R.id.tag_first) != null) {
                    province = (String) v.getTag(R.id.tag_first);
                    city = (String) v.getTag(R.id.tag_second);
                    county = (String) v.getTag(R.id.tag_third);
                    tvArea.setText(province + city + county);
                }
                w.dismiss();
                break;
            case R.id.tv_no:
                w.dismiss();
                break;
            case R.id.btn_save:
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                // The first failing check shows its toast and nothing is sent. The phone must be
                // exactly 11 characters after trim, and only its length is checked.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入收货人");
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                } else if (TextUtils.isEmpty(province)) {
                    ToastUtils.showToast(mContext, "请选择所在地区");
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast(mContext, "请输入详细地址");
                } else {
                    save(name, phone, address);
                }
                break;
        }
    }

    /**
     * Sends all seven fields as JSON. In edit mode it adds addressId and uses the update URL. The
     * reply returns through flush under the tag "SaveAddress".
     */
    private void save(String name, String phone, String address) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("fullName", name);
        map.put("phone", phone);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("address", address);
        String url = "https://www.school-app.example/api/member/address/add";
        if (dataBean != null) {
            map.put("addressId", dataBean.getId());
            url = "https://www.school-app.example/api/member/address/update";
        }
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, "SaveAddress", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "SaveAddress":
                ToastUtils.showToast(mContext, "保存成功");
                // The event is posted before finish, so the subscribed list screen is already
                // reloading when it comes back to the front.
                EventBus.getDefault().post("upDate");
                finish();
                break;
        }
    }
}
