/*
 * Runs each user job end to end on main, at a fixed 360x640dp xhdpi screen (720x1280 pixels) with
 * native graphics, so drawing and hit tests use real pixels. StartMain resets main's statics to
 * match a new process, builds main and keeps the InputDlg intent it started. Input opens and fills
 * that dialog, Cast repeats main's casting steps, and Draw renders main.m_view. Taps aim at
 * rectangles that drawing fills in, so every tap on the chart comes after a Draw. Static state in
 * main (m_kein, m_xuanKong, m_openData) carries data between the dialogs and main within a test.
 */
package My.MelteNex.Oem2013_ShenShu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * One test for each job of the app, started from main as the app joins itself. Jobs marked (R) run
 * behind the registration check: the test calls the code the check guards (m_xuanKong.Run and the
 * drawing) on the objects main made, and shows that main itself refuses them unregistered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobsTest {
	private main m_main;
	private ActivityController<main> m_ctl;
	private Intent m_inputIntent;

	private main StartMain() {
		// Statics keep their values between tests in one JVM, so each test starts by clearing the
		// flags main sets.
		main.m_panFlag = false; // as in a new process
		main.m_bCompass = false;
		// m_calSize true makes XuanPic recompute the font and menu sizes on its next draw.
		XuanPic.m_calSize = true;
		m_ctl = Robolectric.buildActivity(main.class).setup();
		m_main = m_ctl.get();
		// main starts InputDlg when it is created; that intent is reused to open the dialog as
		// main would.
		m_inputIntent = shadowOf(m_main).getNextStartedActivity();
		return m_main;
	}

	private <T extends Activity> T Open(Class<T> c, Intent it) {
		// Confirms the intent targets the expected dialog before building it.
		assertEquals(c.getName(), it.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, it).setup().get();
		Idle(a);
		return a;
	}

	/** lays the window out, so that spinners report their selections */
	private void Idle(Activity a) {
		// Measuring and laying out the decor view at 720x1280 lets the spinners commit their
		// selections.
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void Select(Activity a, int id, int pos) {
		((Spinner) a.findViewById(id)).setSelection(pos);
		Idle(a);
	}

	private void Text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private void Click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** InputDlg as main opens it, filled with a name, birth year and Gregorian date */
	private InputDlg Input(String name, int y, int mo, int d, int h) {
		InputDlg dlg = Open(InputDlg.class, m_inputIntent);
		Text(dlg, R.id.EdtName, name);
		Text(dlg, R.id.EdtShengNian, "1980");
		// Spinner positions are offsets from each list's start: the year from 1900, the month and
		// day from 1, the hour from 0. For example, 2024-03-10 12:00 gives 124, 2, 9 and 12.
		Select(dlg, R.id.SpnY, y - 1900);
		Select(dlg, R.id.SpnM, mo - 1);
		Select(dlg, R.id.SpnD, d - 1);
		Select(dlg, R.id.SpnH, h);
		Select(dlg, R.id.SpnMin, 0);
		return dlg;
	}

	/** the day pan as main casts it once the check has passed */
	private String Cast() {
		// Run casts from main.m_kein; on failure, its error message becomes the assertion text.
		assertTrue(main.m_xuanKong.m_errMsg, main.m_xuanKong.Run(main.m_kein));
		// These are the steps main takes after a passed check: mark a pan as shown, clear the
		// tapped region to -1, put the text in place, leave text mode and select no record.
		main.m_panFlag = true;
		main.m_xuanKong.g_iXuanIndex = -1;
		main.m_txtShow.setText(main.m_xuanKong.GetDecStr());
		main.m_text.isText = 0;
		main.m_selMingId = -1;
		return main.m_xuanKong.GetDecStr();
	}

	private Bitmap Draw() {
		// The bitmap and layout share one size, so pixel positions match the tap coordinates.
		Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		main.m_view.layout(0, 0, 720, 1280);
		main.m_view.draw(new Canvas(bmp));
		return bmp;
	}

	private void Tap(float x, float y) {
		// Only a down event is sent; every tap assertion in this class follows that down event
		// alone.
		main.m_view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void Tap(Rect rc) {
		Tap(rc.exactCenterX(), rc.exactCenterY());
	}

	private void TapMenu(int i) {
		Draw();
		// The menu bar has five cells, each 720 / 5 = 144 pixels wide, so x = 144i + 20 lands
		// inside cell i and y sits halfway down the bar. Drawing first makes MyMenuHei current.
		Tap(720 / 5 * i + 20, Global.MyMenuHei / 2);
	}

	private static Object Get(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared on the object's own class, which is enough
		// for the private fields read here.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private String Toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	// Start
	@Test
	public void start() {
		StartMain();
		// A fresh device with no stored code shows the unregistered title.
		assertEquals("神数风水 10.0未注册！", m_main.getTitle().toString());
		ViewGroup content = (ViewGroup) m_main.findViewById(android.R.id.content);
		assertSame(main.m_view, content.getChildAt(0));
		assertEquals(InputDlg.class.getName(), m_inputIntent.getComponent().getClassName());
		Bitmap bmp = Draw();
		// each of the five cells of the drawn menu bar holds its word, and 开始 opens InputDlg again
		for (int i = 0; i < 5; i++) {
			int ink = 0;
			// Counts non-white pixels in each 144-pixel cell with a 4-pixel margin, so a cell
			// needs more than 100 inked pixels to pass.
			for (int x = 144 * i + 4; x < 144 * i + 140; x++)
				for (int y = 4; y < Global.MyMenuHei - 4; y++)
					if (bmp.getPixel(x, y) != 0xffffffff)
						ink++;
			assertTrue("menu cell " + i, ink > 100);
		}
		TapMenu(0);
		assertEquals(InputDlg.class.getName(), shadowOf(m_main).getNextStartedActivity().getComponent().getClassName());
	}

	// 日课 pan (R)
	@Test
	public void dayPan() {
		StartMain();
		InputDlg dlg = Input("张三", 2024, 3, 10, 12);
		Click(dlg, R.id.BtoPai);
		// InputDlg finishes with result 100 for each of the cast buttons used in these tests.
		assertEquals(100, shadowOf(dlg).getResultCode());
		// main refuses to cast for an unregistered copy
		shadowOf(m_main).receiveResult(m_inputIntent, 100, shadowOf(dlg).getResultIntent());
		assertFalse(main.m_panFlag);
		String text = Cast();
		assertTrue(text, text.contains("主命：张三（1980-男命）"));
		assertTrue(text, text.contains("公历：2024年3月10日12时0分(北京时间)，星期日"));
		// The four stems and four branches of the pillars are each laid out on one line, separated
		// by full-width spaces.
		assertTrue(text, text.contains("　　甲　　丁　　癸　　戊\n"));
		assertTrue(text, text.contains("　　辰　　卯　　酉　　午\n"));
		assertTrue(text, text.contains("日课分析："));
		Draw();
		// Drawing filled in the tap rectangle of the mountain hexagram.
		assertFalse(main.m_xuanKong.g_rGua[1].isEmpty());
	}

	// 农历 input
	@Test
	public void lunarInput() {
		StartMain();
		InputDlg dlg = Input("李四", 2023, 2, 1, 8);
		((RadioButton) dlg.findViewById(R.id.RdoNongLi)).setChecked(true);
		((CheckBox) dlg.findViewById(R.id.ChkRun)).setChecked(true);
		// With the lunar radio button and the leap box set, 2023-2-1 is read as the first day of
		// the leap second month.
		Click(dlg, R.id.BtoPai);
		assertTrue(main.m_kein.nlorgl && main.m_kein.nlrun);
		String lunar = Cast();
		// The first day of the leap second month of 2023 falls on 2023-03-22.
		assertTrue(lunar, lunar.contains("公历：2023年3月22日8时0分"));
		assertTrue(lunar, lunar.contains("农历：二〇二三年 闰二月初一日"));
		// the same pan as the Gregorian date it converts to
		main.m_kein.nlorgl = false;
		main.m_kein.nlrun = false;
		main.m_kein.date[1] = 3;
		main.m_kein.date[2] = 22;
		// The Gregorian date with the lunar flags cleared gives identical text, so the lunar input
		// changes only the date.
		assertEquals(lunar, Cast());
	}

	// 神数 chart (R)
	@Test
	public void shenShuChart() throws Exception {
		StartMain();
		InputDlg dlg = Input("王五", 2024, 3, 10, 12);
		// Selects 运 position 7 and mountain position 13 before the 神数 button.
		Select(dlg, R.id.SpnYunXie, 7);
		Select(dlg, R.id.SpnShanXie, 13);
		Click(dlg, R.id.BtoXieZi);
		assertEquals(100, shadowOf(dlg).getResultCode());
		// iStyle 1 marks the 神数 chart.
		assertEquals(1, main.m_kein.iStyle);
		// 午山 (172.5-187.5 degrees) starts in sector 30, 夬, whose middle is 171.6 degrees
		assertEquals(30, main.m_kein.s_guaInd);
		// 171.5625 = 30.5 × 5.625, the middle of sector 30.
		assertEquals(171.5625f, main.m_kein.ztd, 1e-4);
		Cast();
		Draw();
		// The private m_info.iShu is read by reflection and cloned, so the saved digits stay fixed
		// even if a later Cast writes into the same array.
		byte[] nine = ((byte[][]) Get(Get(main.m_xuanKong, "m_info"), "iShu"))[0].clone();
		main.m_kein.s_yun = 0; // 一运 draws other digits
		Cast();
		byte[][] one = (byte[][]) Get(Get(main.m_xuanKong, "m_info"), "iShu");
		// Compares the two-digit number at the start of ring 0 under 九运 and 一运.
		assertNotEquals(nine[0] * 10 + nine[1], one[0][0] * 10 + one[0][1]);
		main.m_kein.s_guaInd = 31; // and so does another facing
		Cast();
		assertNotEquals(nine[0] * 10 + nine[1], one[0][0] * 10 + one[0][1]);
		// Each ring's first two digits fall in 1 to 9.
		for (byte[] ring : one)
			assertTrue(ring[0] >= 1 && ring[0] <= 9 && ring[1] >= 1 && ring[1] <= 9);
	}

	// 扇术/example pan (R)
	@Test
	public void examplePan() {
		StartMain();
		InputDlg dlg = Input("赵六", 2024, 3, 10, 12);
		// The example button opens InputZangDlg instead of returning to main.
		Click(dlg, R.id.BtoExample);
		Intent zang = shadowOf(dlg).getNextStartedActivity();
		InputZangDlg zd = Open(InputZangDlg.class, zang);
		Text(zd, R.id.Edt_FuZhu, "1700"); // an extra year before the lists' 1800
		Click(zd, R.id.Bto_InputZang);
		// Reopening with the same intent and confirming again keeps 1700, so the dialog shows the
		// values already stored.
		Click(Open(InputZangDlg.class, zang), R.id.Bto_InputZang); // reopened and confirmed, it stays
		assertEquals(1700, main.m_kein.eIn.iFuZhu[3]);
		assertEquals(InputDlg.Example_Button_Click, shadowOf(zd).getResultCode());
		// InputZangDlg's result is passed to InputDlg by hand; InputDlg then returns 100 and sets
		// iStyle to 2.
		dlg.onActivityResult(InputDlg.Example_Button_Click, shadowOf(zd).getResultCode(), shadowOf(zd).getResultIntent());
		assertEquals(100, shadowOf(dlg).getResultCode());
		assertEquals(2, main.m_kein.iStyle);
		assertEquals("智能分析开发中。。。。。", Cast());
		Draw();
		assertFalse(main.m_xuanKong.g_rcZuoShan.isEmpty());
	}

	// Chart taps
	@Test
	public void chartTaps() throws Exception {
		StartMain();
		Click(Input("张三", 2024, 3, 10, 12), R.id.BtoPai);
		Cast();
		Draw();
		Tap(main.m_xuanKong.g_rGua[1]); // 山卦: 壬山's 观, facing 大壮
		assertEquals(1, main.m_xuanKong.g_iXuanIndex);
		// Tapping the mountain hexagram selects region 1 and records the facing hexagram 60,
		// "雷天大壮" in C64gua.
		assertEquals(60, main.m_xuanKong.g_chouGua.xiangGua);
		Draw();
		Tap(main.m_xuanKong.g_rGua[2]); // 向
		assertEquals(2, main.m_xuanKong.g_iXuanIndex);
		assertEquals(60, main.m_xuanKong.g_chouGua.gua);
		Draw();
		Tap(main.m_xuanKong.g_chouYao[0]); // 抽爻
		assertEquals(3, main.m_xuanKong.g_iXuanIndex);
		// (20, 1270), near the bottom-left corner of the 720x1280 view, is the 返回 spot, which
		// resets the selection to -1.
		Tap(20, 1270); // 返回
		assertEquals(-1, main.m_xuanKong.g_iXuanIndex);
		Draw();
		Tap(main.m_xuanKong.g_rGua[0]); // 主卦 → 装卦
		assertEquals(0, main.m_xuanKong.g_iXuanIndex);
		Draw();
		Tap(20, 1270);
		Draw();
		// the date box: 上一日 and 下一时; unregistered, the check moves the year to 1999
		Rect date = new Rect(main.m_xuanKong.g_rcDate);
		// The left eighth of the date box steps back one day and the right eighth forward one 时,
		// two hours, so 12:00 becomes 14:00.
		Tap(date.left + date.width() / 8, date.exactCenterY());
		assertArrayEquals(new short[] { 1999, 3, 9, 12, 0 }, main.m_kein.date);
		Tap(date.right - date.width() / 8, date.exactCenterY());
		assertArrayEquals(new short[] { 1999, 3, 9, 14, 0 }, main.m_kein.date);

		// the example chart's boxes
		main.m_kein.iStyle = 2;
		Cast();
		Draw();
		Tap(main.m_xuanKong.g_rcZuoShan);
		assertEquals(1, main.m_xuanKong.g_iXuanIndex);
		Draw();
		Tap(20, 1270);
		Tap(main.m_xuanKong.g_rcFuZhu[0]);
		assertEquals(0, main.m_xuanKong.g_iXuanIndex);
		Draw();
		Tap(20, 1270);
		Tap(main.m_xuanKong.g_rcAi);
		// The AI box opens a text page whose iTagId is R.raw.ai_txt.
		assertEquals(R.raw.ai_txt, shadowOf(m_main).getNextStartedActivity().getIntExtra("iTagId", 0));
		Tap(main.m_xuanKong.g_rcHome);
		assertEquals(InputDlg.class.getName(), shadowOf(m_main).getNextStartedActivity().getComponent().getClassName());
		Tap(main.m_xuanKong.g_rcExample);
		// The example box reopens the example entry with iCall 1.
		assertEquals(1, shadowOf(m_main).getNextStartedActivity().getIntExtra("iCall", 0));
	}

	// 分析 page
	@Test
	public void analysisPage() {
		StartMain();
		Click(Input("张三", 2024, 3, 10, 12), R.id.BtoPai);
		String text = Cast();
		// Menu cell 1 shows the analysis page, with the same text GetDecStr returns.
		TapMenu(1);
		TextView shown = (TextView) m_main.findViewById(R.id.TxtShowDecText);
		assertEquals(text, shown.getText().toString());
		Click(m_main, R.id.BtoOtherExplain);
		ShowDecDlg dec = Open(ShowDecDlg.class, shadowOf(m_main).getNextStartedActivity());
		TextView dtext = (TextView) dec.findViewById(R.id.TxtShowDec);
		assertTrue(dtext.getText().toString().startsWith("主命：张三"));
		// Spinner position 1 switches the explanation to the section that starts with 日课分析.
		Select(dec, R.id.SpnSelDec, 1);
		Click(dec, R.id.BtoDec);
		assertTrue(dtext.getText().toString().startsWith("日课分析："));
		Click(dec, R.id.BtoRetDec);
		// Leaving the explanation reports Ret_AutoDec.
		assertEquals(main.Ret_AutoDec, shadowOf(dec).getResultCode());
		Click(m_main, R.id.BtoRetTu);
		// BtoRetTu puts the chart view back as the content's first child.
		assertSame(main.m_view, ((ViewGroup) m_main.findViewById(android.R.id.content)).getChildAt(0));
	}

	// 评语
	@Test
	public void comment() throws Exception {
		StartMain();
		Click(Input("张三", 2024, 3, 10, 12), R.id.BtoPai);
		Cast();
		// Menu item 4 saves the pan; on an empty store it becomes record 0.
		m_main.onOptionsItemSelected(new RoboMenuItem(4)); // 保存课例, record 0
		// Selecting record 0 makes the comment save into that record as well as into the text
		// file.
		main.m_selMingId = 0;
		TapMenu(2);
		PingYu py = Open(PingYu.class, shadowOf(m_main).getNextStartedActivity());
		StringBuilder longText = new StringBuilder();
		// 501 characters, one more than the limit.
		for (int i = 0; i < 501; i++)
			longText.append('字');
		Text(py, R.id.EdtPingYu, longText.toString());
		Click(py, R.id.BtoSave);
		assertEquals("评语字数过多，最多只允许有500个字", Toast());
		Text(py, R.id.EdtPingYu, "吉课可用");
		Click(py, R.id.BtoSave);
		assertEquals("历史记录评语 保存完成", Toast());
		// The accepted comment is also written to PingYu.txt in the app's files directory.
		assertEquals("吉课可用", new String(Files.readAllBytes(new File(m_main.getFilesDir(), "PingYu.txt").toPath())));
		TDataStruct rec = new TDataStruct();
		assertTrue(main.m_openData.ReadData(0, rec));
		assertEquals("吉课可用", String.valueOf(rec.tagText).trim());
	}

	// 保存课例
	@Test
	public void saveRecord() throws Exception {
		StartMain();
		m_main.onOptionsItemSelected(new RoboMenuItem(4));
		// Saving before any cast is refused, and the store stays empty.
		assertEquals("请先点“开始”排一个正确的日课盘才能保存！", Toast());
		assertEquals(0, main.m_openData.GetRecordCount());
		Click(Input("张三", 2024, 3, 10, 12), R.id.BtoPai);
		Cast();
		TapMenu(2);
		PingYu py = Open(PingYu.class, shadowOf(m_main).getNextStartedActivity());
		Text(py, R.id.EdtPingYu, "此课坐午向子，宜辰时动工，忌冲太岁。");
		Click(py, R.id.BtoSave);
		m_main.onOptionsItemSelected(new RoboMenuItem(4));
		assertEquals("保存成功！", Toast());
		TDataStruct rec = new TDataStruct();
		assertTrue(main.m_openData.ReadData(0, rec));
		assertEquals("张三", String.valueOf(rec.name).trim());
		assertArrayEquals(new short[] { 2024, 3, 10, 12, 0 }, rec.date);
		// a new pan from the date box resets the comment; the next record keeps only its own
		Draw();
		Rect date = new Rect(main.m_xuanKong.g_rcDate);
		// Re-casting from the date box resets the comment, so record 1 carries the default prompt
		// instead of the earlier comment.
		Tap(date.left + date.width() / 8, date.exactCenterY());
		m_main.onOptionsItemSelected(new RoboMenuItem(4));
		assertTrue(main.m_openData.ReadData(1, rec));
		assertEquals("写上你的评语：", String.valueOf(rec.tagText).trim());
		// a comment or a record that cannot be written is not reported as saved
		File pingYu = new File(m_main.getFilesDir(), "PingYu.txt");
		// Replacing PingYu.txt with a directory makes the comment write fail.
		assertTrue(pingYu.delete() && pingYu.mkdir());
		TapMenu(2);
		Click(Open(PingYu.class, shadowOf(m_main).getNextStartedActivity()), R.id.BtoSave);
		assertEquals("评语保存失败！", Toast());
		File dat = new File(main.m_openData.m_path);
		assertTrue(dat.delete());
		// Writing to /dev/full fails with no space left, so the store write fails through the
		// link.
		Files.createSymbolicLink(dat.toPath(), new File("/dev/full").toPath()); // a full disk
		m_main.onOptionsItemSelected(new RoboMenuItem(4));
		assertEquals("保存失败！", Toast());
	}

	// 课例
	@Test
	public void records() {
		StartMain();
		Click(Input("张三", 2024, 3, 10, 12), R.id.BtoPai);
		Cast();
		m_main.onOptionsItemSelected(new RoboMenuItem(4));
		Click(Input("李四", 2023, 5, 6, 9), R.id.BtoPai);
		Cast();
		m_main.onOptionsItemSelected(new RoboMenuItem(4));
		TapMenu(3);
		Intent recIntent = shadowOf(m_main).getNextStartedActivity();
		DataRecordDlg rd = Open(DataRecordDlg.class, recIntent);
		ListView list = (ListView) rd.findViewById(R.id.list);
		// Both saved pans are listed.
		assertEquals(2, list.getAdapter().getCount());
		Click(rd, R.id.BtoPaiData);
		assertEquals("请先选择一条课例！", Toast());
		// An item click at position 1 sets the dialog's selection through its listener.
		list.performItemClick(null, 1, 1);
		Click(rd, R.id.BtoPaiData);
		assertEquals(main.Ret_PaiData, shadowOf(rd).getResultCode());
		// With nothing deleted, list positions equal record ids, so position 1 returns id 1.
		assertEquals(1, shadowOf(rd).getResultIntent().getIntExtra("selId", -1));
		// main handles Ret_PaiData by loading record 1 into m_kein, selecting it and switching to
		// text mode 1.
		m_main.onActivityResult(101, main.Ret_PaiData, shadowOf(rd).getResultIntent());
		assertEquals("李四", String.valueOf(main.m_kein.name).trim());
		assertEquals(1, main.m_selMingId);
		assertEquals(1, main.m_text.isText);
		// delete one, then search by name
		rd = Open(DataRecordDlg.class, recIntent);
		list = (ListView) rd.findViewById(R.id.list);
		list.performItemClick(null, 0, 0);
		Click(rd, R.id.BtoDel);
		// After deleting position 0, one record is left.
		assertEquals(1, list.getAdapter().getCount());
		InputDlg in = Input("张三丰", 2022, 1, 2, 3);
		Select(in, R.id.SpnSheng, 1); // saved with 北京: the default search covers every province
		Click(in, R.id.BtoPai);
		Cast();
		m_main.onOptionsItemSelected(new RoboMenuItem(4));
		rd = Open(DataRecordDlg.class, recIntent);
		list = (ListView) rd.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// The search dialog receives the dialog's search data, in which the province is -1.
		Click(rd, R.id.BtoSearch);
		SearchDlg sd = Open(SearchDlg.class, shadowOf(rd).getNextStartedActivity());
		Text(sd, R.id.EdtNameS, "张三");
		// The first record was deleted, so only the newly saved third record matches the name.
		Click(sd, R.id.BtoSearchData);
		assertEquals(1000, shadowOf(sd).getResultCode());
		// Result code 1000 applies the returned id list, and the list shrinks to that one record.
		rd.onActivityResult(1000, 1000, shadowOf(sd).getResultIntent());
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(((String) list.getAdapter().getItem(0)).startsWith("张三丰"));
		Click(rd, R.id.BtoDelAll);
		assertEquals(main.Ret_ClearFile, shadowOf(rd).getResultCode());
		m_main.onActivityResult(101, main.Ret_ClearFile, shadowOf(rd).getResultIntent());
		// main finishes after the store is cleared.
		assertTrue(m_main.isFinishing());
		// A count of 0 or below is accepted after clearing.
		assertTrue(main.m_openData.GetRecordCount() <= 0);
	}

	// 查找吉课 (R)
	@Test
	public void searchGoodHours() throws Exception {
		StartMain();
		InputDlg dlg = Input("张三", 2024, 3, 10, 12);
		Click(dlg, R.id.BtoSearchJiKe);
		// Unregistered, InputDlg starts nothing for this button.
		assertNull(shadowOf(dlg).getNextStartedActivity()); // refused unregistered
		SearchKeDlg ske = Open(SearchKeDlg.class, new Intent(dlg, SearchKeDlg.class));
		Click(ske, R.id.btoSearchKe);
		// The search dialog also refuses its own search button; the test then drives the item
		// dialog and the result path that the check guards.
		assertEquals("未注册，无法使用此功能！", Toast());
		SearchItemDlg item = Open(SearchItemDlg.class, new Intent(ske, SearchItemDlg.class));
		((RadioButton) item.findViewById(R.id.rdoCond0)).setChecked(true);
		// Condition 0 is stored in main.m_sIn.
		Click(item, R.id.btoItemOk);
		assertEquals(SearchKeDlg.SearchJiKe_Ret_Ok, shadowOf(item).getResultCode());
		assertEquals(0, main.m_sIn.ri.iSelInd);
		Text(ske, R.id.edtSearchY, "2024");
		Select(ske, R.id.SpnDateStyle, 1); // 下半年
		ske.onActivityResult(SearchKeDlg.SearchJiKe_Ret_Ok, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		ListView lst = (ListView) ske.findViewById(R.id.lstKe);
		int n = lst.getAdapter().getCount();
		assertEquals(String.format("共找到符合条件的 %d条日课！", n), Toast());
		assertTrue(n > 0);
		String first = (String) main.m_list.get(0);
		// Months are printed with two digits, so "：2024年1" means October, November or December,
		// inside the second half of the year.
		assertTrue(first, first.startsWith("：2024年1"));
		Idle(ske);
		TextView row = (TextView) lst.getChildAt(0).findViewById(R.id.ItemText);
		// Idling lays out the list, so the first row has a real width.
		assertTrue(row.getWidth() > 0);
		assertEquals(first, row.getText().toString());
		// Picking a row returns Data_Search_Ret and casts that hour, so main's text equals
		// GetDecStr.
		lst.performItemClick(null, 0, 0);
		assertEquals(InputDlg.Data_Search_Ret, shadowOf(ske).getResultCode());
		assertEquals(main.m_xuanKong.GetDecStr(), main.m_txtShow.getText().toString());
		assertEquals(first, String.format("：%04d年%02d月%02d日%02d时", main.m_kein.date[0], main.m_kein.date[1],
				main.m_kein.date[2], main.m_kein.date[3]));
		// 条件一: the four pillars share one 卦数
		Object[] ex = (Object[]) Get(Get(main.m_xuanKong, "m_info"), "GzEx");
		// Condition 1 is checked through the private GzEx entries: each pillar's wu equals the
		// first one's.
		for (Object e : ex)
			assertEquals(((TBasicStruct) ex[0]).wu, ((TBasicStruct) e).wu);
	}

	// Reading pages
	@Test
	public void readingPages() {
		StartMain();
		InputDlg dlg = Input("张三", 2024, 3, 10, 12);
		Select(dlg, R.id.SpnBaFang, 3);
		// Position 3 of the direction spinner opens a text that starts with 震方.
		Click(dlg, R.id.BtoBaFang);
		ShowTagTextDlg tag = Open(ShowTagTextDlg.class, shadowOf(dlg).getNextStartedActivity());
		assertTrue(((TextView) tag.findViewById(R.id.TxtTagShow)).getText().toString().startsWith("震方"));
		Select(dlg, R.id.SpnZhiShi, 5);
		Click(dlg, R.id.BtoZhiShi);
		tag = Open(ShowTagTextDlg.class, shadowOf(dlg).getNextStartedActivity());
		assertTrue(((TextView) tag.findViewById(R.id.TxtTagShow)).getText().toString().startsWith("六爻断阳宅"));
		SearchKeDlg ske = Open(SearchKeDlg.class, new Intent(dlg, SearchKeDlg.class));
		Click(ske, R.id.btoRiKe);
		assertEquals(R.raw.yuming, shadowOf(ske).getNextStartedActivity().getIntExtra("iTagId", 0));
		m_main.onOptionsItemSelected(new RoboMenuItem(2)); // 神通卦 is refused unregistered
		// Menu item 8 opens the help dialog.
		m_main.onOptionsItemSelected(new RoboMenuItem(8));
		SoftHelpDlg help = Open(SoftHelpDlg.class, shadowOf(m_main).getNextStartedActivity());
		assertTrue(((TextView) help.findViewById(R.id.TxtHelp)).getText().toString().startsWith("神数风水使用帮助"));
		Click(help, R.id.BtoHelpOk);
		assertTrue(help.isFinishing());
	}

	// Settings
	@Test
	public void settings() {
		StartMain();
		m_main.onOptionsItemSelected(new RoboMenuItem(3));
		SetDlg set = Open(SetDlg.class, shadowOf(m_main).getNextStartedActivity());
		// Sets 配卦 to 1, the date mode to 2, the font size to position 7 and the menu height to 60.
		Select(set, R.id.SpnPeiGua, 1);
		Select(set, R.id.SpnSelDate, 2);
		Select(set, R.id.SpnUiFontSize, 7);
		Text(set, R.id.EdtMenuHei, "60");
		Click(set, R.id.BtoSet);
		assertTrue(set.isFinishing());
		assertEquals(60, Global.MyMenuHei);
		assertEquals(2, m_main.getSharedPreferences("oem_13shenshu", 0).getInt("idate", 0));
		set = Open(SetDlg.class, new Intent(m_main, SetDlg.class));
		// Size 12 at the xhdpi scale of 2 gives 24 pixels.
		assertEquals(24f, ((TextView) set.findViewById(R.id.TextViewPeiGua)).getTextSize(), 0.01); // 12号 at xhdpi
		InputDlg dlg = Input("张三", 2024, 3, 10, 12);
		assertEquals(24f, ((EditText) dlg.findViewById(R.id.EdtName)).getTextSize(), 0.01); // 12号 at xhdpi
		Select(dlg, R.id.SpnSheng, 1);
		Click(dlg, R.id.BtoPai);
		String text = Cast();
		// 北京 116°24' is 14.4 minutes behind 120°
		assertTrue(text, text.contains("公历：2024年3月10日12时0分(北京时间)。\n公历：2024年3月10日11时46分(地方时)"));
		TBasicStruct bs = new TBasicStruct();
		// Sector 0 holds 57, which the first half swaps for 56. GanZhirange row 1 (甲子) therefore
		// holds 56 and row 61 holds 57, and with 配卦 set to 1, 57 comes back.
		main.m_xuanKong.FullBasicStruct(1, bs); // 配卦 姤-复-革-蒙: 甲子 is 复
		assertEquals(57, bs.gua);
	}

	// 启动密码
	@Test
	public void startPassword() {
		// The password is switched on and stored before main starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("oem_13shenshu", 0).edit()
				.putBoolean("bpass", true).putString("chpass", "8888").commit();
		main m = Robolectric.buildActivity(main.class).setup().get();
		// both dialogs are started, the input dialog last
		assertEquals(main.Ret_Pai, shadowOf(m).getNextStartedActivityForResult().requestCode);
		org.robolectric.shadows.ShadowActivity.IntentForResult first = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(main.Ret_PassWord_Ok, first.requestCode);
		Intent pass = first.intent;
		InputPassDlg ok = Open(InputPassDlg.class, pass);
		Click(ok, R.id.BtoOkPass);
		assertEquals("请输入启动密码！", Toast());
		// An empty entry keeps the dialog open.
		assertFalse(ok.isFinishing());
		Text(ok, R.id.EdtPassIn, "8888");
		Click(ok, R.id.BtoOkPass);
		assertEquals(main.Ret_PassWord_Ok, shadowOf(ok).getResultCode());
		m.onActivityResult(main.Ret_PassWord_Ok, shadowOf(ok).getResultCode(), null);
		// A correct password leaves main running.
		assertFalse(m.isFinishing());
		InputPassDlg cancel = Open(InputPassDlg.class, pass);
		Click(cancel, R.id.BtoCancelPass);
		// Cancel leaves the preset error result.
		assertEquals(main.Ret_PassWord_Error, shadowOf(cancel).getResultCode());
		InputPassDlg wrong = Open(InputPassDlg.class, pass);
		Text(wrong, R.id.EdtPassIn, "1234");
		Click(wrong, R.id.BtoOkPass);
		assertEquals(main.Ret_PassWord_Error, shadowOf(wrong).getResultCode());
		m.onActivityResult(main.Ret_PassWord_Ok, shadowOf(wrong).getResultCode(), null);
		// The error result makes main finish.
		assertTrue(m.isFinishing());
	}

	// 注册
	@Test
	public void register() {
		// A fixed id gives the serial that the dialog shows in upper case.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"a1b2c3d4e5f60789");
		StartMain();
		m_main.onOptionsItemSelected(new RoboMenuItem(7));
		Intent it = shadowOf(m_main).getNextStartedActivity();
		SoftRegDlg reg = Open(SoftRegDlg.class, it);
		assertEquals("A1B2C3D4E5F60789", ((EditText) reg.findViewById(R.id.EdtSerNum)).getText().toString());
		assertTrue(((TextView) reg.findViewById(R.id.TxtShowReg)).getText().toString().startsWith("注册说明"));
		Text(reg, R.id.EdtRegNum, "12345");
		// Five digits is too short for a registration code.
		Click(reg, R.id.BtoRegOk);
		assertEquals("请输入注册号。", Toast());
		Text(reg, R.id.EdtRegNum, "12345678901234x");
		Click(reg, R.id.BtoRegOk);
		// A letter is refused before any check.
		assertEquals("请输入数字。", Toast());
		assertFalse(reg.isFinishing());
		Text(reg, R.id.EdtRegNum, "123456789012345");
		Click(reg, R.id.BtoRegOk);
		assertEquals(main.Ret_RegOk, shadowOf(reg).getResultCode());
		// A code that fails the check comes back with reg false.
		assertFalse(shadowOf(reg).getResultIntent().getBooleanExtra("reg", true));
		m_main.onActivityResult(main.Ret_RegOk, main.Ret_RegOk, shadowOf(reg).getResultIntent());
		assertEquals("神数风水 10.0未注册！", m_main.getTitle().toString());
		// A refused code writes no reg.dat, and the title stays unregistered.
		assertFalse(new File(m_main.getFilesDir(), "reg.dat").exists());
	}

	// Province/city
	@Test
	public void provinceCity() {
		// Date mode 1, true solar time, is stored before main starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("oem_13shenshu", 0).edit().putInt("idate", 1).commit();
		StartMain();
		InputDlg dlg = Input("张三", 2024, 3, 10, 12);
		Select(dlg, R.id.SpnSheng, 1);
		Spinner shi = (Spinner) dlg.findViewById(R.id.SpnShi);
		// Beijing's city list has three entries, and position 1 is 延庆.
		assertEquals(3, shi.getAdapter().getCount());
		assertEquals("延庆", shi.getAdapter().getItem(1));
		Select(dlg, R.id.SpnShi, 1);
		Click(dlg, R.id.BtoPai);
		// 115°58' is 115 + 58/60 degrees.
		assertEquals(115 + 58 / 60f, main.m_kein.jingdu, 1e-4);
		assertEquals("北京-延庆", String.valueOf(main.m_kein.diname).trim());
		String text = Cast();
		assertTrue(text, text.contains("北京-延庆，经度:115度58分,纬度:40度27分。"));
		// Date mode 1 labels the adjusted time as true solar time.
		assertTrue(text, text.contains("(真太阳时)"));
	}

	// Compass auto-pan (R)
	@Test
	public void compass() throws Exception {
		StartMain();
		InputDlg dlg = Input("张三", 2024, 3, 10, 12);
		Click(dlg, R.id.BtoXieZi);
		Cast();
		SensorManager sm = (SensorManager) m_main.getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sm).addSensor(acc);
		shadowOf(sm).addSensor(mag);
		// getCompass is private and is reached by reflection.
		Method compass = main.class.getDeclaredMethod("getCompass");
		compass.setAccessible(true);
		compass.invoke(m_main); // what main does once a 罗盘 pan has passed the check
		main.m_bCompass = true;
		main.m_iCompass = 0;
		main.m_bLock = false;
		// Gravity along z alone means the phone lies flat.
		main.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(acc)
				.setValues(new float[] { 0, 0, 9.8f }).setTimestamp(1).build());
		// the phone's top points east: the house sits west, 270 degrees, in 酉山
		main.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(mag)
				.setValues(new float[] { -30, 0, -40 }).setTimestamp(2).build());
		assertEquals(270f, main.m_kein.ztd, 0.5);
		// 270 = 48 × 5.625, so sector 48 begins at that bearing. Mountain 19 covers (337.5 + 285)
		// % 360 = 262.5 up to 277.5.
		assertEquals(48, main.m_kein.s_guaInd);
		assertEquals(19, main.m_kein.s_shan);
		Draw();
		// m_cRect toggles the lock.
		Tap((Rect) Get(main.m_view, "m_cRect")); // 锁定
		assertTrue(main.m_bLock);
		main.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(mag)
				.setValues(new float[] { 0, 30, -40 }).setTimestamp(3).build());
		// While locked, the new field reading leaves the bearing at 270.
		assertEquals(270f, main.m_kein.ztd, 0.5);
		Tap((Rect) Get(main.m_view, "m_cRect")); // 开启
		assertFalse(main.m_bLock);
		main.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(mag)
				.setValues(new float[] { 0, 30, -40 }).setTimestamp(4).build());
		assertEquals(180f, main.m_kein.ztd, 0.5);
		// Once unlocked, the bearing is 180, and mountain 13 covers (337.5 + 195) % 360 = 172.5 up
		// to 187.5.
		assertEquals(13, main.m_kein.s_shan);
		SensorManager used = main.sensor;
		SensorEventListener listener = main.sensorListener;
		m_ctl.destroy(); // leaving the app stops the compass
		// Destroying main removes the sensor listener it registered.
		assertFalse(shadowOf(used).hasListener(listener));
	}

	// 退出
	@Test
	public void quit() {
		StartMain();
		// Menu item 1 quits.
		m_main.onOptionsItemSelected(new RoboMenuItem(1));
		assertTrue(m_main.isFinishing());
	}
}
