/*
 * Pays order 1 as member 4 with a voucher. The due amount and car are read, a voucher is picked
 * and the amount is checked again, and after doSave the member's A12 balance is read back.
 */
package com.velsarex.dudu.Orders;

import android.content.Intent;
import android.widget.TextView;

import com.velsarex.dudu.R;
import com.velsarex.dudu.ServerTest;
import com.velsarex.dudu.pubClass.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ToPayActivityTest extends ServerTest {
    @Test
    public void settleAnOrderWithAVoucher() throws Exception {
        loginAs("13800000004");
        ToPayActivity a = Robolectric.buildActivity(ToPayActivity.class,
                new Intent().putExtra("forderid", 1)).setup().get();
        TextView pay = a.findViewById(R.id.tv_pay);
        // The price and the voucher list are both awaited, since getVoucher offers its choices
        // from voucherlist.
        await(() -> pay.getText().length() > 0 && a.voucherlist.size() > 0);
        assertEquals("26.0元", pay.getText().toString());
        assertEquals("赣B33333|奇瑞eQ", ((TextView) a.findViewById(R.id.tv_cardno)).getText().toString());

        a.getVoucher(null);
        pick(1);
        assertEquals("余额券8.0元", ((TextView) a.findViewById(R.id.tv_voucher)).getText().toString());
        // 26.0 minus the 8.0 voucher gives 18.0, shown without the unit suffix.
        assertEquals("18.0", pay.getText().toString());

        a.doSave(null);
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // The dialog appearing marks the payment reply; the balance must then be 12.0, within
        // 0.001.
        assertEquals(12.0, post("{\"method\":\"A12\",\"fmemberid\":\"4\"}", (String) SPUtils.get(a, "ftoken", ""))
                .getAsJsonObject("data").get("famount").getAsDouble(), 0.001);
    }
}
