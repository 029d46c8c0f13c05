/*
 * Drives thongke_DansoActivity the way a user would: it types into fields by id, taps buttons and
 * compares the result texts, with one test per panel and a fresh screen opened before each.
 */
package com.fenvalin.mienbac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class DansoTest extends AppTest {

    private thongke_DansoActivity danso;

    @Before
    public void openScreen() {
        danso = start(thongke_DansoActivity.class);
    }

    private void type(int field, String text) {
        ((EditText) danso.findViewById(field)).setText(text);
    }

    private String shown(int field) {
        return ((TextView) danso.findViewById(field)).getText().toString();
    }

    private void tap(int button) {
        danso.findViewById(button).performClick();
    }

    @Test
    public void quickListMenuFillsTheListAndItsCount() {
        assertEquals(View.VISIBLE, danso.layoutQuick.getVisibility());
        tap(R.id.Danso_imgNhanhDau);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menudanso_dau_chan));
        // The count text and the list must agree: 50 comma-separated items, starting at 00.
        assertEquals("Đầu chẵn: 50 số", shown(R.id.DansoNhanh_txtSoluongSo));
        assertEquals(50, shown(R.id.DansoNhanh_txtDaySo).split(",").length);
        assertEquals("00", shown(R.id.DansoNhanh_txtDaySo).substring(0, 2));
    }

    @Test
    public void panelOneNarrowsByEachCriterionThenAddsAndRemoves() {
        tap(R.id.Danso_btnTaoDan);
        assertEquals(View.VISIBLE, danso.layoutCreate.getVisibility());
        assertEquals(View.GONE, danso.layoutQuick.getVisibility());
        type(R.id.danso_pa1_txtDau, "1");
        type(R.id.danso_pa1_txtDuoi, "4");
        type(R.id.danso_pa1_txtTong, "5");
        type(R.id.danso_pa1_txtHieu, "7");
        type(R.id.danso_pa1_txtThem, "99,05");
        type(R.id.danso_pa1_txtBo, "05");
        tap(R.id.danso_pa1_btnTaodan);
        // Only 14 passes all four criteria; 99 from the add list is appended, and 05 is both added
        // and removed, with the removal winning.
        assertEquals("14,99", shown(R.id.danso_pa1_txtResult));

        type(R.id.danso_pa1_txtDuoi, "0"); // 0 leaves a criterion out
        type(R.id.danso_pa1_txtTong, "");
        type(R.id.danso_pa1_txtHieu, "");
        type(R.id.danso_pa1_txtBo, "12");
        tap(R.id.danso_pa1_btnTaodan);
        // With only the leading digit 1 left, 10 to 19 pass, 12 is removed, and the added 99 and
        // 05 follow in the order typed; 05 stays because the remove list no longer holds it.
        assertEquals("10,11,13,14,15,16,17,18,19,99,05", shown(R.id.danso_pa1_txtResult));

        tap(R.id.danso_pa1_btnCopy);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10,11,13,14,15,16,17,18,19,99,05", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Đã copy!", ShadowToast.getTextOfLatestToast());

        tap(R.id.danso_pa1_btnLamlai);
        assertEquals("", shown(R.id.danso_pa1_txtResult));
        assertEquals("", shown(R.id.danso_pa1_txtDau));
    }

    @Test
    public void panelTwoKeepsTheTouchedNumbersOfTheSum() {
        type(R.id.danso_pa2_txtCham, "7");
        tap(R.id.danso_pa2_btnTaodan); // touch alone: every number that holds a 7
        // 19 numbers: each pair such as 07 and 70 is listed together, and 77 appears once.
        assertEquals("07,70,17,71,27,72,37,73,47,74,57,75,67,76,77,87,78,97,79", shown(R.id.danso_pa2_txtResult));

        type(R.id.danso_pa2_txtCham, "5");
        type(R.id.danso_pa2_txtTong, "1");
        tap(R.id.danso_pa2_btnTaodan);
        // Both 56 and 65 hold a 5 and have digits summing to 11; no other number with a 5 has a
        // digit sum of 1 or 11.
        assertEquals("56,65", shown(R.id.danso_pa2_txtResult));
        tap(R.id.danso_pa2_btnHopdan); // merge: the plain union, not narrowed
        // 27 items: the 19 numbers holding a 5, then the 10 numbers whose digits sum to 1 or 11
        // less 56 and 65, which are already present.
        assertEquals("50,51,52,53,54,55,56,57,58,59,05,15,25,35,45,65,75,85,95,01,10,29,38,47,74,83,92", shown(R.id.danso_pa2_txtResult));

        type(R.id.danso_pa2_txtTong, "");
        type(R.id.danso_pa2_txtCham, "5, 7"); // several touch digits, parted by a comma and a space
        tap(R.id.danso_pa2_btnTaodan);
        // 36 items: 19 with a 5 and 19 with a 7, with 57 and 75 listed once.
        assertEquals("05,50,15,51,25,52,35,53,45,54,55,65,56,75,57,85,58,95,59,07,70,17,71,27,72,37,73,47,74,67,76,77,87,78,97,79",
                shown(R.id.danso_pa2_txtResult));
    }

    @Test
    public void combiningTwoListsGivesCommonUnionAndEachMinusTheOther() {
        type(R.id.ghepdan_txtDan1, "01,02,03");
        type(R.id.ghepdan_txtDan2, "03,04,01");
        tap(R.id.ghepdan_btnLaytrung);
        // The common part keeps the second list's order; the union lists each number once.
        assertEquals("03,01", shown(R.id.ghepdan_txtResult));
        tap(R.id.ghepdan_btnGhepdan);
        assertEquals("01,02,03,04", shown(R.id.ghepdan_txtResult));
        tap(R.id.ghepdan_btnDan1Loai2);
        assertEquals("02", shown(R.id.ghepdan_txtResult));
        tap(R.id.ghepdan_btnDan2Loai1);
        assertEquals("04", shown(R.id.ghepdan_txtResult));

        type(R.id.ghepdan_txtDan2, "3,05"); // a one-digit item stands for its two-digit form
        tap(R.id.ghepdan_btnGhepdan);
        // Read as 03, the 3 adds nothing new, so only 05 joins the first three.
        assertEquals("01,02,03,05", shown(R.id.ghepdan_txtResult));
    }

    @Test
    public void crossCombineMakesEveryGroupAndCountsThem() {
        tap(R.id.Danso_btnGhepXien);
        type(R.id.ghepxien_txtDayso, "12, 34,56");
        tap(R.id.ghepxien_btnKetqua);
        // Three numbers give three pairs, each written with the later input first; the space after
        // a comma in the input is tolerated.
        assertEquals("34-12 ; 56-12 ; 56-34", shown(R.id.ghepxien_txtResult));
        assertEquals("Số lượng: 3 số", shown(R.id.ghepxien_txtSLSo));

        // With the mode at position 2 and the separator at position 1, five inputs give five
        // groups, the count of four-number groups from five, and the first group joins 4, 3, 2 and
        // 1 with +.
        danso.spinnerCombineMode.setSelection(2);
        danso.spinnerSeparator.setSelection(1);
        type(R.id.ghepxien_txtDayso, "1,2,3,4,5");
        tap(R.id.ghepxien_btnKetqua);
        assertEquals("Số lượng: 5 số", shown(R.id.ghepxien_txtSLSo));
        assertEquals("4+3+2+1", shown(R.id.ghepxien_txtResult).split(" ; ")[0]);

        type(R.id.ghepxien_txtDayso, "1,2,3");
        tap(R.id.ghepxien_btnKetqua);
        // Three inputs are too few for this mode and give a toast and an empty result; blank input
        // gets its own toast.
        assertEquals("Dãy số bạn nhập chưa đủ số lượng số!", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(R.id.ghepxien_txtResult));
        type(R.id.ghepxien_txtDayso, "  ");
        tap(R.id.ghepxien_btnKetqua);
        assertEquals("Bạn chưa nhập dãy số!", ShadowToast.getTextOfLatestToast());
    }
}
