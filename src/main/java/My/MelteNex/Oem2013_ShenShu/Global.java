/*
 * Holds the static lookup tables and builds the derived ones once, in the static initializer, when
 * the class is first touched. The initializer names the hexagrams, walks the compass sectors to
 * give each hexagram a 干支 number in two 60-row halves of GanZhirange, then derives each hexagram's
 * first row, each row's opposite-sector partner, the sectors each mountain spans, and the
 * placeholder 神数 digits. The order matters: the first-row map and Shanrange read GanZhirange, so
 * it has to be filled first. The size fields are mutable state shared with the drawing code.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.graphics.Color;

/**
 * 全局表：天干地支、二十四山、六十四卦、山卦干支表、神数，以及盘面的字号和菜单高度。
 */
public class Global {
	// 盘面字号、菜单高度、背景色；XuanPic.onDraw 第一次绘制时按视图大小重算
	public static int G_DefFontSize = 20;
	public static int G_DefMenuHei = 50;
	public static int MyMenuHei = 50;
	public static int BkColor = Color.WHITE;

	// 干支数 g：天干 g % 10，地支 g % 12；1 为甲子，0 为癸亥
	public static final String[] Tiangan = { "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬" };
	public static final String[] Dizhi = { "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌" };
	public static final String[] WuxingJ = { "水", "木", "火", "土", "金" };
	public static final String[] Cnumber = { "九", "一", "二", "三", "四", "五", "六", "七", "八" };
	public static final String[] Myweek = { "日", "一", "二", "三", "四", "五", "六" };
	public static final String[] C24shan = { "壬", "子", "癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "巳",
			"丙", "午", "丁", "未", "坤", "申", "庚", "酉", "辛", "戌", "乾", "亥" };

	// 0 为默认地点（东经120度、北纬30度），1..34 与字符串 id1..id34 对应
	public static final String[] DiName = { "未知地", "北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林",
			"黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州",
			"云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门" };

	// 卦序：八宫（乾兑离震巽坎艮坤）各八卦，京房次序；"X为Y" 为纯卦，其余为上卦象＋下卦象＋卦名
	public static final String[] C64gua = { "乾为天", "天风姤", "天山遁", "天地否", "风地观", "山地剥", "火地晋", "火天大有",
			"兑为泽", "泽水困", "泽地萃", "泽山咸", "水山蹇", "地山谦", "雷山小过", "雷泽归妹",
			"离为火", "火山旅", "火风鼎", "火水未济", "山水蒙", "风水涣", "天水讼", "天火同人",
			"震为雷", "雷地豫", "雷水解", "雷风恒", "地风升", "水风井", "泽风大过", "泽雷随",
			"巽为风", "风天小畜", "风火家人", "风雷益", "天雷无妄", "火雷噬嗑", "山雷颐", "山风蛊",
			"坎为水", "水泽节", "水雷屯", "水火既济", "泽火革", "雷火丰", "地火明夷", "地水师",
			"艮为山", "山火贲", "山天大畜", "山泽损", "火泽睽", "天泽履", "风泽中孚", "风山渐",
			"坤为地", "地雷复", "地泽临", "地天泰", "雷天大壮", "泽天夬", "水天需", "水地比" };
	// 下拉框和装卦标题用的卦名，如 "乾卦"、"大有卦"
	public static final String[] Gua64 = new String[64];

	// 罗盘第 k 格（每格 5.625 度，自正北顺时针）的卦：先天圆图，由复起，至乾止于 180 度，再由姤至坤
	public static final byte[] iGua64 = { 57, 38, 42, 35, 24, 37, 31, 36, 46, 49, 43, 34, 45, 16, 44, 23,
			58, 51, 41, 54, 15, 52, 8, 53, 59, 50, 62, 33, 60, 7, 61, 0,
			1, 30, 18, 27, 32, 29, 39, 28, 22, 9, 19, 26, 21, 40, 20, 47,
			2, 11, 17, 14, 55, 12, 48, 13, 3, 10, 6, 25, 4, 63, 5, 56 };

	// 每山所跨各卦在 GanZhirange 中的行，顺时针；100 为空位，放在最后
	public static final byte[][] Shanrange = new byte[24][4];
	// 行 r（干支 r % 60）：[0] 卦数 [1] 卦 [2] 卦运 [3] 宫 [4] 元神所在行
	public static final byte[][] GanZhirange = new byte[120][5];
	// 神数：每格、两圈、八运各一个八位数（占位数据，见 README）
	public static final int[][][] iShenShu = new int[64][2][8];

	// 先天洛书卦数，按上卦：乾9 兑4 离3 震8 巽2 坎7 艮6 坤1
	private static final byte[] GuaWu = { 9, 4, 3, 8, 2, 7, 6, 1 };
	// 卦运，按上下卦不同之爻（1 上爻、2 中爻、4 初爻）：无1 上6 中7 中上2 初8 初上3 初中4 全9
	private static final byte[] GuaYun = { 1, 6, 7, 2, 8, 3, 4, 9 };
	private static final String GuaXiang = "天泽火雷风水山地";

	static {
		// row[gua] becomes the lowest GanZhirange row that holds that hexagram, or -1.
		int[] row = new int[64];
		MYiDateEx yi = new MYiDateEx();
		int k, n, g, r;
		for (k = 0; k < 64; k++) {
			String s = C64gua[k];
			// When the second character is 为, the first character is kept; otherwise everything
			// from the third character on is kept. So "天风姤" gives "姤卦" and "乾为天" gives "乾卦".
			Gua64[k] = (s.charAt(1) == '为' ? s.substring(0, 1) : s.substring(2)) + "卦";
		}
		// 玄空大卦六十甲子配卦：由复顺时针，每地支（由子起）得五卦，阳支配甲丙戊庚壬，阴支配乙丁己辛癸；
		// 乾坤离坎不入此序，配卦0 用乾坤离坎，配卦1 用姤复革蒙（甲午、甲子、庚寅、庚申）。
		// 行 0..59 为配卦0，行 60..119 为配卦1（干支加 60）。
		n = 0;
		// n counts only the sectors not skipped, so 64 minus 4 gives 60 rows in each half.
		for (k = 0; k < 64; k++) {
			int gua = iGua64[k];
			if (gua == 0 || gua == 56 || gua == 16 || gua == 40)
				continue;
			// Every five counted sectors share one branch, starting at 子 = 1. An odd branch gets
			// stems 1, 3, 5, 7, 9 and an even branch gets 2, 4, 6, 8, 10, where 10 % 10 is 癸. For
			// example, n = 0 gives (1, 1), which is 1 (甲子), and n = 7 gives (6, 2), which is 26
			// (己丑).
			int zhi = n / 5 + 1;
			int gan = 2 - zhi % 2 + 2 * (n % 5);
			g = yi.EncGanZhi((short) gan, (short) zhi);
			// 姤复革蒙在配卦0 中让给旁边的乾坤离坎
			int gua0 = gua == 1 ? 0 : gua == 57 ? 56 : gua == 44 ? 16 : gua == 20 ? 40 : gua;
			// Row g is the 配卦0 entry and row g + 60 the 配卦1 entry; only the four swapped hexagrams
			// differ between them.
			Fill(g, gua0);
			Fill(g + 60, gua);
			n++;
		}
		java.util.Arrays.fill(row, -1);
		// Scanning upward keeps the lowest row, so a hexagram found in both halves maps to its 配卦0
		// row, and 1, 57, 44 and 20, which appear only in the second half, map to rows 60 to 119.
		for (r = 0; r < 120; r++)
			if (row[GanZhirange[r][1]] < 0)
				row[GanZhirange[r][1]] = r;
		// 元神（自定）：对宫之卦，即错卦，在同一配卦中的行
		for (r = 0; r < 120; r++) {
			// Finds the first sector that holds this row's hexagram.
			for (k = 0; k < 64; k++)
				if (iGua64[k] == GanZhirange[r][1])
					break;
			// Sector k + 32 lies 32 × 5.625 = 180 degrees away, directly opposite.
			int cuo = iGua64[(k + 32) % 64];
			// r / 60 * 60 is 0 or 60, so the search stays inside the row's own half.
			for (g = r / 60 * 60; g < r / 60 * 60 + 60; g++)
				if (GanZhirange[g][1] == cuo)
					break;
			GanZhirange[r][4] = (byte) g;
		}
		// 山 m 占 [337.5 + 15m, 352.5 + 15m)，列出与之相交的各格
		for (int m = 0; m < 24; m++) {
			// For mountain 0, a = 337.5 and k starts at 60, so sectors 60, 61 and 62 are listed,
			// sector 63 starts at 354.375 and is past the end, and the fourth slot gets 100.
			// Mountain 1 starts at 352.5 and wraps through k % 64 to sectors 62, 63, 0 and 1.
			double a = (337.5 + 15 * m) % 360;
			int j = 0;
			for (k = (int) Math.floor(a / 5.625); k * 5.625 < a + 15; k++)
				Shanrange[m][j++] = (byte) row[iGua64[k % 64]];
			while (j < 4)
				Shanrange[m][j++] = 100;
		}
		// 神数占位：第 k 格、第 c 圈、第 y 运的第 d 位数字为 ((k + 1) * (d + c + 1) + 3y + 5c) % 9 + 1
		for (k = 0; k < 64; k++)
			for (int c = 0; c < 2; c++)
				for (int y = 0; y < 8; y++) {
					// For k = 0, c = 0 and y = 0, the digits for d = 0 to 7 are (d + 1) % 9 + 1,
					// which gives 23456789.
					int v = 0;
					for (int d = 0; d < 8; d++)
						v = v * 10 + ((k + 1) * (d + c + 1) + 3 * y + 5 * c) % 9 + 1;
					iShenShu[k][c][y] = v;
				}
	}

	/**
	 * "天风姤" gives up = 0 and down = 4, so 卦数 is GuaWu[0] = 9, 卦运 is GuaYun[4] = 8 and 宫 is 1 / 8 =
	 * 0. A pure name such as "乾为天" reads its third character for both trigrams, so up ^ down = 0
	 * and 卦运 is 1.
	 */
	private static void Fill(int r, int gua) {
		String s = C64gua[gua];
		int up = GuaXiang.indexOf(s.charAt(s.charAt(1) == '为' ? 2 : 0));
		int down = GuaXiang.indexOf(s.charAt(s.charAt(1) == '为' ? 2 : 1));
		GanZhirange[r][0] = GuaWu[up];
		GanZhirange[r][1] = (byte) gua;
		GanZhirange[r][2] = GuaYun[up ^ down];
		GanZhirange[r][3] = (byte) (gua / 8);
	}

	/**
	 * 三爻卦 i 的爻，上爻在前，'1' 阳 '2' 阴，末尾 '\0'；out 至少 4 位。
	 */
	static void G_zugua(short i, char[] out) {
		// The bits of 7 - i, from low to high, fill out[0] to out[2]: i = 0 gives "111" and i = 7
		// gives "222".
		int x = 7 - i;
		for (int j = 0; j < 3; j++) {
			out[j] = (x % 2 == 1) ? '1' : '2';
			x /= 2;
		}
		out[3] = '\0';
	}
}
