/*
 * Robolectric tests of the validation toasts in the input, search-hours, record-search and
 * settings dialogs, and of the cases CSoftReg refuses. Each check changes a view, clicks, and
 * compares the latest toast text, or null when none should appear. start() builds main first, so
 * main's shared objects and the InputDlg intent it launches exist before any dialog is opened.
 */
package My.MelteNex.Oem2013_ShenShu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input checks of the dialogs and the registration check's refusals. */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {
	private main m_main;
	private Intent m_input;

	@Before
	public void start() {
		// The first activity that main starts on creation is kept as the intent for opening
		// InputDlg.
		m_main = Robolectric.buildActivity(main.class).setup().get();
		m_input = shadowOf(m_main).getNextStartedActivity();
	}

	private void Click(Activity a, int id, String toast) {
		// Resetting first means a click that shows no toast reads as null rather than an earlier
		// message.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted, so its toast is recorded before
		// the comparison.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private void Text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	@Test
	public void inputDialogsNeedNameAndBirthYear() {
		InputDlg dlg = Robolectric.buildActivity(InputDlg.class, m_input).setup().get();
		Text(dlg, R.id.EdtName, "");
		Click(dlg, R.id.BtoPai, "姓名不能为空");
		Text(dlg, R.id.EdtName, "张三");
		Text(dlg, R.id.EdtShengNian, " ");
		Click(dlg, R.id.BtoXieZi, "生年不能为空");
		Text(dlg, R.id.EdtShengNian, "19800000000"); // more digits than a number holds
		Click(dlg, R.id.BtoPai, "生年输入有误！");
		// A failed check keeps the dialog open.
		assertFalse(dlg.isFinishing());
		SearchKeDlg ske = Robolectric.buildActivity(SearchKeDlg.class, new Intent(dlg, SearchKeDlg.class)).setup().get();
		Text(ske, R.id.edtSearchY, "1899");
		// Calling onActivityResult directly, with the success code as both request and result and
		// with no data, runs the dialog's checks without opening the item dialog.
		ske.onActivityResult(SearchKeDlg.SearchJiKe_Ret_Ok, SearchKeDlg.SearchJiKe_Ret_Ok, null);
		assertEquals("查找年份在1900-2050年之间！", ShadowToast.getTextOfLatestToast());
		// An oversized year hits the same range message as 1899.
		Text(ske, R.id.edtSearchY, "20240000000");
		ske.onActivityResult(SearchKeDlg.SearchJiKe_Ret_Ok, SearchKeDlg.SearchJiKe_Ret_Ok, null);
		assertEquals("查找年份在1900-2050年之间！", ShadowToast.getTextOfLatestToast());
		Text(ske, R.id.EdtShengNian2, "19800000000");
		ske.onActivityResult(SearchKeDlg.SearchJiKe_Ret_Ok, SearchKeDlg.SearchJiKe_Ret_Ok, null);
		assertEquals("生年输入有误！", ShadowToast.getTextOfLatestToast());
		// An empty birth year is checked on its own after the malformed one.
		Text(ske, R.id.EdtShengNian2, "");
		ske.onActivityResult(SearchKeDlg.SearchJiKe_Ret_Ok, SearchKeDlg.SearchJiKe_Ret_Ok, null);
		assertEquals("生年不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchDialogChecksYears() {
		TSearchData s = new TSearchData();
		s.ZeroData();
		Intent it = new Intent(m_main, SearchDlg.class).putExtra("TSearchData", s).putExtra("classInd", 0);
		SearchDlg sd = Robolectric.buildActivity(SearchDlg.class, it).setup().get();
		// An empty store is reported before any year is checked.
		Click(sd, R.id.BtoSearchData, "没有记录，无从查找。");
		TDataStruct rec = new TDataStruct();
		"张三".getChars(0, 2, rec.name, 0);
		// A record with only a name and a year is enough to get past the empty-store check.
		rec.date[0] = 2000;
		main.m_openData.AddData(rec);
		Text(sd, R.id.EdtStartY, "1700");
		Text(sd, R.id.EdtEndY, "2000");
		// 1700 lies outside the 1800 to 2100 range.
		Click(sd, R.id.BtoSearchData, "年份必须在1800到2100年之间");
		Text(sd, R.id.EdtStartY, "19900000000");
		Click(sd, R.id.BtoSearchData, "年份必须在1800到2100年之间");
		Text(sd, R.id.EdtStartY, "2010");
		// A start of 2010 after an end of 2000 is refused.
		Click(sd, R.id.BtoSearchData, "结束年必须大于或等于起始年");
		Text(sd, R.id.EdtStartY, "1990");
		Text(sd, R.id.EdtNameS, "李");
		Click(sd, R.id.BtoSearchData, "没有找到符合条件的案例。");
		Text(sd, R.id.EdtNameS, "张");
		Click(sd, R.id.BtoSearchData, "共找到1条记录！");
		// 1000 is the same value as DataRecordDlg.Search_Ret, which the record list tests before
		// applying the ids.
		assertEquals(1000, shadowOf(sd).getResultCode());
		int[] id = shadowOf(sd).getResultIntent().getIntArrayExtra("getId");
		// The id list is {0, -2}, ending with the marker that DataRecordDlg walks up to.
		assertEquals(0, id[0]);
		assertEquals(-2, id[1]);
	}

	@Test
	public void settingsCheckPasswordAndMenuHeight() {
		SetDlg set = Robolectric.buildActivity(SetDlg.class, new Intent(m_main, SetDlg.class)).setup().get();
		int before = Global.MyMenuHei;
		((android.widget.CheckBox) set.findViewById(R.id.ChkPassWord)).setChecked(true);
		// With the password box ticked, an empty password is refused first.
		Text(set, R.id.EdtPassWord, "");
		Click(set, R.id.BtoSet, "请输入启动密码！");
		Text(set, R.id.EdtPassWord, "2468");
		Text(set, R.id.EdtMenuHei, "29");
		// 29 and 401 sit just outside 30 to 400, and an oversized number gets the same message.
		Click(set, R.id.BtoSet, "导航栏高度，数字在 30-400之间！！");
		Text(set, R.id.EdtMenuHei, "401");
		Click(set, R.id.BtoSet, "导航栏高度，数字在 30-400之间！！");
		Text(set, R.id.EdtMenuHei, "40000000000");
		Click(set, R.id.BtoSet, "导航栏高度，数字在 30-400之间！！");
		// The refused saves changed neither the menu height nor the stored password flag.
		assertEquals(before, Global.MyMenuHei);
		assertFalse(m_main.getSharedPreferences("oem_13shenshu", 0).getBoolean("bpass", false));
		Text(set, R.id.EdtMenuHei, "400");
		// 400 is the top of the range and is accepted without a toast, which stores the password
		// and closes the dialog.
		Click(set, R.id.BtoSet, null);
		assertEquals(400, Global.MyMenuHei);
		assertEquals("2468", m_main.getSharedPreferences("oem_13shenshu", 0).getString("chpass", ""));
		assertTrue(set.isFinishing());
	}

	@Test
	public void registrationRefusesAndKeepsTheStoredCode() throws Exception {
		CSoftReg reg = new CSoftReg(m_main);
		String path = m_main.getFilesDir() + "/reg.dat";
		reg.Create(path);
		// The test device has no ANDROID_ID yet, so the serial is empty.
		assertEquals("", reg.Fsoftsn); // the device gives no id here
		reg.Fregcode = "123456789012345";
		// An empty serial refuses even a well-formed code.
		assertFalse(reg.ChkNumA() || reg.ChkNumB() || reg.ChkNumC());
		// After setting an id, Create has to run again, since the serial is read only there.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"0123abcd4567ef89");
		reg.Create(path);
		// Create trims the id and upper-cases it.
		assertEquals("0123ABCD4567EF89", reg.Fsoftsn);
		// Wrong lengths, a letter and an all-digit code of the right length; only the last one
		// reaches the digest.
		String[] bad = { "", "12345678901234", "1234567890123456", "12345678901234a", "000000000000000" };
		for (String code : bad) {
			reg.Fregcode = code;
			// The assertion is that the three slices together fail, not that each one does.
			assertFalse(code, reg.ChkNumA() && reg.ChkNumB() && reg.ChkNumC());
		}
		// WriteRegCode writes to the path Create stored, and a fresh instance reads the code back.
		reg.WriteRegCode("000000000000000");
		CSoftReg again = new CSoftReg(m_main);
		again.Create(path);
		assertEquals("000000000000000", again.Fregcode);
		// main reads the stored code back at its start and stays unregistered with it
		FileOutputStream fos = new FileOutputStream(new File(m_main.getFilesDir(), "reg.dat"));
		// Writes straight into the file main reads at start; the title shows it stays unregistered
		// with this code.
		fos.write("111112222233333".getBytes());
		fos.close();
		main m = Robolectric.buildActivity(main.class).setup().get();
		assertEquals("111112222233333", main.m_chkSoft.Fregcode);
		assertEquals("神数风水 10.0未注册！", m.getTitle().toString());
	}
}
