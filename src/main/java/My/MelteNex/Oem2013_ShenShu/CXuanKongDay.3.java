package My.MelteNex.Oem2013_ShenShu;

public class CXuanKongDay {
	
	private static final short HeWuXing[];
		
	private final static String GxNum[];
		
	private static final String Numberc[];
		
	private static final String Number0[];
		
	private String m_strLink;
	private TKeInfo m_info;
	private TKeInput m_input;
	private short Gda[];
	private short Nda[];
	private short Gda2[];
	private TKeSet m_set;
	private String m_strOut[];
	private MYiDateEx m_yiConn;
	
	private void LinkKePan() {
		String strTmp = "";
		m_strLink = String.format("主命：%s（%d-", String.valueOf(m_input.name).trim(), m_input.shengNian);
		
		if (m_input.sex)
		{
			m_strLink += "男命），";
		}
		else
		{
			m_strLink += "女命），";
		}
		
		m_strLink += String.format("%s山\n地点：", Global.C24shan[m_input.shan]);
		
		//0=北京时间，1=真太阳时，其他=地方时
		if (m_set.iDate == 0)
		{
			strTmp = String.format("%s\n", String.valueOf(m_input.diname).trim());
			int year = Gda[0];
			
			// There is no year zero in the printed year, so 0 shows as -1 and -1 shows as -2.
			if (year <= 0)
			{
				year--;
			}
			
			strTmp += String.format("公历：%d年%d月%d日%d时%d分(北京时间)，", year, Gda[1], Gda[2],
			                        Gda[3], Gda[4]);
			            
			int week = m_yiConn.GetWeek(Gda);
			strTmp += String.format("星期%s\n", Global.Myweek[week]);
		}
		else
		{
			m_strLink += String.format("%s，", String.valueOf(m_input.diname).trim());
			
			int jingdu1 = (int)Math.floor(m_input.jingdu);
			// The fractional degrees are converted to minutes, so 116.5 prints as 116度30分.
			int jingdu2 = (int)m_yiConn.Round((m_input.jingdu - jingdu1) * (double)60, 1);
			m_strLink += String.format("经度:%d度%d分,", jingdu1, jingdu2);
			
			int weidu1 = (int)Math.floor(m_input.weidu);
			int weidu2 = (int)m_yiConn.Round((m_input.weidu - weidu1) * (double)60, 1);
			m_strLink += String.format("纬度:%d度%d分。\n", weidu1, weidu2);
			
			int year = Gda2[0];
			
			if (year <= 0)
			{
				year--;
			}
			
			strTmp = String.format("公历：%d年%d月%d日%d时%d分(北京时间)。\n", year, Gda2[1],
			                       Gda2[2], Gda2[3], Gda2[4]);
			                       
			year = Gda[0];
			
			if (year <= 0)
			{
				year--;
			}
			
			strTmp += String.format("公历：%d年%d月%d日%d时%d分", year, Gda[1], Gda[2], Gda[3],
			                        Gda[4]);
			                        
			if (m_set.iDate == 1)
			{
				strTmp += "(真太阳时)，";
			}
			else
			{
				strTmp += "(地方时)，";
			}
			
			int week = m_yiConn.GetWeek(Gda);
			strTmp += String.format("星期%s\n", Global.Myweek[week]);
		}
		
		m_strLink += strTmp;
		strTmp = String.format("农历：%s年", m_yiConn.NumToHz(Nda[0]));
		
		String strTmp2 = String.format(" %s月 ", m_yiConn.NumToHz(Nda[1]));
		
		if (Nda[1] == 1)
		{
			strTmp2 = " 正月 ";
		}
		
		if (m_input.nlrun)
		{
			strTmp2 = " 闰" + strTmp2.trim();
		}
		
		String strTmp3 = String.format("%s日", m_yiConn.NumToHz(Nda[2]));
		
		// Days 1 to 10 take the 初 prefix, so day 3 prints as 初三日.
		if (Nda[2] <= 10)
		{
			strTmp3 = "初" + strTmp3;
		}
		
		strTmp += strTmp2;
		strTmp += strTmp3;
		
		int hour = Nda[3];
		
		// Odd hours are rounded up to the next even hour, wrapping at 24, so each two-hour branch
		// is found by halving. For example, 23 becomes 0 and gives index 1, 1 becomes 2 and gives
		// index 2, and 2 also gives index 2.
		if (hour % 2 == 1)
		{
			hour += 1;
			hour %= 24;
		}
		
		strTmp += String.format(" %s时\n", Global.Dizhi[((hour / 2 + 1) % 12)]);
		
		// A single cyclic ganzhi index gives the stem through %10 and the branch through %12.
		strTmp += String.format("元神：%s%s", Global.Tiangan[m_info.yuanChen % 10], Global.Dizhi[m_info.yuanChen % 12]);
		int gua = m_info.yuanChenEx.gua;
		strTmp += String.format("(%s　%s卦　%s　%s　", Number0[m_info.yuanChenEx.wu % 9],
		                        C64GuaJ[gua], Numberc[m_info.yuanChenEx.yun % 9],
		                        Global.WuxingJ[HeWuXing[m_info.yuanChenEx.wu % 9]]);
		                        
		// GxNum has one entry for each block of eight gua indices.
		strTmp += String.format("%s)\n\n", GxNum[gua / 8]);
		
		m_strLink += strTmp;
		//干支数字
		strTmp = "　　主　　山　　年　　月　　日　　时\n\n";
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n", Global.Tiangan[m_info.zhuGz % 10], Global.C24shan[m_input.shan], Global.Tiangan[m_info.Gz[0] % 10], Global.Tiangan[m_info.Gz[1] % 10],
		                        Global.Tiangan[m_info.Gz[2] % 10], Global.Tiangan[m_info.Gz[3] % 10]);
		// The mountain has no branch, so its column holds the literal 山.
		strTmp += String.format("　　%s　　山　　%s　　%s　　%s　　%s\n\n", Global.Dizhi[m_info.zhuGz % 12], Global.Dizhi[m_info.Gz[0] % 12],
		                        Global.Dizhi[m_info.Gz[1] % 12], Global.Dizhi[m_info.Gz[2] % 12], Global.Dizhi[m_info.Gz[3] % 12]);
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n\n", Number0[m_info.zhuEx.wu % 9], Number0[m_info.shanEx.wu % 9],
		                        Number0[m_info.GzEx[0].wu % 9], Number0[m_info.GzEx[1].wu % 9], Number0[m_info.GzEx[2].wu % 9],
		                        Number0[m_info.GzEx[3].wu % 9]);
		                        
		String str2 = "　　";
		String str3 = "　　";
		
		for (int i = 0; i < 6; i++)
		{
			switch (i)
			{
				case 0:
					gua = m_info.zhuEx.gua;
					break;
					
				case 1:
					gua = m_info.shanEx.gua;
					break;
					
				default:
					// Indices 2 to 5 map to GzEx[0..3], which are the year, month, day and hour
					// columns.
					gua = m_info.GzEx[i - 2].gua;
					break;
			}
			
			//卦名竖排：单字卦名补"卦"字
			String ii = C64GuaJ[gua];
			
			// Single-character names are padded with 卦 so that substring(1, 2) stays in range.
			// Longer names print only their first two characters.
			if (ii.length() == 1)
			{
				ii += "卦";
			}
			
			str2 += String.format("%s", ii.substring(0, 1));
			str3 += String.format("%s", ii.substring(1, 2));
			
			if (i < 5)
			{
				str2 += "　　";
				str3 += "　　";
			}
		}
		
		str2 += "\n";
		str3 += "\n\n";
		strTmp += str2;
		strTmp += str3;
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n\n", Numberc[m_info.zhuEx.yun % 9], Numberc[m_info.shanEx.yun % 9],
		                        Numberc[m_info.GzEx[0].yun % 9], Numberc[m_info.GzEx[1].yun % 9], Numberc[m_info.GzEx[2].yun % 9],
		                        Numberc[m_info.GzEx[3].yun % 9]);
		                        
		// The trailing indent starts the GxNum row that the next loop appends.
		strTmp += String.format("　　%s　　%s　　%s　　%s　　%s　　%s\n\n　　", Global.WuxingJ[HeWuXing[m_info.zhuEx.wu % 9]],
		                        Global.WuxingJ[HeWuXing[m_info.shanEx.wu % 9]], Global.WuxingJ[HeWuXing[m_info.GzEx[0].wu % 9]],
		                        Global.WuxingJ[HeWuXing[m_info.GzEx[1].wu % 9]], Global.WuxingJ[HeWuXing[m_info.GzEx[2].wu % 9]],
		                        Global.WuxingJ[HeWuXing[m_info.GzEx[3].wu % 9]]);
		                        
		for (int i = 0; i < 6; i++)
		{
			switch (i)
			{
				case 0:
					gua = m_info.zhuEx.gua;
					break;
					
				case 1:
					gua = m_info.shanEx.gua;
					break;
					
				default:
					gua = m_info.GzEx[i - 2].gua;
					break;
			}
			
			if (i < 5)
			{
				strTmp += String.format("%s　　", GxNum[gua / 8]);
			}
			else
			{
				strTmp += String.format("%s", GxNum[gua / 8]);
			}
		}
		
		strTmp += "\n\n";
		m_strLink += strTmp;
		// The finished text is returned through m_strOut[0], and m_strLink is cleared for the next
		// call.
		m_strOut[0] = m_strLink;
		m_strLink = "";
	}
	
	
}
