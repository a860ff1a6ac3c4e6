/*
 * Drives the pan engine, main.m_xuanKong, through the statics of a main activity built by
 * Robolectric, and checks the Global tables by rebuilding hexagram lines from their names. Run
 * loads a date and the lunar and leap flags into the shared main.m_kein and then calls the
 * engine's Run. Pillars parses the engine's GetDecStr text. Later tests walk every row of
 * FullBasicStruct_Two, every compass angle through the private Ztd_To_ShanGua, and every mountain
 * and hexagram choice in the InputDlg that main starts. m_kein and m_xuanKong are static, so
 * values persist from one call to the next until they are overwritten.
 */
package My.MelteNex.Oem2013_ShenShu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pan's date rules and the Global tables, checked through the code that reads them. */
@RunWith(RobolectricTestRunner.class)
public class PanRulesTest {
	private main m_main;

	@Before
	public void start() {
		// m_panFlag is static and would survive a previous test, so it is cleared before the
		// activity is built and set up.
		main.m_panFlag = false;
		m_main = Robolectric.buildActivity(main.class).setup().get();
	}

	private boolean Run(int y, int mo, int d, int h, int mi, boolean lunar, boolean run) {
		short[] date = { (short) y, (short) mo, (short) d, (short) h, (short) mi };
		System.arraycopy(date, 0, main.m_kein.date, 0, 5);
		main.m_kein.nlorgl = lunar;
		main.m_kein.nlrun = run;
		main.m_kein.iStyle = 0;
		// iStyle is reset on every call because m_kein is shared and may have been changed
		// elsewhere.
		return main.m_xuanKong.Run(main.m_kein);
	}

	/** year, month, day and hour pillars as the pan text prints them */
	private String Pillars(int y, int mo, int d, int h, int mi) {
		assertTrue(Run(y, mo, d, h, mi, false, false));
		// Under the 主 山 年 月 日 时 header, stems are two lines down and branches three lines down.
		// Each row drops its two leading characters and splits on double full-width spaces, so
		// columns 2 to 5 are year, month, day and hour.
		String[] lines = main.m_xuanKong.GetDecStr().split("\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].equals("　　主　　山　　年　　月　　日　　时")) {
				String[] gan = lines[i + 2].substring(2).split("　　");
				String[] zhi = lines[i + 3].substring(2).split("　　");
				return gan[2] + zhi[2] + " " + gan[3] + zhi[3] + " " + gan[4] + zhi[4] + " " + gan[5] + zhi[5];
			}
		}
		throw new AssertionError("no pillars");
	}

	@Test
	public void pillarsFollowLiChunAndTheNightHour() {
		// 立春 in 2024 fell at 16:27, so 16:00 still gives year 癸卯 and month 乙丑, while 16:30 gives
		// 甲辰 and 丙寅; the day pillar stays the same.
		assertEquals("癸卯 乙丑 戊戌 庚申", Pillars(2024, 2, 4, 16, 0));
		assertEquals("甲辰 丙寅 戊戌 庚申", Pillars(2024, 2, 4, 16, 30));
		assertEquals("甲辰 丁卯 癸酉 癸亥", Pillars(2024, 3, 10, 22, 0));
		// At 23:00 the 子 hour begins and the day pillar already moves from 癸酉 to 甲戌.
		assertEquals("甲辰 丁卯 甲戌 甲子", Pillars(2024, 3, 10, 23, 0));
		assertEquals("庚辰 戊寅 甲午 庚午", Pillars(2000, 2, 6, 12, 0));
	}

	@Test
	public void badDatesAreRefused() {
		assertFalse(Run(2051, 1, 1, 0, 0, false, false));
		assertEquals("年份在1900-2050之间", main.m_xuanKong.m_errMsg);
		assertFalse(Run(1899, 12, 31, 0, 0, false, false));
		assertFalse(Run(2023, 2, 29, 0, 0, false, false));
		assertEquals("不存在这个日期", main.m_xuanKong.m_errMsg);
		assertFalse(Run(2023, 3, 1, 0, 0, true, true)); // 2023 has no 闰三月
		assertFalse(main.m_xuanKong.m_errMsg.isEmpty());
		// 23:00 moves the day forward into 1 January 2051, which is outside the range, so even the
		// last day of 2050 fails at this hour.
		assertFalse(Run(2050, 12, 31, 23, 0, false, false)); // the next day is 2051
		assertEquals("时间越界，年份在1900-2050之间", main.m_xuanKong.m_errMsg);
	}

	/** a hexagram's six lines, upper trigram first, from its name as GuaName_Cal reads it */
	private static String Lines(int gua) {
		// Pure hexagrams are named X为Y, with the doubled trigram at index 2. Other names give the
		// upper trigram's image first and the lower one second, so 地雷复 yields 地 over 雷.
		String name = Global.C64gua[gua];
		String up = name.substring(name.charAt(1) == '为' ? 2 : 0, name.charAt(1) == '为' ? 3 : 1);
		String down = name.substring(name.charAt(1) == '为' ? 2 : 1, name.charAt(1) == '为' ? 3 : 2);
		return Tri(up) + Tri(down);
	}

	private static String Tri(String xiang) {
		char[] c = new char[4];
		// The position in 天泽火雷风水山地 is the trigram number passed to G_zugua; only the first three
		// of the four chars it fills are kept as lines.
		Global.G_zugua((short) "天泽火雷风水山地".indexOf(xiang), c);
		return new String(c, 0, 3);
	}

	@Test
	public void compassCircleHoldsEachHexagramOnceWithItsOppositeFacing() {
		Set<Integer> seen = new HashSet<Integer>();
		for (int k = 0; k < 64; k++) {
			// iGua64 must be a permutation of all 64 hexagrams, and the entry 32 places on, across
			// the circle, must differ in all six lines.
			seen.add((int) Global.iGua64[k]);
			String a = Lines(Global.iGua64[k]);
			String b = Lines(Global.iGua64[(k + 32) % 64]);
			for (int i = 0; i < 6; i++)
				assertNotEquals(a.charAt(i), b.charAt(i));
		}
		assertEquals(64, seen.size());
		assertEquals("地雷复", Global.C64gua[Global.iGua64[0]]);
		assertEquals("乾为天", Global.C64gua[Global.iGua64[31]]);
	}

	@Test
	public void everyAngleFindsItsSectorAndAMountainOverIt() throws Exception {
		Method ztd = main.class.getDeclaredMethod("Ztd_To_ShanGua", float.class);
		ztd.setAccessible(true);
		for (float a = 0; a < 360; a += 0.25f) {
			main.m_kein.s_shan = -1;
			ztd.invoke(m_main, a);
			// Each of the 64 sectors spans 360/64 = 5.625 degrees, so 100 degrees falls in sector
			// 17.
			int k = (int) (a / 5.625);
			assertEquals(k, main.m_kein.s_guaInd);
			// Mountain m covers 15 degrees starting at 337.5 + 15m. The sector's start must lie
			// inside that span or less than one sector before it, since a sector may straddle the
			// edge. Example: a = 0 gives k = 0; mountain 1 starts at 352.5, so the offset is 7.5.
			double from = (337.5 + 15 * main.m_kein.s_shan) % 360;
			double off = ((k * 5.625 - from) % 360 + 360) % 360;
			assertTrue("angle " + a, off < 15 || off > 360 - 5.625);
		}
		int[][] cases = { { 0, 1 }, { 90, 7 }, { 180, 13 }, { 270, 19 } };
		for (int[] c : cases) {
			ztd.invoke(m_main, (float) c[0]);
			// The mountains are compared by their C24shan names rather than by index.
			assertEquals(Global.C24shan[c[1]], Global.C24shan[main.m_kein.s_shan]);
		}
	}

	@Test
	public void everyHexagramHasARowWithItsNumberAndCycle() {
		TBasicStruct bs = new TBasicStruct();
		// wu is indexed by the upper trigram in 天泽火雷风水山地 order. yun is looked up by which line
		// pairs differ between the two trigrams: bit 1 for the first pair, 2 for the second and 4
		// for the third. Example: 乾为天 has no differing pair, so diff 0 gives yun 1, and upper 天
		// gives wu 9.
		int[] wu = { 9, 4, 3, 8, 2, 7, 6, 1 };
		Set<Integer> gua = new HashSet<Integer>();
		for (int r = 0; r < 120; r++) {
			main.m_xuanKong.FullBasicStruct_Two(r, bs);
			gua.add((int) bs.gua);
			String l = Lines(bs.gua);
			for (int t = 0; t < 8; t++)
				if (Tri("天泽火雷风水山地".substring(t, t + 1)).equals(l.substring(0, 3)))
					assertEquals(wu[t], bs.wu);
			int diff = (l.charAt(0) != l.charAt(3) ? 1 : 0) + (l.charAt(1) != l.charAt(4) ? 2 : 0)
					+ (l.charAt(2) != l.charAt(5) ? 4 : 0);
			assertEquals(new int[] { 1, 6, 7, 2, 8, 3, 4, 9 }[diff], bs.yun);
			// The 120 rows run through the sixty-cycle twice, and gong is the hexagram number
			// divided by 8.
			assertEquals(r % 60, bs.ganZhi);
			assertEquals(bs.gua / 8, bs.gong);
		}
		assertEquals(64, gua.size());
	}

	@Test
	public void peiGuaOneOverridesAgreeWithThePartnersRows() {
		// The setting is written to the activity's preferences before Run, which reads it, so the
		// rows below are compared under it.
		m_main.getSharedPreferences("oem_13shenshu", 0).edit().putInt("ijiazi", 1).commit();
		assertTrue(Run(2024, 3, 10, 12, 0, false, false)); // reads the setting
		TBasicStruct over = new TBasicStruct();
		TBasicStruct row = new TBasicStruct();
		int[][] pairs = { { 1, 57 }, { 31, 1 }, { 27, 44 }, { 57, 20 } }; // 甲子复 甲午姤 庚寅革 庚申蒙
		for (int[] p : pairs) {
			// With the setting at 1, row p[0] must give the same hexagram, wu and yun as row p[0]
			// + 60, while FullBasicStruct_Two still returns its own hexagram for p[0].
			main.m_xuanKong.FullBasicStruct(p[0], over);
			main.m_xuanKong.FullBasicStruct(p[0] + 60, row);
			assertEquals(p[1], over.gua);
			assertEquals(p[1], row.gua);
			assertEquals(row.wu, over.wu);
			assertEquals(row.yun, over.yun);
			main.m_xuanKong.FullBasicStruct_Two(p[0], row); // 配卦 0: 坤 乾 离 坎
			assertEquals(new int[] { 56, 0, 16, 40 }[p[0] == 1 ? 0 : p[0] == 31 ? 1 : p[0] == 27 ? 2 : 3], row.gua);
		}
	}

	@Test
	public void everyMountainAndGuaChoiceWritesItsSector() {
		// The dialog is built from the intent that main started during setup.
		InputDlg dlg = Robolectric.buildActivity(InputDlg.class, shadowOf(m_main).getNextStartedActivity()).setup().get();
		Spinner shan = (Spinner) dlg.findViewById(R.id.SpnShanXie);
		Spinner gua = (Spinner) dlg.findViewById(R.id.SpnShanGuaXie);
		int four = 0;
		for (int m = 0; m < 24; m++) {
			shan.setSelection(m);
			Layout(dlg);
			// Counts the mountains that offer four hexagram choices; there must be eight.
			if (gua.getAdapter().getCount() == 4)
				four++;
			for (int j = 0; j < gua.getAdapter().getCount(); j++) {
				gua.setSelection(j);
				Layout(dlg);
				ShadowToast.reset();
				// No toast may appear after the click.
				dlg.findViewById(R.id.BtoXieZi).performClick();
				assertEquals(null, ShadowToast.getTextOfLatestToast());
				int k = main.m_kein.s_guaInd;
				// The written sector must hold the hexagram that GanZhirange lists for this
				// mountain's choice j, and the spinner must show that hexagram's Gua64 name.
				assertEquals(Global.GanZhirange[Global.Shanrange[m][j]][1], Global.iGua64[k]);
				assertEquals(Global.Gua64[Global.iGua64[k]], gua.getAdapter().getItem(j));
				double off = ((k * 5.625 - (337.5 + 15 * m)) % 360 + 360) % 360;
				assertTrue(off < 15 || off > 360 - 5.625);
			}
		}
		assertEquals(8, four);
	}

	private static void Layout(InputDlg dlg) {
		// A Spinner reports a changed selection to its listener during layout, and posted work
		// runs when the main looper idles. So each setSelection is followed by a measure, a layout
		// at 720 by 1280 and an idle.
		View root = dlg.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
