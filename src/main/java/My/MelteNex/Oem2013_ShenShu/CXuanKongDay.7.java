package My.MelteNex.Oem2013_ShenShu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import java.util.ArrayList;

public class CXuanKongDay 
{
	private static final short[] HeWuXing;
	private static final String[] GxNum;
	private static final String[] Numberc;
	private static final String[] Number0;
	private double m_dtmpsat;
	private int m_fontSize;
	private int m_xLeft;
	private TKeInfo m_info;
	private TKeInput m_input;
	private short[] Gda;
	private short[] Nda;
	private short[] Gda2;
	private TKeSet  m_set;
	private MYiDateEx m_yiConn;
	private TSearchKeInput m_sIn;
	public Rect[] g_rGua;
	public Rect g_rcDate;
	public Rect g_rcUrl;

    private boolean Check_ZhuShan()
    {
        short[] iRet = new short[3];
	    int[] iTmp = new int[3];
        boolean bRet = false;
        int iScore = 0;
	    iTmp[0] = 0; iTmp[1] = 0; iTmp[2] = 0;
        HeNumber(m_info.zhuEx,m_info.shanEx,0,iRet);
        if (iRet[0] != -1)
            iTmp[0]++;
        if (iRet[1] != -1)
            iTmp[1]++;
        if (iRet[2] != -1)
            iTmp[2]++;

        // iRet is overwritten here; only its first two slots are read after this call.
        HeNumber(m_info.zhuEx,m_info.shanEx,1,iRet);
        if (iRet[0] != -1)
            iTmp[0]++;
        if (iRet[1] != -1)
            iTmp[1]++;
        if (m_sIn.zhuShan.hShu && iTmp[0] > 0)
            iScore++;
        if (m_sIn.zhuShan.hCheng && iTmp[1] > 0)
            iScore++;
        if (m_sIn.zhuShan.xTong && iTmp[2] > 0)
            iScore++;

        //找亲缘
        iTmp[0] = 0;
        IsQinYuan(m_info.zhuEx.gua, m_info.shanEx.gua,iRet);
        if (iRet[0] > 0 && iRet[1] > 0)
            iTmp[0]++;
        if (m_sIn.zhuShan.qYuan && iTmp[0] > 0)
            iScore++;

        iTmp[0] = 0;
        int t1 = IJieGua[m_info.zhuEx.gua];
        int t2 = IJieGua[m_info.shanEx.gua];
        // Counts only when each gua maps to the other through IJieGua; -1 means that gua has no
        // entry.
        if (t1 != -1 && t2 != -1 &&
           t1 == m_info.shanEx.gua && t2 == m_info.zhuEx.gua)
            iTmp[0]++;

        if (m_sIn.zhuShan.dJie && iTmp[0] > 0)
            iScore++;

        // iCount 0 makes this check always fail; bStyle 1 needs the score to equal iCount exactly,
        // bStyle 0 needs any point.
        if (m_sIn.zhuShan.iCount > 0)
        {
            if (m_sIn.zhuShan.bStyle == 1 && iScore == m_sIn.zhuShan.iCount)
            {
                bRet = true;
            }
            if (m_sIn.zhuShan.bStyle == 0 && iScore > 0)
            {
                bRet = true;
            }
        }
        return bRet;
    }
    
	public int SearchRiKe(TSearchKeInput pIn,ArrayList<String> list) 
    {
    	short[] nTemp = new short[5];
        m_sIn.CopyData(pIn);
        // iVal counts how many of the four criteria groups are enabled; with none enabled no hour
        // can match and the result is 0.
        int iVal = 0;
        if (m_sIn.ri.iCount > 0)
            iVal++;
        if (m_sIn.zhuShan.iCount > 0)
            iVal++;
        if (m_sIn.zhuRi.iCount > 0)
            iVal++;
        if (m_sIn.shanRi.iCount > 0)
            iVal++;
        nTemp[0] = (short)m_sIn.iYear;
        nTemp[1] = (short)((m_sIn.iDate==0)?1:7);
        nTemp[2] = 1;
        nTemp[3] = 0;
        nTemp[4] = 5;
        double dtmp = m_yiConn.Cal2Julian(nTemp);
        
        list.clear();
        int iRet = 0;
        ReadSet();
        while(true)
        {
            m_input.nlorgl = false;
            m_input.nlrun  = false;
            for (int i = 0; i < 5; i++)
            {
                m_input.date[i] = nTemp[i];
                Gda[i] = nTemp[i];
                Gda2[i] = nTemp[i];
            }
            m_dtmpsat = m_yiConn.Cal2Julian(m_input.date);
            m_input.shengNian = m_sIn.shengNian;
            m_input.shan      = m_sIn.shan;
            m_input.gua       = m_sIn.gua;
            // The half-year ends here, before any checks run: iDate 0 stops on reaching July,
            // iDate 1 stops when the month wraps to January.
            if ((m_sIn.iDate == 0 && Gda[1] >= 7) || (m_sIn.iDate == 1 && Gda[1] == 1))
            {
                break;
            }
            GetGz();
            // Example: shengNian 1984 gives (1984+897)%60 = 1; the result stays in 0..59 only
            // while shengNian+897 is non-negative.
            m_info.zhuGz = (short)((m_input.shengNian+897)%60);
            m_info.shanGz = (short)Global.Shanrange[m_input.shan][m_input.gua];
            for (int i = 0; i < 4; i++)
                FullBasicStruct(m_info.Gz[i],m_info.GzEx[i]);
            
            FullBasicStruct(m_info.shanGz,m_info.shanEx);
            FullBasicStruct(m_info.zhuGz,m_info.zhuEx);
           
            int iRiKe = 0;
            if (Check_RiKe())
                iRiKe++;
            if (Check_ZhuShan())
                iRiKe++;
            if (Check_ZhuRi())
                iRiKe++;
            if (Check_ShanRi())
                iRiKe++;
            
            boolean bTrue = false;
            // bAll 1 requires every enabled group to pass; bAll 0 accepts any single pass.
            if (iVal > 0)
            {
                if (m_sIn.bAll == 1 && iRiKe == iVal)
                   bTrue = true;
                if (m_sIn.bAll == 0 && iRiKe > 0)
                   bTrue = true;
            }
            if (bTrue)
            {
            	iRet++;
            	String stmp;
            	   stmp = String.format("：%04d年%02d月%02d日%02d时",m_input.date[0],m_input.date[1],
              		   	m_input.date[2],m_input.date[3]);
            	 
                list.add(stmp);
            }
            // Each step adds a twelfth of a day, two hours, so one half-year scan samples at
            // 00:05, 02:05, … 22:05 every day.
            dtmp += 1.0/12;
            m_yiConn.Julian2Cal(dtmp, nTemp);
            // Leaving the requested year also ends the scan, which is what normally stops the
            // second half after December.
            if (nTemp[0] != m_sIn.iYear)
            {
                break;
            }
        }
		return iRet;        
    }
    
    
    public int SearchRiKe_Oem(TSearchKeInput pIn, ArrayList<String> list) {
		short[] nTemp = new short[5];
		m_sIn.CopyData(pIn);
		nTemp[0] = (short) m_sIn.iYear;
		nTemp[1] = (short) ((m_sIn.iDate == 0) ? 1 : 7);
		nTemp[2] = 1;
		nTemp[3] = 0;
		nTemp[4] = 5;
		double dtmp = m_yiConn.Cal2Julian(nTemp);

		list.clear();
		int iRet = 0;
		ReadSet();
		while (true) {
			m_input.nlorgl = false;
			m_input.nlrun = false;
			for (int i = 0; i < 5; i++) {
				m_input.date[i] = nTemp[i];
				Gda[i] = nTemp[i];
				Gda2[i] = nTemp[i];
			}
			m_dtmpsat = m_yiConn.Cal2Julian(m_input.date);
			m_input.shengNian = m_sIn.shengNian;
			m_input.shan = m_sIn.shan;
			m_input.gua = m_sIn.gua;
			if ((m_sIn.iDate == 0 && Gda[1] >= 7)
					|| (m_sIn.iDate == 1 && Gda[1] == 1)) {
				break;
			}
			GetGz();
			m_info.zhuGz = (short) ((m_input.shengNian + 897) % 60);
			m_info.shanGz = (short) Global.Shanrange[m_input.shan][m_input.gua];
			for (int i = 0; i < 4; i++)
				FullBasicStruct(m_info.Gz[i], m_info.GzEx[i]);

						
			boolean bTrue = false;
			// Only Check_RiKe_Oem decides here; bAll and the other criteria counts are not
			// consulted.
			if (Check_RiKe_Oem())
				bTrue = true;
						
			if (bTrue) {
				iRet++;
				String stmp;
				stmp = String.format("：%04d年%02d月%02d日%02d时",
						m_input.date[0], m_input.date[1], m_input.date[2],
						m_input.date[3]);

				list.add(stmp);
			}
			dtmp += 1.0 / 12;
			m_yiConn.Julian2Cal(dtmp, nTemp);
			if (nTemp[0] != m_sIn.iYear) {
				break;
			}
		}
		return iRet;
	}
    
      
    public void 	DrawPan(Canvas can, Paint paint,int wid,int hei)
	{
        Rect rc = new Rect();
        Rect rcTemp = new Rect();
  
        ReadSet();
        rc.left = 1;
        rc.top = Global.MyMenuHei + 3;
        rc.right = wid;
        rc.bottom = rc.top+wid;
        Typeface font = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);
        paint.setTypeface(font);
        
    	paint.setStyle(Paint.Style.FILL);
    	paint.setTextSize(m_fontSize);
    	
        // One CJK glyph is measured to get the cell width and line height used for all layout
        // below.
        paint.getTextBounds("国", 0, 1, rcTemp);
        int wWid = rcTemp.width();
        int wHei = rcTemp.height();
        
        String strtitle = "";
        String str1;
        
        strtitle = String.format("%s(%d-",String.valueOf(m_input.name).trim(),m_input.shengNian);
        if (m_input.sex)
            strtitle += "男),";
        else
            strtitle += "女),";

        strtitle += String.format("%s山,", Global.C24shan[m_input.shan]);
        strtitle += String.format("%s", String.valueOf(m_input.diname).trim());
        paint.setColor(Color.BLACK);
        can.drawText(strtitle, rc.left, rc.top+wHei, paint);
        rc.top += wHei+5;
        
        //时间显示
        int t1 = Gda[0];
        // There is no year 0 in the display: year 0 shows as -1, year -1 as -2.
        if (t1 <= 0)
            t1--;
        String stmp = String.format("%d-%d-%d %d:%d",t1,Gda[1],Gda[2],Gda[3],Gda[4]);
        if (m_set.iDate == 1)
            stmp += "-真太阳时";
        else if (m_set.iDate == 2)
            stmp += "-地方时";
        
        t1 = m_yiConn.GetWeek(Gda);
        stmp += String.format(",星期%s,",Global.Myweek[t1]);        
        str1 = String.format("%s月",m_yiConn.NumToHz(Nda[1]));
        if (Nda[1] == 1)
        	str1 = "正月";
        if (m_input.nlrun)
        	str1 = "闰"+str1;
        // Days 1 to 10 get the 初 prefix, so day 3 prints as 初三.
        if (Nda[2] > 10)
        	str1 += String.format("%s",m_yiConn.NumToHz(Nda[2]));
        else
        	str1 += String.format("初%s",m_yiConn.NumToHz(Nda[2]));
        stmp += str1;
        
        can.drawText(stmp, rc.left, rc.top+wHei, paint);
        rc.top += wHei+5;
        
      //计算出元神信息:干、卦的属性、卦象、卦身
        str1 = String.format("元神:%s%s",Global.Tiangan[m_info.yuanChen%10],Global.Dizhi[m_info.yuanChen%12]);
        t1 = m_info.yuanChenEx.gua;
        // %9 folds wu and yun into 0..8 before lookup, so 9 reads slot 0.
        str1 += String.format("(%s　%s卦　%s　%s　",Number0[m_info.yuanChenEx.wu%9],C64GuaJ[t1],Numberc[m_info.yuanChenEx.yun%9],
                Global.WuxingJ[HeWuXing[m_info.yuanChenEx.wu%9]]);
        // Dividing the 0..63 gua index by 8 gives its group 0..7, e.g. 27 reads GxNum[3].
        str1 += String.format("%s)",GxNum[t1/8]);
        can.drawText(str1, rc.left, rc.top+wHei, paint);
        rc.top += wHei+5;
        rc.top += wHei;
     
        
	    int i,j,x1,y1;
	    
	    //绘制盘面
	    int hTab = 9;
	  
	    font = Typeface.create(Typeface.DEFAULT,Typeface.BOLD);
        paint.setTypeface(font);
        
        paint.setTextSize(m_fontSize);
    	paint.getTextBounds("国", 0, 1, rcTemp);
        wWid = rcTemp.width();
        wHei = rcTemp.height();
        
        int geWid = wid/6;
       
        String str2nd = "";
      
        for (i = 0; i < 6; i++)
        {
            switch (i)
            {
                case 0:t1 = m_info.zhuEx.gua;break;
                case 1:t1 = m_info.shanEx.gua;break;
                default:t1 = m_info.GzEx[i-2].gua;break;
            }
            stmp = C64GuaJ[t1];
            // Single-character names are padded with 卦, so str2nd is two characters per column (12
            // in all); rows 4 and 5 take the first and second character of each.
            if (stmp.length() == 1)
                stmp += "卦";
            str2nd += stmp;
        }

        String str2ns = "";
        for (i = 0; i < 6; i++)
        {
            switch (i)
            {
                case 0:t1 = m_info.zhuEx.gua;break;
                case 1:t1 = m_info.shanEx.gua;break;
                default:t1 = m_info.GzEx[i-2].gua;break;
            }
            str2ns += String.format("%s", GxNum[(int)(t1/8)]);
        }
        
        // The two gua rectangles cover the zhu and shan columns, two text lines high and 80% of a
        // column wide, starting seven lines plus 10 px below the table top.
        g_rGua[0].top = rc.top + 7*wHei+10;
        g_rGua[1].top = g_rGua[0].top;

        g_rGua[0].bottom = g_rGua[0].top + 2*wHei;
        g_rGua[1].bottom = g_rGua[0].bottom;

        g_rGua[0].left = (int)(rc.left+geWid*0.1);
        g_rGua[0].right = (int)(g_rGua[0].left + geWid*0.8);
     
        g_rGua[1].left = g_rGua[0].left+geWid;
        g_rGua[1].right = (int)(g_rGua[1].left + geWid*0.8);
        
        for (i = 0; i < hTab; i++)
        {
            switch (i)
            {
            	case 0:str1 = "主山年月日时";break;
				case 1:
					str1 = String.format("%s%s%s%s%s%s", Global.Tiangan[(m_info.zhuGz) % 10],
							Global.C24shan[m_input.shan],
							Global.Tiangan[m_info.Gz[0] % 10],
							Global.Tiangan[m_info.Gz[1] % 10],
							Global.Tiangan[m_info.Gz[2] % 10],
							Global.Tiangan[m_info.Gz[3] % 10]);
					break;
				case 2:
					// The literal 山 fills the shan column, since the branch row has no branch for
					// it.
					str1 = String.format("%s山%s%s%s%s",
							Global.Dizhi[(m_info.zhuGz % 12)],
							Global.Dizhi[m_info.Gz[0] % 12],
							Global.Dizhi[m_info.Gz[1] % 12],
							Global.Dizhi[m_info.Gz[2] % 12],
							Global.Dizhi[m_info.Gz[3] % 12]);
					break;
				case 3:
					str1 = String.format("%s%s%s%s%s%s",
							Number0[(m_info.zhuEx.wu % 9)],
							Number0[(m_info.shanEx.wu % 9)],
							Number0[(m_info.GzEx[0].wu % 9)],
							Number0[(m_info.GzEx[1].wu % 9)],
							Number0[(m_info.GzEx[2].wu % 9)],
							Number0[(m_info.GzEx[3].wu % 9)]);
					break;
				case 4:
					str1 = String.format("%s%s%s%s%s%s", str2nd.substring(0, 1),
							str2nd.substring(2, 3), str2nd.substring(4, 5),
							str2nd.substring(6, 7), str2nd.substring(8, 9),
							str2nd.substring(10, 11));
					break;
				case 5:
					str1 = String.format("%s%s%s%s%s%s", str2nd.substring(1, 2),
							str2nd.substring(3, 4), str2nd.substring(5, 6),
							str2nd.substring(7, 8), str2nd.substring(9, 10),
							str2nd.substring(11, 12));
					break;
				case 6:
					str1 = String.format("%s%s%s%s%s%s", Numberc[(m_info.zhuEx.yun % 9)],
							Numberc[(m_info.shanEx.yun % 9)],
							Numberc[(m_info.GzEx[0].yun % 9)],
							Numberc[(m_info.GzEx[1].yun % 9)],
							Numberc[(m_info.GzEx[2].yun % 9)],
							Numberc[(m_info.GzEx[3].yun % 9)]);
					break;
				case 7:
					str1 = String.format("%s%s%s%s%s%s", Global.WuxingJ[HeWuXing[(m_info.zhuEx.wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.shanEx.wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[0].wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[1].wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[2].wu % 9)]],
							Global.WuxingJ[HeWuXing[(m_info.GzEx[3].wu % 9)]]);
					break;
				case 8:
					str1 = str2ns;
					break;
            }
            // Columns are wid/6 wide and each glyph is centred in its column.
            x1 = (geWid-wWid)/2+rc.left;
            y1 = rc.top;
            for (j = 0; j < 6; j++)
            {
                // The first two columns (zhu and shan) are red, or purple on the two gua-name
                // rows; the four date columns are blue.
                if (j < 2)
                {	
                	if (i == 4 || i == 5)
                		paint.setColor(Color.rgb(136, 72, 136));//紫
					else
						paint.setColor(Color.RED);
                }
                else
                    paint.setColor(Color.BLUE);
               
                // Every row string must hold at least six characters, one per column, or substring
                // throws.
                can.drawText(str1.substring(j, j+1), x1, y1+wHei, paint);
                x1 = x1+geWid;
            }
            rc.top = rc.top+wHei+2;
            // Rows 1, 4 and 8 get no extra gap, so stem sits right above branch and the two name
            // characters stay together.
            if (i == 0 || i == 2 || i == 3 || i == 5 || i == 6 || i == 7)
            	rc.top = rc.top+wHei;
        }
       m_xLeft = rc.left;

       String[] cTitle_2={"上一日","下一日","上一时","下一时"};
        
        Rect rcFont = new Rect();
        font = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL);
        paint.setTypeface(font);
        paint.setTextSize(m_fontSize+5);
        
        paint.setColor(Color.BLACK);
        paint.getTextBounds("国", 0, 1, rcFont);

        wWid = rcFont.width();
        wHei = rcFont.height();
        //绘制4个范围矩阵
        g_rcDate.left = 0;
        g_rcDate.right = wid;
        g_rcDate.bottom = hei-wHei;
        g_rcDate.top = g_rcDate.bottom-2*wHei;
        paint.setStyle(Paint.Style.STROKE);
        can.drawRect(g_rcDate, paint);
        
        paint.setStyle(Paint.Style.FILL);
        // The date strip is split into four equal cells; labels are centred as three-character
        // strings, and dividers go only between cells.
        t1 = g_rcDate.width()/4;
        for (i = 0; i < 4; i++)
        {
        	x1 = (t1-wWid*3)/2+t1*i+g_rcDate.left;
        	y1 = (g_rcDate.height()-wHei)/2+g_rcDate.top;
        	can.drawText(cTitle_2[i], x1, y1+wHei, paint);
        	if (i < 3)
        	{
        		x1 = g_rcDate.left+(i+1)*t1;
        		y1 = g_rcDate.top;
                can.drawLine(x1,y1,x1,g_rcDate.bottom,paint);
        	}
        }
        
        str1 = "预约看风水寻龙点穴";
        paint.setColor(Color.rgb(255, 63, 255));
        paint.getTextBounds(str1, 0, str1.length(), rcFont);
        // The link text sits two line heights above the date strip, centred on its own measured
        // width.
        g_rcUrl.bottom = g_rcDate.top-2*wHei;
        g_rcUrl.top = g_rcUrl.bottom-wHei;
        g_rcUrl.left = (wid-rcFont.width())/2;
        g_rcUrl.right = g_rcUrl.left + rcFont.width();
        can.drawText(str1, g_rcUrl.left,g_rcUrl.top+wHei, paint);
    }
    
}
