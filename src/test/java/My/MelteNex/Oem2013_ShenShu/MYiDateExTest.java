/*
 * Checks MYiDateEx's calendar routines against fixed dates. The checks cover conversion between
 * the Gregorian and lunar calendars in both directions, solar terms and the months they bound, the
 * sixty-day cycle, weekdays and date validity, Julian day arithmetic, local and true solar time,
 * and Chinese numerals. Dates are passed as five-element short arrays of year, month, day, hour
 * and minute, built by D.
 */
package My.MelteNex.Oem2013_ShenShu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The calendar checkpoints the pans rest on. */
public class MYiDateExTest {
	private final MYiDateEx yi = new MYiDateEx();

	private static short[] D(int y, int m, int d, int h, int mi) {
		return new short[] { (short) y, (short) m, (short) d, (short) h, (short) mi };
	}

	@Test
	public void lunarConversionBothWays() {
		short[] n = new short[5];
		// Gong_Nong returns whether the lunar month is a leap month; 2024-02-10 is 正月初一 of an
		// ordinary month, and the hour and minute are copied over unchanged.
		assertFalse(yi.Gong_Nong(D(2024, 2, 10, 8, 30), n));
		assertArrayEquals(D(2024, 1, 1, 8, 30), n);
		assertTrue(yi.Gong_Nong(D(2023, 3, 22, 0, 0), n)); // 闰二月初一
		assertArrayEquals(D(2023, 2, 1, 0, 0), n);
		short[] g = new short[5];
		// The flag marks the lunar month as leap: 闰二月初一 of 2023 maps to 22 March, while the
		// ordinary 二月初一 maps to 20 February.
		assertTrue(yi.Nong_Gong(D(2023, 2, 1, 7, 5), g, true, new StringBuffer()));
		assertArrayEquals(D(2023, 3, 22, 7, 5), g);
		assertTrue(yi.Nong_Gong(D(2023, 2, 1, 7, 5), g, false, new StringBuffer()));
		assertArrayEquals(D(2023, 2, 20, 7, 5), g);
		// no 闰三月 in 2023, no 三十 in 2023's 正月
		StringBuffer err = new StringBuffer();
		// An impossible lunar date returns false and leaves a reason in the buffer.
		assertFalse(yi.Nong_Gong(D(2023, 3, 1, 0, 0), g, true, err));
		assertTrue(err.length() > 0);
		err = new StringBuffer();
		assertFalse(yi.Nong_Gong(D(2023, 1, 30, 0, 0), g, false, err));
		assertTrue(err.length() > 0);
	}

	@Test
	public void solarTermsAndMonths() {
		short[] t = new short[5];
		yi.GetJieQiDate((short) 2024, (short) 2, true, t);
		// Terms are given to the minute; 16:27 is what puts 16:00 and 16:30 on that day into
		// different year pillars in the pan rules test.
		assertArrayEquals(D(2024, 2, 4, 16, 27), t); // 立春
		short[][] jq = new short[3][5];
		// Returns the month's earthly branch counted from 子 as 1, so 卯 is 4. It fills jq with the
		// term that opens the month, the mid-month term and the term that opens the next month.
		assertEquals(4, yi.GetYue_SanJieQi(D(2024, 3, 10, 12, 0), jq)); // 卯 month
		assertArrayEquals(D(2024, 3, 5, 10, 23), jq[0]); // 惊蛰
		assertEquals(20, jq[1][2]); // 春分
		assertEquals(4, jq[2][1]); // 清明
		// At 10:00 on 5 March the 10:23 惊蛰 has not yet come, so the month is still 寅.
		assertEquals(3, yi.GetYue_SanJieQi(D(2024, 3, 5, 10, 0), jq)); // before 惊蛰: still 寅
		// Early January lies between the previous year's 大雪 and 小寒, so the opening term is dated
		// 2023.
		assertEquals(1, yi.GetYue_SanJieQi(D(2024, 1, 3, 0, 0), jq)); // 子, from last year's 大雪
		assertArrayEquals(D(2023, 12, 7, 17, 33), jq[0]);
		// On 31 December the closing term, 小寒, falls in the following year.
		assertEquals(1, yi.GetYue_SanJieQi(D(2024, 12, 31, 0, 0), jq)); // 大雪 to 小寒 is 子
		assertEquals(2025, jq[2][0]);
	}

	@Test
	public void dayPillarsWeekdaysAndDates() {
		// The sixty-day cycle is numbered from 甲子 as 1, with 癸亥 as 0, so 戊午 is 55 and 甲戌 is 11.
		assertEquals(55, yi.GetRiZhu(D(2000, 1, 1, 0, 0))); // 戊午
		assertEquals(11, yi.GetRiZhu(D(1900, 1, 1, 0, 0))); // 甲戌
		assertEquals(10, yi.GetRiZhu(D(2024, 3, 10, 0, 0))); // 癸酉
		// Weekdays run from 0 for Sunday to 6 for Saturday.
		assertEquals(0, yi.GetWeek(D(2024, 3, 10, 0, 0)));
		assertEquals(6, yi.GetWeek(D(2024, 3, 9, 0, 0)));
		// Stem and branch are numbered from 1, with the tenth stem and the twelfth branch as 0;
		// the result uses the same cycle numbering as GetRiZhu.
		assertEquals(1, yi.EncGanZhi((short) 1, (short) 1));
		assertEquals(4, yi.EncGanZhi((short) 4, (short) 4)); // 丁卯
		assertEquals(0, yi.EncGanZhi((short) 0, (short) 0)); // 癸亥
		assertFalse(yi.ChkDate(D(2023, 2, 29, 0, 0)));
		assertTrue(yi.ChkDate(D(2024, 2, 29, 23, 59)));
		// Hours stop at 23, and 24:00 is rejected rather than rolled over.
		assertFalse(yi.ChkDate(D(2024, 2, 28, 24, 0)));
		short[] d = D(2024, 12, 31, 23, 10);
		// IncDay carries across month and year ends and keeps the time of day.
		yi.IncDay(d);
		assertArrayEquals(D(2025, 1, 1, 23, 10), d);
	}

	@Test
	public void julianDaysAndLocalTime() {
		short[] d = D(2024, 2, 10, 12, 0);
		// Julian days begin at noon, so 12:00 gives a whole number.
		assertEquals(2460351.0, yi.Cal2Julian(d), 1e-9);
		short[] back = new short[5];
		// Adding one minute to 23:59 on 31 December 1999 crosses into 1 January 2000.
		yi.Julian2Cal(yi.Cal2Julian(D(1999, 12, 31, 23, 59)) + 1.0 / 1440, back);
		assertArrayEquals(D(2000, 1, 1, 0, 0), back);
		yi.Julian2Cal(yi.Cal2Julian(d) - 2.0 / 24 + 0.00011574074074074075, back); // as the date box steps
		assertArrayEquals(D(2024, 2, 10, 10, 0), back);
		d = D(2024, 3, 10, 12, 0);
		// At fifteen degrees per hour, 90 degrees is thirty degrees short of 120, so 12:00 becomes
		// 10:00.
		yi.DateConvert(90f, d, (byte) 2); // 地方时: 30 degrees west is two hours behind
		assertArrayEquals(D(2024, 3, 10, 10, 0), d);
		d = D(2024, 11, 3, 12, 0);
		// True solar time adds the equation of time; the 15 to 17 minute window allows for
		// rounding.
		yi.DateConvert(120f, d, (byte) 1); // 真太阳时: early November runs about 16 minutes ahead
		assertEquals(12, d[3]);
		assertTrue(d[4] >= 15 && d[4] <= 17);
	}

	@Test
	public void numbersInChinese() {
		assertEquals("一", yi.NumToHz(1));
		assertEquals("十", yi.NumToHz(10));
		assertEquals("十一", yi.NumToHz(11));
		assertEquals("二十", yi.NumToHz(20));
		assertEquals("三十", yi.NumToHz(30));
		assertEquals("二十一", yi.NumToHz(21));
		// 2024 is read digit by digit, with 〇 for zero; from 10 to 19 no 一 is written before 十.
		assertEquals("二〇二四", yi.NumToHz(2024));
		// The second argument is the number of decimals; at one place, 23.99999 carries into the
		// units.
		assertEquals(30.0, yi.Round(29.95, 1), 1e-9);
		assertEquals(24.0, yi.Round(23.99999, 1), 1e-9);
	}
}
