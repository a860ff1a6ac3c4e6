/*
 * Converts date arrays to and from Julian days, converts Gregorian dates to lunar dates and back,
 * finds solar-term times, and computes sexagenary numbers. Gregorian arithmetic goes through
 * java.time epoch days, and lunar dates and term times come from the lunar library's Solar and
 * Lunar. Term tables are cached per year in m_jieQi, so reusing one instance avoids recomputing
 * them; the cache is never trimmed.
 */
package My.MelteNex.Oem2013_ShenShu;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * 历法：儒略日、公历农历互换、节气、干支。日期为 short[5]＝年、月、日、时、分（北京时间）。
 * 农历和节气由 cn.6tail:lunar 计算。
 */
public class MYiDateEx {
	// 节气表的键，第 k + 2 项为第 k 个节气（0 为小寒）；-2、-1 是上一年的大雪、冬至，23、24 是本年冬至、次年小寒
	private static final String[] JieQiKey = { "DA_XUE", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明",
			"谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪",
			"大雪", "DONG_ZHI", "XIAO_HAN" };
	private static final String[] HzNum = { "〇", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	/**
	 * Keyed by Gregorian year; filled on first use in JieQi.
	 */
	private Map<Integer, Map<String, Solar>> m_jieQi = new HashMap<Integer, Map<String, Solar>>();

	/** 儒略日，时分为小数 */
	public double Cal2Julian(short[] d) {
		// 2440587.5 is the Julian day of 1970-01-01 00:00, the origin of toEpochDay. For example,
		// 2000-01-01 12:00 gives 10957 + 2440587.5 + 0.5 = 2451545.0. An invalid date throws from
		// LocalDate.of.
		return LocalDate.of(d[0], d[1], d[2]).toEpochDay() + 2440587.5 + (d[3] * 60 + d[4]) / 1440.0;
	}

	/** Cal2Julian 之逆，取最近的整分 */
	public void Julian2Cal(double jd, short[] d) {
		// Rounding to whole minutes before splitting can roll the day, so 23:59:45 becomes 00:00
		// of the next day; floorDiv and floorMod keep dates before 1970 correct.
		long min = Math.round((jd - 2440587.5) * 1440);
		LocalDate day = LocalDate.ofEpochDay(Math.floorDiv(min, 1440));
		int m = Math.floorMod(min, 1440);
		d[0] = (short) day.getYear();
		d[1] = (short) day.getMonthValue();
		d[2] = (short) day.getDayOfMonth();
		d[3] = (short) (m / 60);
		d[4] = (short) (m % 60);
	}

	public boolean ChkDate(short[] d) {
		try {
			LocalDate.of(d[0], d[1], d[2]);
		} catch (DateTimeException e) {
			return false;
		}
		// LocalDate.of has already rejected any impossible day; only hours 0 to 23 and minutes 0
		// to 59 remain to check.
		return d[3] >= 0 && d[3] < 24 && d[4] >= 0 && d[4] < 60;
	}

	public void IncDay(short[] d) {
		LocalDate day = LocalDate.of(d[0], d[1], d[2]).plusDays(1);
		d[0] = (short) day.getYear();
		d[1] = (short) day.getMonthValue();
		d[2] = (short) day.getDayOfMonth();
	}

	/** 0 星期日 … 6 星期六 */
	public int GetWeek(short[] d) {
		// getDayOfWeek runs from Monday = 1 to Sunday = 7, and % 7 moves Sunday to 0.
		return LocalDate.of(d[0], d[1], d[2]).getDayOfWeek().getValue() % 7;
	}

	/** 北京时间改为地方时（iDate 2）或真太阳时（iDate 1，再加时差） */
	public void DateConvert(float jingdu, short[] d, byte iDate) {
		// Four minutes per degree east of 120°, so 116.4° gives -14.4 minutes, which turns 12:00
		// into 11:46.
		double min = (jingdu - 120) * 4;
		if (iDate == 1) {
			// An approximate equation of time in minutes, with b taken from the day of year of the
			// unadjusted date minus 81.
			double b = 2 * Math.PI * (LocalDate.of(d[0], d[1], d[2]).getDayOfYear() - 81) / 365;
			min += 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
		}
		// The shift goes through a Julian day so that minutes carry across day, month and year
		// boundaries.
		Julian2Cal(Cal2Julian(d) + min / 1440, d);
	}

	/** 公历转农历，n[3]、n[4] 为时分；农历为闰月时返回 true */
	public boolean Gong_Nong(short[] g, short[] n) {
		Lunar lunar = Solar.fromYmd(g[0], g[1], g[2]).getLunar();
		n[0] = (short) lunar.getYear();
		// The library marks a leap month with a negative month number; the sign is dropped here
		// and reported through the return value.
		n[1] = (short) Math.abs(lunar.getMonth());
		n[2] = (short) lunar.getDay();
		n[3] = g[3];
		n[4] = g[4];
		return lunar.getMonth() < 0;
	}

	/** 农历（run 为闰月）转公历；没有这个日期时返回 false，err 中为原因 */
	public boolean Nong_Gong(short[] n, short[] g, boolean run, StringBuffer err) {
		Solar solar;
		try {
			// A leap month is passed as a negative month, the same convention Gong_Nong reads; a
			// date the library rejects ends up in err.
			solar = Lunar.fromYmdHms(n[0], run ? -n[1] : n[1], n[2], 0, 0, 0).getSolar();
		} catch (IllegalArgumentException e) {
			err.append(run ? "这一年没有这个闰月或日期" : "农历没有这个日期");
			return false;
		}
		g[0] = (short) solar.getYear();
		g[1] = (short) solar.getMonth();
		g[2] = (short) solar.getDay();
		g[3] = n[3];
		g[4] = n[4];
		return true;
	}

	/** 公历 year 年第 k 个节气（0 小寒，2 立春）的时刻，北京时间 */
	public void GetJieQiDate(short year, short k, boolean b, short[] out) {
		Julian2Cal(JieQi(year, k).getJulianDay(), out);
	}

	/** d 所在节气月的月支（立春起寅 3），jq 为本月的节、中气和下一个节 */
	public int GetYue_SanJieQi(short[] d, short[][] jq) {
		double t = Cal2Julian(d);
		// k stays at -2 when the date is before this year's 小寒, which selects the previous 大雪. The
		// return then gives -2 / 2 + 2 = 1 (子); k = 0 gives 2 (丑), k = 2 gives 3 (寅) and k = 22
		// gives 13 % 12 = 1.
		int k = -2;
		for (int i = 0; i < 24; i += 2) {
			if (JieQi(d[0], i).getJulianDay() <= t)
				k = i;
		}
		for (int i = 0; i < 3; i++)
			Julian2Cal(JieQi(d[0], k + i).getJulianDay(), jq[i]);
		return (k / 2 + 2) % 12;
	}

	private Solar JieQi(int year, int k) {
		Map<String, Solar> table = m_jieQi.get(year);
		if (table == null) {
			// 年中之日所在农历年的节气表，由上一年大雪到次年惊蛰
			table = Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable();
			m_jieQi.put(year, table);
		}
		// k + 2 skips the two previous-year entries at the front of JieQiKey, so k can run from -2
		// to 24.
		return table.get(JieQiKey[k + 2]);
	}

	/** 天干 gan、地支 zhi 的干支数 0..59 */
	public int EncGanZhi(short gan, short zhi) {
		// (1, 1) gives 1 and (6, 2) gives 26. A stem and branch of different parity never match,
		// so -1 comes back.
		for (int g = 0; g < 60; g++) {
			if (g % 10 == gan % 10 && g % 12 == zhi % 12)
				return g;
		}
		return -1;
	}

	/** 日柱干支数，2000-01-01 为戊午 55 */
	public int GetRiZhu(short[] d) {
		long days = LocalDate.of(d[0], d[1], d[2]).toEpochDay() - LocalDate.of(2000, 1, 1).toEpochDay();
		// floorMod keeps earlier dates in 0 to 59: 1999-12-31 gives -1 + 55 = 54.
		return (int) Math.floorMod(days + 55, 60L);
	}

	/** 四舍五入到 n 位小数 */
	public double Round(double v, int n) {
		// BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 at n = 2
		// rounds up to 2.68.
		return BigDecimal.valueOf(v).setScale(n, RoundingMode.HALF_UP).doubleValue();
	}

	/** 1..99 读作 一…十 十一…二十 二十一，更大的数逐位写，如 二〇二四 */
	public String NumToHz(int n) {
		if (n >= 1 && n <= 99) {
			// 10 gives "十", 15 gives "十五", 20 gives "二十" and 21 gives "二十一".
			String s = n >= 20 ? HzNum[n / 10] + "十" : n >= 10 ? "十" : "";
			return n % 10 == 0 && n >= 10 ? s : s + HzNum[n % 10];
		}
		StringBuilder sb = new StringBuilder();
		// Outside 1 to 99, each digit maps on its own, so 0 gives "〇" and 2024 gives "二〇二四".
		for (char c : String.valueOf(n).toCharArray())
			sb.append(HzNum[c - '0']);
		return sb.toString();
	}
}
