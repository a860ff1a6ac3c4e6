package My.MelteNex.Oem2013_ShenShu;

/*
 * 日课分析和命主日课分析
 */
public class CXuanKongDay {
	private static final short[] HeWuXing;

	private static final String[] chDate;

	private static final String[] chHe;
	private static final String[] chSheng;
	private static final String[] chQin;
	private static final String[] chJinTui;

	private String m_strLink;
	private TKeInfo m_info;

	/**
	 * 日课关系分析
	 */
	private void LinkDecString() {
		int i, j, val1, val2;
		String[] strTmp = new String[3];
		short[] iRet = new short[3];

		String strLink = "日课分析：\n　　卦运交通：", strVal = "";
		// 同运吉格
		for (val1 = 1, i = 1; i < 4; i++) {
			if (m_info.GzEx[0].yun == m_info.GzEx[i].yun)
				val1++;
		}
		if (val1 == 4) {
			strVal += "同运吉格，";
		}
		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		strTmp[2] = "相通(";
		// These nested loops visit each of the six unordered pairs of the four entries exactly
		// once.
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				// Mode 0 fills all three iRet slots for this section. A value of -1 in a slot
				// means that relation was not found.
				HeNumber(m_info.GzEx[i], m_info.GzEx[j], 0, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("%s%s%s、", chDate[i], chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("%s%s%s、", chDate[i], chDate[j],
							chSheng[iRet[1]]);
				}
				// 相通，2,一对
				if (iRet[2] != -1) {
					strTmp[2] += String.format("%s%s通、", chDate[i], chDate[j]);
				}
			}
		}
		// Each threshold equals the length of its prefix ("合数(" is 3 characters, "合生成(" is 4).
		// Longer means at least one item was appended. The substring drops the trailing "、" before
		// the bracket is closed.
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 3) {
			strTmp[2] = strTmp[2].substring(0, strTmp[2].length() - 1);
			strTmp[2] += ")，";
			strVal += strTmp[2];
		}
		// This drops the last full-width "，", so a section with nothing found prints "无" instead
		// of an empty string.
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　五行交通：";
		// 一卦纯清
		strVal = "";
		for (val1 = 1, i = 1; i < 4; i++) {
			if (m_info.GzEx[0].wu == m_info.GzEx[i].wu)
				val1++;
		}
		if (val1 == 4) {
			strVal += "一卦纯清，";
		}

		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				// Mode 1 is used here, and only slots 0 and 1 are read.
				HeNumber(m_info.GzEx[i], m_info.GzEx[j], 1, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("%s%s%s、", chDate[i], chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("%s%s%s、", chDate[i], chDate[j],
							chSheng[iRet[1]]);
				}
			}
		}
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　亲缘交通：";
		strVal = "";
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				IsQinYuan(m_info.GzEx[i].gua, m_info.GzEx[j].gua, iRet);
				// A pair is listed only when both returned indexes are positive.
				if ((iRet[0] > 0) && (iRet[1] > 0)) {
					strVal += String.format("%s%s(%s-%s)，", chDate[i],
							chDate[j], chQin[iRet[0]], chQin[iRet[1]]);
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　七星打劫：";
		strVal = "";
		for (i = 0; i < 3; i++) {
			for (j = i + 1; j < 4; j++) {
				// A value of -1 in IJieGua means the entry has no 劫 partner. 打劫 is reported only
				// when the two gua map to each other.
				val1 = IJieGua[m_info.GzEx[i].gua];
				val2 = IJieGua[m_info.GzEx[j].gua];
				if ((val1 != -1) && (val2 != -1)) {
					if ((val1 == m_info.GzEx[j].gua)
							&& (val2 == m_info.GzEx[i].gua)) {
						strVal += String.format("%s%s打劫，", chDate[i],
								chDate[j]);
					}
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　生克进退：";
		strTmp[0] = "进神(";
		strTmp[1] = "退神(";
		for (i = 0; i < 4; i++) {
			if (i == 2)
				i++;
			// Index 2 is the reference entry, so it is skipped rather than compared with itself.
			// At i == 2 the index jumps to 3, and the loop then ends after entry 3.
			val1 = HeWuXing[m_info.GzEx[i].wu % 9]
					- HeWuXing[m_info.GzEx[2].wu % 9];
			// A single +5 wraps a negative difference into 0..4. For example, 1 - 3 = -2 becomes
			// 3, which is reported as 进神.
			if (val1 < 0)
				val1 += 5;
			if ((val1 == 4) || (val1 == 3)) {
				strTmp[0] += String
						.format("%s%s日、", chDate[i], chJinTui[val1]);
			}
			if ((val1 == 1) || (val1 == 2)) {
				strTmp[1] += String
						.format("%s%s日、", chDate[i], chJinTui[val1]);
			}
		}
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
		} else {
			strTmp[0] = "";
		}
		if (strTmp[1].length() > 3) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
		} else {
			strTmp[1] = "";
		}
		strVal = strTmp[0] + strTmp[1];
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n\n";
		// This appends rather than assigns, so m_strLink must be initialised first. Concatenating
		// onto null would start the text with "null".
		m_strLink += strLink;

		// These sections are appended after the 日课 text, in this fixed order.
		Explain_ZhuShan();
		Explain_ZhuRi();
		Explain_ShanRi();
	}

	/**
	 * 命主和日课关系分析
	 */
	private void Explain_ZhuRi() {
		int i, j, val1, val2;
		String[] strTmp = new String[3];
		short[] iRet = new short[3];
		String strLink = "主命和日课关系：\n　　卦运交通：", strVal = "";
		// 同运吉格
		for (val1 = 1, i = 0; i < 4; i++) {
			if (m_info.zhuEx.yun == m_info.GzEx[i].yun)
				val1++;
		}
		if (val1 == 5) {
			strVal += "同运吉格，";
		}
		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		strTmp[2] = "相通(";
		// The outer loop runs once. Only the 主 entry is paired with each of the four entries.
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.zhuEx, m_info.GzEx[j], 0, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("主%s%s、", chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("主%s%s、", chDate[j],
							chSheng[iRet[1]]);
				}
				// 相通，2,一对
				if (iRet[2] != -1) {
					strTmp[2] += String.format("主%s通、", chDate[j]);
				}
			}
		}
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 3) {
			strTmp[2] = strTmp[2].substring(0, strTmp[2].length() - 1);
			strTmp[2] += ")，";
			strVal += strTmp[2];
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　五行交通：";
		// 一卦纯清
		strVal = "";
		for (val1 = 1, i = 0; i < 4; i++) {
			if (m_info.zhuEx.wu == m_info.GzEx[i].wu)
				val1++;
		}
		if (val1 == 5) {
			strVal += "一卦纯清，";
		}

		strTmp[0] = "合数(";
		strTmp[1] = "合生成(";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.zhuEx, m_info.GzEx[j], 1, iRet);
				// 合数，0,一对
				if (iRet[0] != -1) {
					strTmp[0] += String.format("主%s%s、", chDate[j],
							chHe[iRet[0]]);
				}
				// 合生数，1,一对
				if (iRet[1] != -1) {
					strTmp[1] += String.format("主%s%s、", chDate[j],
							chSheng[iRet[1]]);
				}
			}
		}
		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　亲缘交通：";
		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				IsQinYuan(m_info.zhuEx.gua, m_info.GzEx[j].gua, iRet);
				if ((iRet[0] > 0) && (iRet[1] > 0)) {
					strVal += String.format("主%s(%s-%s)，", chDate[j],
							chQin[iRet[0]], chQin[iRet[1]]);
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　七星打劫：";
		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				val1 = IJieGua[m_info.zhuEx.gua];
				val2 = IJieGua[m_info.GzEx[j].gua];
				if ((val1 != -1) && (val2 != -1)) {
					if ((val1 == m_info.GzEx[j].gua)
							&& (val2 == m_info.zhuEx.gua)) {
						strVal += String.format("主%s打劫，", chDate[j]);
					}
				}
			}
		}
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n　　生克进退：";
		strTmp[0] = "进神(";
		strTmp[1] = "退神(";
		// The 主 entry is measured against the same reference entry GzEx[2] as the pillar loop in
		// LinkDecString.
		val1 = HeWuXing[m_info.zhuEx.wu % 9] - HeWuXing[m_info.GzEx[2].wu % 9];
		if (val1 < 0)
			val1 += 5;
		if ((val1 == 4) || (val1 == 3)) {
			strTmp[0] += String.format("主%s日、", chJinTui[val1]);
		}
		if ((val1 == 1) || (val1 == 2)) {
			strTmp[1] += String.format("主%s日、", chJinTui[val1]);
		}

		if (strTmp[0].length() > 3) {
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
		} else {
			strTmp[0] = "";
		}
		if (strTmp[1].length() > 5) {
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
		} else {
			strTmp[1] = "";
		}
		strVal = strTmp[0] + strTmp[1];
		if (strVal.length() > 0) {
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		} else {
			strLink += "无";
		}
		strLink += "\n\n";
		m_strLink += strLink;
	}
}
