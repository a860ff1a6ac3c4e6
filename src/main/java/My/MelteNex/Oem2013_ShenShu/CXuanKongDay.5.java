package My.MelteNex.Oem2013_ShenShu;

// Builds the explanation text for the shan/ri and zhu/shan relations, and holds the
// gua-name and basic-structure helpers.
public class CXuanKongDay {
	private static final short[] HeWuXing;
	private static final String[] chDate;
	private static final String[] chHe;
	private static final String[] chSheng;
	private static final String[] chQin;
	private static final String[] chJinTui;

	private String m_strLink;

	TGuaInfo F_gua;
	public TGlInfo F_guali;
	private byte[] Lqcy;
	
	private TKeInfo m_info;
	private TKeInput m_input;
	private TKeSet m_set;

	private void Explain_ShanRi() {
		byte i, j;
		short[] iRet = new short[3];
		String strLink = "山家和日课关系：\n　　卦运交通：";
		String strVal = "";

		// Starts at 1 and gains one per pillar whose yun equals the shan's, so 5 means all four
		// pillars match.
		int t1 = 1;
		for (i = 0; i < 4; i++){
			if (m_info.shanEx.yun == m_info.GzEx[i].yun){
				t1 += 1;
			}
		}
		if (t1 == 5){
			strVal += "同运吉格，";
		}

		String[] strTmp = new String[3];

		strTmp[0] = "合数("; 
        strTmp[1] = "合生成("; 
        strTmp[2] = "相通(";

		// The outer loop runs once; only j walks the four pillars.
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.shanEx, m_info.GzEx[j], 0, iRet);
				if (iRet[0] != -1) {
					strTmp[0] += String.format("山%s%s、", chDate[j], chHe[iRet[0]]);
				}
				if (iRet[1] != -1) {
					strTmp[1] += String.format("山%s%s、", chDate[j], chSheng[iRet[1]]);
				}
				if (iRet[2] != -1) {
					strTmp[2] += String.format("山%s通、", chDate[j]);
				}
			}
		}

		// Each prefix length (3 for 合数( and 相通(, 4 for 合生成() is the threshold, so a group is
		// emitted only if at least one entry was added; its trailing 、 is then replaced by )，.
		if (strTmp[0].length() > 3){
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4){
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 3){
			strTmp[2] = strTmp[2].substring(0, strTmp[2].length() - 1);
			strTmp[2] += ")，";
			strVal += strTmp[2];
		}
		// Every emitted group ends in ， so the last character is dropped before appending; an
		// empty result prints 无.
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　五行交通：";

		strVal = "";
		t1 = 1;
		for (i = 0; i < 4; i++){
			if (m_info.shanEx.wu == m_info.GzEx[i].wu){
				t1 += 1;
			}
		}
		if (t1 == 5)
		{
			strVal += "一卦纯清，";
		}

		strTmp[0] = "合数("; 
		strTmp[1] = "合生成("; 
		
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				HeNumber(m_info.shanEx, m_info.GzEx[j], 1, iRet);
				if (iRet[0] != -1) {
					strTmp[0] += String.format("山%s%s、", chDate[j], chHe[iRet[0]]);
				}
				if (iRet[1] != -1) {
					strTmp[1] += String.format("山%s%s、", chDate[j], chSheng[iRet[1]]);
				}
			}
		}
		
		if (strTmp[0].length() > 3){
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 4){
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　亲缘交通：";

		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				IsQinYuan(m_info.shanEx.gua, m_info.GzEx[j].gua, iRet);
				if ((iRet[0] > 0) && (iRet[1] > 0)) {
					strVal += String.format("山%s(%s-%s)，", chDate[j], chQin[iRet[0]], chQin[iRet[1]]);
				}
			}
		}

		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　七星打劫：";

		strVal = "";
		for (i = 0; i < 1; i++) {
			for (j = 0; j < 4; j++) {
				t1 = IJieGua[m_info.shanEx.gua];
				int t2 = IJieGua[m_info.GzEx[j].gua];
				// Counts as 打劫 only when both gua have an IJieGua entry and each one maps to the
				// other.
				if ((t1 != -1) && (t2 != -1)){
					if (t1 == m_info.GzEx[j].gua && t2 == m_info.shanEx.gua){
						strVal += String.format("山%s打劫，", chDate[j]);
					}
				}
			}
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　生克进退：";

		strTmp[0] = "进神(";
		strTmp[1] = "退神(";

		// Only the day pillar GzEx[2] is compared here. wu of 9 reads HeWuXing[0] because of % 9.
		t1 = HeWuXing[m_info.shanEx.wu % 9] - HeWuXing[m_info.GzEx[2].wu % 9];

		// Wraps a negative difference by 5, e.g. 1 - 3 = -2 becomes 3, so inputs of 0..4 give
		// 0..4.
		if (t1 < 0) {
			t1 += 5;
		}

		// 3 or 4 go to 进神, 1 or 2 to 退神, and 0 adds nothing.
		if ((t1 == 4) || (t1 == 3)){
			strTmp[0] += String.format("山%s日、", chJinTui[t1]);
		}
		if ((t1 == 1) || (t1 == 2)){
			strTmp[1] += String.format("山%s日、", chJinTui[t1]);
		}

		if (strTmp[0].length() > 3){
			strTmp[0] = strTmp[0].substring(0, strTmp[0].length() - 1);
			strTmp[0] += ")，";
		}
		else{
			// An empty group becomes "" so the concatenation below skips it.
			strTmp[0] = "";
		}
		if (strTmp[1].length() > 3){
			strTmp[1] = strTmp[1].substring(0, strTmp[1].length() - 1);
			strTmp[1] += ")，";
		}
		else{
			strTmp[1] = "";
		}

		strVal = strTmp[0] + strTmp[1];

		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}
		strLink += "\n\n";

		this.m_strLink += strLink;
	}

	/**
	 * One zhu/shan comparison with no per-pillar prefixes, so emptiness is tested with length > 0.
	 */
	private void Explain_ZhuShan() {
		short[] iRet = new short[3];
		String strLink = "主命和山家关系：\n　　卦运交通：";
		String strVal = "";

		String[] strTmp = new String[3];
		strTmp[0] = "";
		strTmp[1] = "";
		strTmp[2] = "";

		HeNumber(m_info.zhuEx, m_info.shanEx, 0, iRet);

		if (iRet[0] != -1) {
			strTmp[0] += String.format("%s", chHe[iRet[0]]);
		}
		if (iRet[1] != -1) {
			strTmp[1] += String.format("%s", chSheng[iRet[1]]);
		}
		if (iRet[2] != -1) {
			strTmp[2] += "相通";
		}

		if (strTmp[0].length() > 0){
			strTmp[0] += "、";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 0){
			strTmp[1] += "、";
			strVal += strTmp[1];
		}
		if (strTmp[2].length() > 0){
			strTmp[2] += "、";
			strVal += strTmp[2];
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　五行交通：";
		strVal = "";

		strTmp[0] = "";
		strTmp[1] = "";

		HeNumber(m_info.zhuEx, m_info.shanEx, 1, iRet);

		if (iRet[0] != -1) {
			strTmp[0] += String.format("%s", chHe[iRet[0]]);
		}
		if (iRet[1] != -1) {
			strTmp[1] += String.format("%s", chSheng[iRet[1]]);
		}

		if (strTmp[0].length() > 0){
			strTmp[0] += "、";
			strVal += strTmp[0];
		}
		if (strTmp[1].length() > 0){
			strTmp[1] += "、";
			strVal += strTmp[1];
		}
		if (strVal.length() > 0){
			strVal = strVal.substring(0, strVal.length() - 1);
			strLink += strVal;
		}
		else{
			strLink += "无";
		}
		strLink += "\n　　亲缘交通：";

		strVal = "";
		IsQinYuan(m_info.zhuEx.gua, m_info.shanEx.gua, iRet);
		// Both codes must be positive; chQin[0] is never shown.
		if ((iRet[0] > 0) && (iRet[1] > 0)){
			strVal += String.format("%s-%s", chQin[iRet[0]], chQin[iRet[1]]);
		}
		if (strVal.length() > 0){
			strLink += strVal;
		}
		else{
			strLink += "无";
		}

		strLink += "\n　　七星打劫：";
		strVal = "";

		// Same mutual-mapping rule as in Explain_ShanRi.
		int t1 = IJieGua[m_info.zhuEx.gua];
		int t2 = IJieGua[m_info.shanEx.gua];
		if ((t1 != -1) && (t2 != -1)){
			if (t1 == m_info.shanEx.gua && t2 == m_info.zhuEx.gua){
				strVal += "存在打劫";
			}
		}
		if (strVal.length() > 0){
			strLink += strVal;
		}
		else{
			strLink += "无";
		}
		strLink += "\n\n";

		this.m_strLink += strLink;
	}

	private void GuaName_Cal(String sName) {
		String[] x = { "天", "泽", "火", "雷", "风", "水", "山", "地" };
		char[] chTemp = new char[4];
		char[] Azg = new char[7];
		char[] Abg = new char[7];
		int i, j, k, ind;
		boolean lefto;

		// a name like "X为Y" stands for the doubled trigram Y
		if (sName.substring(1, 2).compareTo("为") == 0)
		{
			lefto = true;
		}
		else
		{
			lefto = false;
		}
		String stmp,str1;
		stmp = sName;
		if (lefto == true)
		{
			String str2 = stmp.substring(stmp.length() - 1, stmp.length());
			str1 = str2 + str2;
		}
		else
		{
			// Otherwise the first character is the upper trigram and the second the lower.
			str1 = stmp.substring(0, 2);
		}
		ind = 0;
		// Each matched trigram adds three characters from G_zugua at ind; a character not found in
		// x adds nothing and ind stays put.
		for (j = 1; j <= 2; j++)
		{
			for (i = 0; i <= 7; i++)
			{
				if (str1.substring(j - 1, j).compareTo(x[i]) == 0)
				{
					Global.G_zugua((short)i, chTemp);
					for (k = 0; k < 3; k++)
					{
						Azg[ind + k] = chTemp[k];
					}
					ind += 3;
					break;
				}
			}

		}
		// Slots 0..5 hold the six characters and slot 6 ends the string.
		Azg[6] = '\0';
		// bg starts as a copy of zg.
		for (k = 0; k < 7; k++)
		{
			Abg[k] = Azg[k];
		}
		for (i = 0; i < 7; i++)
		{
			F_guali.zg[i] = Azg[i];
			F_guali.bg[i] = Abg[i];
		}
		// Only iStyle 0 and 2 load date, sex and Gz; any other style leaves those F_guali and
		// F_gua fields as they were.
		if (m_input.iStyle == 0)
		{
			F_guali.nlorgl = m_input.nlorgl;
			F_guali.nlrun = m_input.nlrun;
			F_guali.sex = m_input.sex;
			for (i = 0; i < 5; i++)
			{
				F_guali.date[i] = m_input.date[i];
				if (i < 4)
				{
					F_gua.Gz[i] = m_info.Gz[i];
				}
			}
		}
		if (m_input.iStyle == 2)
		{
			F_guali.nlorgl = false;
			F_guali.nlrun = m_input.eIn.nlRun;
			F_guali.sex = m_input.sex;
			for (i = 0; i < 5; i++)
			{
				F_guali.date[i] = m_input.eIn.gDate[i];
				if (i < 4)
				{
					F_gua.Gz[i] = m_info.em.Gz[i];
				}
			}
		}
		Lqcy[0]=1;
		PaiGua();
		return;
	}

	public void FullBasicStruct(int ganZhi, TBasicStruct pStruct) {
		// Only ganZhi % 60 is stored, but the table row is read with the full ganZhi, so rows past
		// 59 are used as given.
		pStruct.ganZhi = (byte) (ganZhi % 60);
		pStruct.wu = Global.GanZhirange[ganZhi][0];
		// A 0 read from the table for wu or yun is stored as 9.
		if (pStruct.wu == 0){
			pStruct.wu = 9;
		}
		pStruct.gua = Global.GanZhirange[ganZhi][1];
		pStruct.yun = Global.GanZhirange[ganZhi][2];
		if (pStruct.yun == 0){
			pStruct.yun = 9;
		}
		pStruct.gong = Global.GanZhirange[ganZhi][3];

		// optional overrides for four specific gan-zhi values
		if (m_set.iJiaZi == 1) {
			if (ganZhi == 1){
				pStruct.wu = 1;
				pStruct.gua = 57;
				pStruct.yun = 8;
			}
			if (ganZhi == 31){
				pStruct.wu = 9;
				pStruct.gua = 1;
				pStruct.yun = 8;
			}
			if (ganZhi == 27){
				pStruct.wu = 4;
				pStruct.gua = 44;
				pStruct.yun = 2;
			}
			if (ganZhi == 57){
				pStruct.wu = 6;
				pStruct.gua = 20;
				pStruct.yun = 2;
			}
		}
	}

	/**
	 * Same as FullBasicStruct without the iJiaZi overrides.
	 */
	public void FullBasicStruct_Two(int ganZhi, TBasicStruct pStruct) {
		pStruct.ganZhi = (byte) (ganZhi % 60);
		pStruct.wu = Global.GanZhirange[ganZhi][0];
		if (pStruct.wu == 0){
			pStruct.wu = 9;
		}
		pStruct.gua = Global.GanZhirange[ganZhi][1];
		pStruct.yun = Global.GanZhirange[ganZhi][2];
		if (pStruct.yun == 0){
			pStruct.yun = 9;
		}
		pStruct.gong = Global.GanZhirange[ganZhi][3];
	}

	/**
	 * Returns the first of 120 rows whose gua matches, or 0 when none does, which cannot be told
	 * apart from a match on row 0.
	 */
	private int GuaToGanZhi(int iGua) {
		int iRet = 0;
		for (int i = 0; i < 120; i++) {
			if (iGua == Global.GanZhirange[i][1]) {
				iRet = i;
				break;
			}
		}
		return iRet;
	}

}
